/*
 * Opens the UID_PASSWORD_FORM over the logon screen. It closes the keyboard and clears focus, then
 * shows the single instance of that form that the app stores.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowPasswordFormListener implements View.OnClickListener {
    final UID_LOGON_FORM form;

    ShowPasswordFormListener(UID_LOGON_FORM paramUID_LOGON_FORM) {
        this.form = paramUID_LOGON_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        form.logEnter();
        View localView = null;
        InputMethodManager localInputMethodManager = null;
        localView = this.form.app.loadingScreen.getCurrentFocus();
        if (localView != null) {
            localInputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            localView.clearFocus();
        }
        // The form is built and added to the root layout only on the first click, and later clicks
        // reuse the stored instance. bringChildToFront then keeps it above any views added since.
        if (this.form.app.passwordForm == null) {
            this.form.app.passwordForm = new UID_PASSWORD_FORM(this.form.app.loadingScreen);
            this.form.app.loadingScreen.rootLayout.addView(this.form.app.passwordForm);
        }
        this.form.app.loadingScreen.rootLayout.bringChildToFront(this.form.app.passwordForm);
        this.form.app.passwordForm.show();
    }
}
