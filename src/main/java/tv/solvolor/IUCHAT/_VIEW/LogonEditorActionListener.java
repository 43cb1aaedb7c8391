/*
 * Moves focus from the field it is attached to onto the logon form's password input when the
 * keyboard reports the Next action; any other action is left unhandled.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.KeyEvent;
import android.widget.TextView;

final class LogonEditorActionListener implements TextView.OnEditorActionListener {
    final UID_LOGON_FORM form;

    LogonEditorActionListener(UID_LOGON_FORM paramUID_LOGON_FORM) {
        this.form = paramUID_LOGON_FORM;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        StringBuilder localStringBuilder = new StringBuilder("public boolean onEditorAction(TextView view, int actionId:");
        localStringBuilder.append(paramInt).append(", android.view.KeyEvent event:").append(paramKeyEvent).append(") {");
        this.form.logEnter();
        boolean bool = false;
        // Action id 5 is EditorInfo.IME_ACTION_NEXT. Returning true marks it consumed, so the
        // default focus search does not run as well.
        if (paramInt == 5) {
            this.form.logState();
            bool = true;
            this.form.passwordInput.requestFocus();
        }
        return bool;
    }
}
