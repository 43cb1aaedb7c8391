/*
 * Submits the update form. On click it shows the progress dialog, hides the keyboard and clears
 * the previous attempt's error markings. It then checks the inputs in a fixed order: on the first
 * failure it fills a Bundle naming the item under STAT, hands it to form.showError and dismisses
 * the dialog. If every check passes, it starts a ProfileUpdateTask on a new thread and leaves the
 * dialog open; in this package, AUpdateOkReceiver and AUpdateErrReceiver are what dismiss it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.account.ApiBase;
import tv.solvolor.IUCHAT.account.ProfileUpdateTask;

final class AFormSubmitClickListener implements View.OnClickListener {
    final A_UPDATE_FORM form;
    
    AFormSubmitClickListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onClick(View vu) {
        A_UPDATE_FORM.doNothing();
        
        // The dialog is shown before validation, so each path must end with a dismiss, either
        // below or in a result receiver.
        form.progressDialog.show();
        
        View currentFocus = form.app.loadingScreen.getCurrentFocus();
        if (currentFocus != null) {
            //隱藏軟體鍵盤
            InputMethodManager imm = (InputMethodManager) form.app.loadingScreen
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            
            //清除焦點
            currentFocus.clearFocus();
        }
        
        // Clears the alert, field backgrounds and message from the last attempt, so only this
        // attempt's error shows.
        if (form.alert.getVisibility() == View.VISIBLE) {
            form.alert.setVisibility(View.INVISIBLE);
        }
        
        form.titleField.setBackgroundDrawable(form.titleBackground);
        form.memoField.setBackgroundDrawable(form.memoBackground);
        
        form.errorText.setText("");
        
        new StringBuilder(":A_TYPE:").append(form.typeValue).append(":A_COUNTRY:").append(form.countryValue);
        A_UPDATE_FORM.logTrace();
        
        // Credentials come from the logged-in user model, type and country from the spinner
        // listeners, and title and memo from the text fields.
        ApiBase api = form.app.apiBase;
        String uid = form.app.pageModel.user.uid;
        String password = form.app.pageModel.user.password;
        String type = form.typeValue;
        String country = form.countryValue;
        String title = form.titleField.getText().toString();
        String memo = form.memoField.getText().toString();
        
        //檢查輸入資料,有誤時以 STAT 回傳錯誤項目,否則送出至伺服器
        Bundle bundle = new Bundle();
        // The checks stop at the first failure: busy gives RE and no network gives NETWORK, then
        // come UID, PASSWORD, CA, COUNTRY, TITLE and MEMO; ERR is always empty in this method.
        if (api.busy) {
            bundle.putString("STAT", "RE");
            bundle.putString("ERR", "");
        } else if (!api.app.networkReady) {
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
        } else if (type == null) {
            bundle.putString("STAT", "CA");
            bundle.putString("ERR", "");
        } else if (type.length() == 0) {
            bundle.putString("STAT", "CA");
            bundle.putString("ERR", "");
        } else if (country == null) {
            bundle.putString("STAT", "COUNTRY");
            bundle.putString("ERR", "");
        } else if (country.length() == 0) {
            bundle.putString("STAT", "COUNTRY");
            bundle.putString("ERR", "");
        } else if (title == null) {
            bundle.putString("STAT", "TITLE");
            bundle.putString("ERR", "");
        } else if (title.length() >= 2 && title.length() <= 20) {
            if (memo == null) {
                bundle.putString("STAT", "MEMO");
                bundle.putString("ERR", "");
            } else if (memo.length() == 0) {
                bundle.putString("STAT", "MEMO");
                bundle.putString("ERR", "");
            } else {
                // busy is set before the thread starts, so another click while the request is
                // pending stops at the first check with RE.
                api.busy = true;
                HashMap<String, String> params = new HashMap<>();
                params.put("PUT", "A_UPDATE");
                params.put("UID", uid);
                params.put("PASSWORD", password);
                params.put("CA", type);
                params.put("COUNTRY", country);
                params.put("TITLE", title);
                params.put("MEMO", memo);
                // Base B from serverUrls index 0 and path P give B/API/P/a_update.phtml.
                String url = (String) api.app.pageModel.settings.serverUrls.get(0) + "/API/"
                        + api.app.pageModel.settings.apiPath + "/a_update.phtml";
                new StringBuilder(":URL:").append(url).append(":PARAMS:").append(params);
                //送出資料至伺服器
                new Thread(new ProfileUpdateTask(api, url, params)).start();
                // A null bundle marks the request as sent, so the error block below is skipped and
                // the dialog stays up.
                bundle = null;
            }
        } else {
            bundle.putString("STAT", "TITLE");
            bundle.putString("ERR", "");
        }
        
        // Only a validation failure reaches this point with a bundle.
        if (bundle != null) {
            form.showError(bundle);
            form.progressDialog.dismiss();
        }
        
    }
}
