/*
 * Each click hides the soft keyboard for the registration form, using the window token of the
 * loading screen's focused view. These are the same steps the tap-up gesture takes.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegFormHideKeyboardListener  implements View.OnClickListener {
    final UID_REG_FORM form;

    RegFormHideKeyboardListener(UID_REG_FORM form) {
    this.form = form;
}

    @Override
    public final void onClick(View v) {

        UID_REG_FORM.onAppResume();

        View foo = this.form.app.loadingScreen.getCurrentFocus();
        // No focused view means no token, so nothing is hidden.
        if (foo != null) {
            InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(foo.getWindowToken(), 0);
        }
    }
}
