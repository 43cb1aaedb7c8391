/*
 * Click handler tied to one upload object given at construction; each click runs that object's
 * hide step and then its gallery step.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

/**
 * Hides the panel before opening the gallery picker.
 */
final class APhotoFileClickListener implements View.OnClickListener {
    final A_PHOTO_UPLOAD photoUpload;

    APhotoFileClickListener(A_PHOTO_UPLOAD photoUpload) {
        this.photoUpload = photoUpload;
    }

    @Override
    public final void onClick(View v) {
        A_PHOTO_UPLOAD.doNothing();

        photoUpload.hide();
        photoUpload.openGallery();
    }
}
