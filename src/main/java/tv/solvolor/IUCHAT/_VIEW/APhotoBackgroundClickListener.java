/*
 * Click handler for the photo-upload panel's background: a tap calls hide on the A_PHOTO_UPLOAD it
 * was built with.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class APhotoBackgroundClickListener implements View.OnClickListener {
    final A_PHOTO_UPLOAD photoUpload;

    APhotoBackgroundClickListener(A_PHOTO_UPLOAD photoUpload) {
        this.photoUpload = photoUpload;
    }

    @Override
    public final void onClick(View view) {
    	photoUpload.doNothing();

        this.photoUpload.hide();
    }
}
