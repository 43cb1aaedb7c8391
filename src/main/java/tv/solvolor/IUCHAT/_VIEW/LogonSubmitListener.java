/*
 * Submits the logon form. It shows a progress dialog, closes the soft keyboard and clears every
 * earlier alert, border colour and error text. It then hands the nickname and password to the
 * app's logon handler. A non-null Bundle back from the handler is treated as an immediate failure
 * and shown through the form; a null result leaves the progress dialog open.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LogonSubmitListener implements View.OnClickListener {
    final UID_LOGON_FORM form;

    LogonSubmitListener(UID_LOGON_FORM paramUID_LOGON_FORM) {
        this.form = paramUID_LOGON_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        form.logEnter();
        Bundle localBundle = null;
        form.logEnter();
        StringBuilder localStringBuilder = new StringBuilder(":NICKNAME:");
        localStringBuilder.append(this.form.nicknameInput.getText().toString()).append(":PASSWORD:").append(this.form.passwordInput.getText().toString());
        form.logState();
        this.form.progressDialog.show();
        InputMethodManager localInputMethodManager = null;

        // Only the currently focused view can supply the window token that hideSoftInputFromWindow
        // needs, so nothing is closed when no view has focus.
        paramView = this.form.app.loadingScreen.getCurrentFocus();
        if (paramView != null) {
            localInputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
        }
        if (this.form.alert.getVisibility() == 0)
            this.form.alert.setVisibility(View.INVISIBLE);
        this.form.nicknameAlert.setVisibility(View.INVISIBLE);
        // Both borders are set back to the same fixed colour that the password border gets below,
        // undoing any colour left from an earlier attempt.
        this.form.nicknameBorder.setBackgroundColor(-3355444);
        this.form.nicknameErrMsg.setText("");
        this.form.passwordAlert.setVisibility(View.INVISIBLE);
        this.form.passwordBorder.setBackgroundColor(-3355444);
        this.form.passwordErrMsg.setText("");
        this.form.sysErrMsg.setText("");
        localBundle = this.form.app.logonHandler.logon(this.form.nicknameInput.getText().toString(), this.form.passwordInput.getText().toString(), "",  "", "", "", "", "", "", "");
        // The dialog is dismissed here only on failure; on a null result it stays up until other
        // code closes it.
        if (localBundle != null) {
            this.form.showError(localBundle);
            this.form.progressDialog.dismiss();
        }
    }
}
