/*
 * Hides the soft keyboard on each click, using the window of whichever view currently holds focus
 * in the loading screen.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AUpdateHideKeyboardListener implements View.OnClickListener {
    final A_UPDATE_FORM form;

    AUpdateHideKeyboardListener(A_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {

        A_UPDATE_FORM.trace();

        View foo = this.form.app.loadingScreen.getCurrentFocus();
        // With no focused view there is no window token to pass, so the click leaves the keyboard
        // alone.
        if (foo != null) {
            InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(foo.getWindowToken(), 0);
        }
    }
}
