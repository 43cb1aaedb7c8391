/*
 * Each click hides the photo upload view first and then opens the camera through the same view.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PhotoUploadAndRefreshListener implements View.OnClickListener {
    final UID_PHOTO_UPLOAD upload;

    PhotoUploadAndRefreshListener(UID_PHOTO_UPLOAD upload) {
        this.upload = upload;
    }

    @Override
    public final void onClick(View view) {
        UID_PHOTO_UPLOAD.doNothing();

        this.upload.hide();
        this.upload.openCamera();
    }
}
