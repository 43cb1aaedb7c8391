/*
 * Click handler that closes the soft keyboard using the window token of whichever view has focus
 * in the loading-screen activity, and does nothing when no view has focus. Unlike the submit path,
 * it leaves focus where it is.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MpasswordHideKeyboardListener implements View.OnClickListener {
    final UID_MPASSWORD_FORM form;

    MpasswordHideKeyboardListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.noOp();
        View localView = null;
        InputMethodManager localInputMethodManager = null;
        localView = this.form.app.loadingScreen.getCurrentFocus();
        if (localView != null) {
            localInputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }
}
