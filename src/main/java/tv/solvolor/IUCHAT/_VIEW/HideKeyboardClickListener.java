/*
 * Click handler on the logon form that hides the soft keyboard, targeting the loading screen's
 * currently focused view.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {

    final UID_LOGON_FORM form;

    HideKeyboardClickListener(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(View v) {
        form.logEnter();
        View view = form.app.loadingScreen.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) form.app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
