/*
 * Each click hides the photo upload view and then opens the file picker through it, in that order.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PhotoUploadAndLoadListener implements View.OnClickListener {
    final UID_PHOTO_UPLOAD upload;

    PhotoUploadAndLoadListener(UID_PHOTO_UPLOAD upload) {
        this.upload = upload;
    }

    @Override
    public final void onClick(View view) {
        UID_PHOTO_UPLOAD.doNothing();

        this.upload.hide();
        this.upload.openFilePicker();
    }
}
