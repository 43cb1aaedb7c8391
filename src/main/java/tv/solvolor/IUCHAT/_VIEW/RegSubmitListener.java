/*
 * Validates the registration form on submit and either shows one validation error or starts a
 * background registration request. It shows the progress dialog, hides the soft keyboard and
 * resets every field's alert, border and error text, then reads all inputs and walks a fixed chain
 * of checks. The first failure fills a Bundle whose STAT names the field (ERR is always empty);
 * that bundle goes to showStatusError and the dialog is dismissed. When every check passes, the
 * bundle is nulled, the controller's busy flag is set and a RegisterTask thread starts, with the
 * dialog left showing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.account.AccountController;
import tv.solvolor.IUCHAT.account.RegisterTask;

final class RegSubmitListener implements OnClickListener {
    final UID_REG_FORM form;


    RegSubmitListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.onAppPause();
        new StringBuilder(":NICKNAME:").append(this.form.nicknameInput.getText()
                .toString()).append(":PASSWORD:").append(this.form.passwordInput.getText()
                                                                    .toString());
        this.form.onAppResume();
        this.form.progressDialog.show();

        // clear focus of any active views
        final View view = this.form.app.loadingScreen.getCurrentFocus();

        if (view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token; when nothing has
            // focus, this step is skipped.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }

        if (this.form.alertView.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the alert keeps its place in the layout.
            this.form.alertView.setVisibility(View.INVISIBLE);
        }

        // hide nickname error
        this.form.nicknameAlert.setVisibility(View.INVISIBLE);
        // Each field's error state is reset before validating, so only the error found in this
        // pass is displayed; the blocks below repeat the same three steps per field.
        this.form.nicknameBorder.setBackgroundColor(Color.LTGRAY);
        this.form.nicknameError.setText("");

        // hide password error
        this.form.passwordAlert.setVisibility(View.INVISIBLE);
        this.form.passwordBorder.setBackgroundColor(Color.LTGRAY);
        this.form.passwordError.setText("");

        // hide passwordR error
        this.form.passwordRepeatAlert.setVisibility(View.INVISIBLE);
        this.form.passwordRepeatBorder.setBackgroundColor(Color.LTGRAY);
        this.form.passwordRepeatError.setText("");

        // hide name error
        this.form.nameAlert.setVisibility(View.INVISIBLE);
        this.form.nameBorder.setBackgroundColor(Color.LTGRAY);
        this.form.nameError.setText("");

        // hide tel error
        this.form.telAlert.setVisibility(View.INVISIBLE);
        this.form.telBorder.setBackgroundColor(Color.LTGRAY);
        this.form.telError.setText("");

        // hide email error
        this.form.emailAlert.setVisibility(View.INVISIBLE);
        this.form.emailBorder.setBackgroundColor(Color.LTGRAY);
        this.form.emailError.setText("");

        // hide error text
        this.form.systemError.setText("");

        // get sex value
        final String sex;

        // Only 0 gives "0"; every other sexSelection value gives "1".
        if (this.form.sexSelection == 0) {
            sex = "0";
        }
        else {
            sex = "1";
        }

        // get agree value
        final String agree;

        // An unchecked box gives "0", which later fails the AGREE check.
        if (this.form.agreeCheck.isChecked()) {
            agree = "1";
        }
        else {
            agree = "0";
        }

        // submit
        final AccountController accountController = this.form.app.accountController;
        // Inputs are taken as typed with no trimming, so surrounding spaces count toward the
        // lengths and make the patterns fail.
        final String nickname = this.form.nicknameInput.getText()
                                                       .toString();
        final String password = this.form.passwordInput.getText()
                                                       .toString();
        final String passwordRepeat = this.form.passwordRepeatInput.getText()
                                                                   .toString();
        final String name = this.form.nameInput.getText()
                                               .toString();
        final String email = this.form.emailInput.getText()
                                                 .toString();
        final String tel = this.form.telInput.getText()
                                             .toString();
        Bundle bundle = new Bundle();
        // Checks run in the order busy, network, nickname, password, repeat, name, tel, email,
        // sex, agree; the first failure decides STAT and the rest are skipped. A busy controller
        // yields RE, so a second tap while a request runs reports an error instead of starting
        // another thread.
        if (accountController.busy) {
            bundle.putString("STAT", "RE");
            bundle.putString("ERR", "");
        } else if (!accountController.app.networkReady) {
            bundle.putString("STAT", "NETWORK");
            bundle.putString("ERR", "");
        } else if (nickname == null) {
            bundle.putString("STAT", "NICKNAME");
            bundle.putString("ERR", "");
        } else if (nickname.length() >= 2 && nickname.length() <= 20) {
            // The pattern needs alphanumerics on both sides of at most one _, . or -, so "ab_c"
            // and "ab" pass while "a", "_ab" and "a__b" fail.
            if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$").matcher(nickname).matches()) {
                bundle.putString("STAT", "NICKNAME");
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
            } else if (!passwordRepeat.equalsIgnoreCase(password)) {
                bundle.putString("STAT", "PASSWORDR");
                bundle.putString("ERR", "");
            } else if (name == null) {
                bundle.putString("STAT", "NAME");
                bundle.putString("ERR", "");
            } else if (name.length() >= 2 && name.length() <= 20) {
                if (tel == null) {
                    bundle.putString("STAT", "TEL");
                    bundle.putString("ERR", "");
                } else if (tel.length() >= 6 && tel.length() <= 15) {
                    if (!Pattern.compile("^[0-9]+$").matcher(tel).matches()) {
                        bundle.putString("STAT", "TEL");
                        bundle.putString("ERR", "");
                    } else if (email == null) {
                        bundle.putString("STAT", "EMAIL");
                        bundle.putString("ERR", "");
                    } else if (email.length() >= 6 && email.length() <= 100) {
                        if (!Pattern.compile("^([a-zA-Z0-9_.-])+@(([a-zA-Z0-9-])+.)+([a-zA-Z0-9]{2,4})+$").matcher(email)
                                .matches()) {
                            bundle.putString("STAT", "EMAIL");
                            bundle.putString("ERR", "");
                        } else if (!sex.equalsIgnoreCase("0") && !sex.equalsIgnoreCase("1")) {
                            bundle.putString("STAT", "SEX");
                            bundle.putString("ERR", "");
                        } else if (!agree.equalsIgnoreCase("1")) {
                            bundle.putString("STAT", "AGREE");
                            bundle.putString("ERR", "");
                        } else {
                            // busy is set before the thread starts, so the first check rejects
                            // further submits while this request is outstanding.
                            accountController.busy = true;
                            final HashMap<String, String> params = new HashMap<>();
                            params.put("NICKNAME", nickname);
                            params.put("PASSWORD", password);
                            params.put("PASSWORDR", passwordRepeat);
                            params.put("NAME", name);
                            params.put("SEX", sex);
                            params.put("EMAIL", email);
                            params.put("TEL", tel);
                            params.put("AGREE", agree);
                            // For the first server URL S and API path P, the result is
                            // S/API/P/u_reg.phtml.
                            final String url = new StringBuilder(String.valueOf((String) accountController.app.pageModel.serverInfo.serverUrls.get(0)))
                                    .append("/API/").append(accountController.app.pageModel.serverInfo.apiPath)
                                    .append("/u_reg.phtml").toString();
                            new StringBuilder(":URL:").append(url).append(":PARAMS:").append(params);
                            // The request runs on its own thread, so the click handler returns at
                            // once; nulling the bundle skips the error display and leaves the
                            // progress dialog showing.
                            new Thread(new RegisterTask(accountController, url, params)).start();
                            bundle = null;
                        }
                    } else {
                        bundle.putString("STAT", "EMAIL");
                        bundle.putString("ERR", "");
                    }
                } else {
                    bundle.putString("STAT", "TEL");
                    bundle.putString("ERR", "");
                }
            } else {
                bundle.putString("STAT", "NAME");
                bundle.putString("ERR", "");
            }
        } else {
            // Reached when the nickname length is outside 2 to 20.
            bundle.putString("STAT", "NICKNAME");
            bundle.putString("ERR", "");
        }

        // show validation error
        if (bundle != null) {
            // Only a failed check leaves a bundle here; the dialog shown at the start is closed
            // after the error is displayed.
            this.form.showStatusError(bundle);
            this.form.progressDialog.dismiss();
        }
    }

}
