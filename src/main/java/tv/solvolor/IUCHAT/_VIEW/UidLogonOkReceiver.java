package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Login succeeded: closes the progress dialog and the form, then opens the publish form if the
 * action requested it.
 */
final class UidLogonOkReceiver extends BroadcastReceiver {

    final UID_LOGON_FORM form;

    UidLogonOkReceiver(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_LOGON_OK = new BroadcastReceiver() {:DATA:").append(data);
        form.logEvent();
        //取出呼叫資料
        new StringBuilder("ACTION:").append(form.action).append(", ACTION_DATA:").append(form.actionData);
        form.logDetail();
        //關閉登入視窗
        form.progressDialog.dismiss();
        form.hide();

        //開啟節目發佈視窗
        if (form.action.equalsIgnoreCase("U_PUBLISH_FORM")) {

            new StringBuilder(":_U_PUBLISH_FORM.MX_STAT:").append(form.app.model.state.mxStat);
            form.logDetail();
            form.app.model.state.sourceType.equalsIgnoreCase("0");
            form.app.loadingScreen.rootLayout.bringChildToFront(form.app.appUpdateForm);
            form.app.appUpdateForm.show();
            form.app.appUpdateForm.action = "U_PUBLISH_FORM";
            // Passes on the MX_STAT data stored before login, so the chosen orientation mode
            // survives the login.
            form.app.appUpdateForm.actionData = form.actionData;
            new StringBuilder(": _APP._A_UPDATE_FORM.ACTION_DATA:").append(form.app.appUpdateForm.actionData);
            form.logDetail();
        } else {
            new StringBuilder("private BroadcastReceiver UID_LOGON_OK = new BroadcastReceiver() {:A0:DATA:")
                    .append(data);
            form.logDetail();
        }
    }
}
