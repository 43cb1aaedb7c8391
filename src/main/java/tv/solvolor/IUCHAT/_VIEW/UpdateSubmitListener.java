/*
 * Validates the update form on submit and either reports one error or starts a background update.
 * It shows the progress dialog, hides the keyboard, resets the alert, field backgrounds and error
 * text, then takes uid and password from the stored user info and name, email and tel from the
 * fields. A chain of checks fills a Bundle with STAT for the first failure, which goes to
 * showError before the dialog closes. If every check passes, the account's busy flag is set and an
 * UpdateTask thread starts, with the dialog left showing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.account.BaseAccount;
import tv.solvolor.IUCHAT.account.UpdateTask;

final class UpdateSubmitListener implements OnClickListener {
    final UID_UPDATE_FORM form;


    UpdateSubmitListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.doNothing();
        this.form.progressDialog.show();

        // clear focus of any active views
        final View view = this.form.app.loadingScreen.getCurrentFocus();
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }

        // clear errors
        if (this.form.alert.getVisibility() == View.VISIBLE) {
            this.form.alert.setVisibility(View.INVISIBLE);
        }
        this.form.nameField.setBackgroundDrawable(this.form.nameBackground);
        this.form.emailField.setBackgroundDrawable(this.form.emailBackground);
        this.form.telField.setBackgroundDrawable(this.form.telBackground);
        this.form.errorText.setText("");

        // get sex
        final String sex;
        // Any defaultSex other than 0 is sent as "1".
        if (this.form.defaultSex == 0) {
            sex = "0";
        }
        else {
            sex = "1";
        }

        // submit
        final BaseAccount baseAccount = this.form.app.baseAccount;
        // uid and password come from pageModel.userInfo, not from fields on this form.
        final String uid = this.form.app.pageModel.userInfo.uid;
        final String password = this.form.app.pageModel.userInfo.password;
        final String name = this.form.nameField.getText()
                                               .toString();
        final String email = this.form.emailField.getText()
                                                 .toString();
        final String tel = this.form.telField.getText()
                                             .toString();
        Bundle bundle = new Bundle();
        // Checks run in the order busy, network, uid, password, name, email, tel, sex; email comes
        // before tel here, the reverse of registration.
        if (baseAccount.busy) {
            bundle.putString("STAT", "RE");
            bundle.putString("ERR", "");
        } else if (!baseAccount.app.networkReady) {
            bundle.putString("STAT", "NETWORK");
            bundle.putString("ERR", "");
        } else if (uid == null) {
            bundle.putString("STAT", "UID");
            bundle.putString("ERR", "");
        } else if (uid.length() == 0) {
            bundle.putString("STAT", "UID");
            bundle.putString("ERR", "");
        } else if (!Pattern.compile("^[0-9]+$").matcher(uid).matches()) {
            bundle.putString("STAT", "UID");
            bundle.putString("ERR", "");
        } else if (password == null) {
            bundle.putString("STAT", "PASSWORD");
            bundle.putString("ERR", "");
        } else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
            bundle.putString("STAT", "PASSWORD");
            bundle.putString("ERR", "");
        } else if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(password).matches()) {
            bundle.putString("STAT", "PASSWORD");
            bundle.putString("ERR", "");
        } else if (name == null) {
            bundle.putString("STAT", "NAME");
            bundle.putString("ERR", "");
        } else if (name.length() >= 2 && name.length() <= 20) {
            if (email == null) {
                bundle.putString("STAT", "EMAIL");
                bundle.putString("ERR", "");
            } else if (email.length() >= 6 && email.length() <= 100) {
                if (!Pattern.compile("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$").matcher(email).matches()) {
                    bundle.putString("STAT", "EMAIL");
                    bundle.putString("ERR", "");
                } else if (tel == null) {
                    bundle.putString("STAT", "TEL");
                    bundle.putString("ERR", "");
                } else if (tel.length() >= 6 && tel.length() <= 15) {
                    if (!Pattern.compile("^[0-9]+$").matcher(tel).matches()) {
                        bundle.putString("STAT", "TEL");
                        bundle.putString("ERR", "");
                    } else if (!sex.equalsIgnoreCase("0") && !sex.equalsIgnoreCase("1")) {
                        bundle.putString("STAT", "SEX");
                        bundle.putString("ERR", "");
                    } else {
                        // busy is set before the thread starts, so an immediate second tap gets
                        // RE.
                        baseAccount.busy = true;
                        final HashMap<String, String> params = new HashMap<>();
                        params.put("UID", uid);
                        params.put("PASSWORD", password);
                        params.put("NAME", name);
                        params.put("SEX", sex);
                        params.put("EMAIL", email);
                        params.put("TEL", tel);
                        // For the first server URL S and API path P, the result is
                        // S/API/P/u_update.phtml.
                        final String url = new StringBuilder(String.valueOf((String) baseAccount.app.pageModel.serverInfo.serverUrls.get(0)))
                                .append("/API/").append(baseAccount.app.pageModel.serverInfo.apiPath)
                                .append("/u_update.phtml").toString();
                        new StringBuilder(":URL:").append(url).append(":PARAMS:").append(params);
                        // Nulling the bundle skips the error display, so the progress dialog is
                        // not dismissed here.
                        new Thread(new UpdateTask(baseAccount, url, params)).start();
                        bundle = null;
                    }
                } else {
                    bundle.putString("STAT", "TEL");
                    bundle.putString("ERR", "");
                }
            } else {
                bundle.putString("STAT", "EMAIL");
                bundle.putString("ERR", "");
            }
        } else {
            bundle.putString("STAT", "NAME");
            bundle.putString("ERR", "");
        }

        // show validation error
        if (bundle != null) {
            // Only a failed check leaves a bundle; the dialog shown at the top is closed after the
            // error is displayed.
            this.form.showError(bundle);
            this.form.progressDialog.dismiss();
        }
    }

}
