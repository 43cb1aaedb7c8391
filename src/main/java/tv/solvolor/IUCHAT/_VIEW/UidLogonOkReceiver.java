/*
 * Receiver for a successful logon: it dismisses the progress dialog and hides the logon form. If
 * the form's statKey is U_PUBLISH_FORM, it then opens the update form in front of the root layout
 * and hands it the form's pending data; any other statKey only logs. The publish touch handlers
 * set statKey and pending before they show the logon form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class UidLogonOkReceiver extends BroadcastReceiver {

    final UID_LOGON_FORM form;

    UidLogonOkReceiver(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_LOGON_OK = new BroadcastReceiver() {:DATA:").append(data);
        form.logEnter();
        //取出呼叫資料
        new StringBuilder("ACTION:").append(form.statKey).append(", ACTION_DATA:").append(form.pending);
        form.logState();
        //關閉登入視窗
        form.progressDialog.dismiss();
        // The logon form is hidden before the update form is brought forward, so both are not
        // visible together.
        form.hide();

        //開啟節目發佈視窗
        if (form.statKey.equalsIgnoreCase("U_PUBLISH_FORM")) {

            new StringBuilder(":_U_PUBLISH_FORM.MX_STAT:").append(form.app.model.state.mxStat);
            form.logState();
            form.app.model.state.sourceType.equalsIgnoreCase("0");
            form.app.loadingScreen.rootLayout.bringChildToFront(form.app.appUpdateForm);
            form.app.appUpdateForm.show();
            form.app.appUpdateForm.lastValue = "U_PUBLISH_FORM";
            // The update form receives the same map the publish handler stored, so its MX_STAT
            // value, "3" or "4", carries across the logon.
            form.app.appUpdateForm.extras = form.pending;
            new StringBuilder(": _APP._A_UPDATE_FORM.ACTION_DATA:").append(form.app.appUpdateForm.extras);
            form.logState();
        } else {
            new StringBuilder("private BroadcastReceiver UID_LOGON_OK = new BroadcastReceiver() {:A0:DATA:")
                    .append(data);
            form.logState();
        }
    }
}
