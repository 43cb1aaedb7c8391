/*
 * Click handler for the UID_PASSWORD_CONFORM_FORM that closes the soft keyboard using the window
 * token of whichever view has focus in the loading-screen activity. It does nothing when no view
 * has focus and leaves focus where it is.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PasswordConformHideKeyboardListener implements View.OnClickListener {
    final UID_PASSWORD_CONFORM_FORM form;

    PasswordConformHideKeyboardListener(UID_PASSWORD_CONFORM_FORM paramUID_PASSWORD_CONFORM_FORM) {
        this.form = paramUID_PASSWORD_CONFORM_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.emptyHookF();
        View localView = null;
        InputMethodManager localInputMethodManager = null;
        localView = this.form._APP.loadingScreen.getCurrentFocus();
        if (localView != null) {
            localInputMethodManager = (InputMethodManager) this.form._APP.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }
}
