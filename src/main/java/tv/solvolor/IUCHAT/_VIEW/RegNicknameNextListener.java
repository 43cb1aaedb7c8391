/*
 * On the keyboard's Next action, moves focus to the registration form's password input. This
 * starts the chain nickname, password, repeat password, name, tel, email that the other Next
 * listeners continue.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RegNicknameNextListener implements TextView.OnEditorActionListener {
    final UID_REG_FORM form;

    RegNicknameNextListener(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        new StringBuilder("public boolean onEditorAction(TextView view, int actionId:").append(actionId).append(", android.view.KeyEvent event:").append(event).append(") {");
        UID_REG_FORM.onAppResume();

        boolean returnedValue = false;

        // Other action ids return false and are left to the editor; only Next returns true, which
        // marks it consumed.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            UID_REG_FORM.onAppPause();

            this.form.passwordInput.requestFocus();
            returnedValue = true;
        }

        return returnedValue;
    }
}
