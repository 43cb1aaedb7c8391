/*
 * Each click only hides the photo upload view; neither the camera nor the file picker is opened.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PhotoUploadListener implements View.OnClickListener {
    final UID_PHOTO_UPLOAD upload;

    PhotoUploadListener(UID_PHOTO_UPLOAD upload) {
        this.upload = upload;
    }

    @Override
    public final void onClick(View view) {
        UID_PHOTO_UPLOAD.doNothing();

        this.upload.hide();
    }
}
