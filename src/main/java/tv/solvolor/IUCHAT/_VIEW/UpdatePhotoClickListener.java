/*
 * Opens the photo upload view from the update form. It hides the keyboard, clears focus, and
 * resets the form's alert, field backgrounds and error text. On first use it creates the
 * UID_PHOTO_UPLOAD view, stores it in app.uidPhotoUpload and adds it to the root layout. Every
 * click then brings that view to the front and shows it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class UpdatePhotoClickListener implements OnClickListener {
    final UID_UPDATE_FORM form;


    UpdatePhotoClickListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.doNothing();

        // clear focus of any active views
        final View view = this.form.app.loadingScreen.getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }

        // clear errors
        if (this.form.alert.getVisibility() == View.VISIBLE) {
            this.form.alert.setVisibility(View.INVISIBLE);
        }
        // Each field goes back to the drawable stored on the form.
        this.form.nameField.setBackgroundDrawable(this.form.nameBackground);
        this.form.emailField.setBackgroundDrawable(this.form.emailBackground);
        this.form.telField.setBackgroundDrawable(this.form.telBackground);
        this.form.errorText.setText("");

        // init photoUpload
        if (this.form.app.uidPhotoUpload == null) {
            this.form.app.uidPhotoUpload = new UID_PHOTO_UPLOAD(this.form.app.loadingScreen);
            this.form.app.loadingScreen.rootLayout.addView(this.form.app.uidPhotoUpload);
        }

        // Raised on every click so it draws above the update form and any other child of
        // rootLayout.
        this.form.app.loadingScreen.rootLayout.bringChildToFront(this.form.app.uidPhotoUpload);
        this.form.app.uidPhotoUpload.show();
    }

}
