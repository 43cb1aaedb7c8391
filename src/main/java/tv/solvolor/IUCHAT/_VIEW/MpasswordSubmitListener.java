/*
 * Validates a password change from the UID_MPASSWORD_FORM fields and sends it when every check
 * passes. The checks run in a fixed order and stop at the first failure. That failure is written
 * into a Bundle as a STAT code with an empty ERR and passed to the form's showError. On success
 * the session is marked busy and a MemberPasswordTask is started on its own thread.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.account.MemberPasswordTask;
import tv.solvolor.IUCHAT.account.SessionState;

final class MpasswordSubmitListener implements View.OnClickListener {
    final UID_MPASSWORD_FORM form;

    MpasswordSubmitListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.noOp();
        Bundle localBundle = null;
        // The progress dialog opens before any check. The block at the end closes it only when
        // validation fails, so after a successful send it stays open.
        this.form.progressDialog.show();
        View localView = null;
        InputMethodManager localInputMethodManager = null;
        localView = this.form.app.loadingScreen.getCurrentFocus();
        if (localView != null) {
            localInputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            localView.clearFocus();
        }
        if (this.form.alertView.getVisibility() == 0)
            this.form.alertView.setVisibility(View.INVISIBLE);
        // Each field gets back the background drawable the form stored for it, so styling left by
        // a previous attempt is reset before the new checks run.
        this.form.oldPasswordField.setBackgroundDrawable(this.form.oldPasswordBackground);
        this.form.newPasswordField.setBackgroundDrawable(this.form.newPasswordBackground);
        this.form.confirmPasswordField.setBackgroundDrawable(this.form.confirmPasswordBackground);
        this.form.errorMessage.setText("");
        SessionState localSessionState = this.form.app.sessionState;
        String str1 = this.form.app.pageModel.user.uid;
        String str2 = this.form.oldPasswordField.getText().toString();
        String str3 = this.form.newPasswordField.getText().toString();
        String str4 = this.form.confirmPasswordField.getText().toString();
        localSessionState.logInit();
        localBundle = new Bundle();
        // A busy session means an earlier request is still flagged as in progress, so a second
        // submit is refused with STAT RE before any field is looked at.
        if (localSessionState.busy) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "RE");
            localBundle.putString("ERR", "");
        } else if (!localSessionState.app.networkReady) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "NETWORK");
            localBundle.putString("ERR", "");
        } else if (str1 == null) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "UID");
            localBundle.putString("ERR", "");
        } else if (str1.length() == 0) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "UID");
            localBundle.putString("ERR", "");
        } else if (!Pattern.compile("^[0-9]+$").matcher(str1).matches()) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "UID");
            localBundle.putString("ERR", "");
        } else if (str2 == null) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD");
            localBundle.putString("ERR", "");
        } else if ((str2.length() != 32) && ((str2.length() < 6) || (str2.length() > 20))) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD");
            localBundle.putString("ERR", "");
        } else if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(str2).matches()) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD");
            localBundle.putString("ERR", "");
        } else if (str3 == null) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD1");
            localBundle.putString("ERR", "");
        } else if ((str3.length() != 32) && ((str3.length() < 6) || (str3.length() > 20))) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD1");
            localBundle.putString("ERR", "");
        } else if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(str3).matches()) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD1");
            localBundle.putString("ERR", "");
        } else if (!str4.equalsIgnoreCase(str3)) {
            localSessionState.logStateChange();
            localBundle.putString("STAT", "PASSWORD2");
            localBundle.putString("ERR", "");
        } else {
            // Setting busy before the thread starts sends every further submit to the RE branch
            // above until something clears the flag.
            localSessionState.busy = true;
            HashMap paramBundle = new HashMap();
            paramBundle.put("UID", str1);
            paramBundle.put("PASSWORD", str2);
            paramBundle.put("PASSWORD1", str3);
            paramBundle.put("PASSWORD2", str4);
            String str5 = String.valueOf((String) localSessionState.app.pageModel.server.serverUrls.get(0));
            str5 = str5 + "/API/" + localSessionState.app.pageModel.server.apiPath + "/u_mpassword.phtml";
            StringBuilder localStringBuilder2_paramBundle = new StringBuilder(":URL:");
            localStringBuilder2_paramBundle.append(str5).append(":PARAMS:").append(paramBundle);
            localSessionState.logStateChange();
            // Running the task on a new thread keeps the request off the UI thread. The map
            // carries the UID and all three password fields.
            new Thread(new MemberPasswordTask(localSessionState, str5, paramBundle)).start();
            // The result arrives later through the broadcast receivers.
            localBundle = null;
        }
        if (localBundle != null) {
            this.form.showError(localBundle);
            this.form.progressDialog.dismiss();
        }
    }
}
