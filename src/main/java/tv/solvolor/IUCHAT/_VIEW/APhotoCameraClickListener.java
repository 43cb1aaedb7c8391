/*
 * Click handler for the photo-upload panel's camera choice: a tap first hides the panel, then
 * calls openCamera on it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class APhotoCameraClickListener implements View.OnClickListener {
    final A_PHOTO_UPLOAD photoUpload;

    APhotoCameraClickListener(A_PHOTO_UPLOAD photoUpload) {
        this.photoUpload = photoUpload;
    }

    @Override
    public final void onClick(View v) {
        A_PHOTO_UPLOAD.doNothing();

        photoUpload.hide();
        photoUpload.openCamera();
    }
}
