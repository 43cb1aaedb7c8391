/*
 * Click handler for the update form that calls doNothing and then hides the soft keyboard using
 * the focused view's window token on the loading screen; if nothing has focus it stops there, and
 * focus is never cleared.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class UpdateHideKeyboardClickListener implements OnClickListener {
    final UID_UPDATE_FORM form;


    UpdateHideKeyboardClickListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View view) {
        this.form.doNothing();

        final View rootView = this.form.app.loadingScreen.getCurrentFocus();
        if (rootView != null) {

            final InputMethodManager inputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

}
