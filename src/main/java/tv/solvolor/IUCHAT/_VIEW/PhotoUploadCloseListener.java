/*
 * Click handler that hides the A_PHOTO_UPLOAD view after calling its doNothing hook; the clicked
 * view is ignored.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PhotoUploadCloseListener implements View.OnClickListener {
    final A_PHOTO_UPLOAD form;

    PhotoUploadCloseListener(A_PHOTO_UPLOAD paramA_PHOTO_UPLOAD) {
        this.form = paramA_PHOTO_UPLOAD;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.doNothing();
        this.form.hide();
    }
}
