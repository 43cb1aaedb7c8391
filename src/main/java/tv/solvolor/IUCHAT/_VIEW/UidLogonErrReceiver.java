/*
 * Receiver for a failed logon: it dismisses the logon form's progress dialog, logs, and passes the
 * intent's extras to the form's error display.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class UidLogonErrReceiver extends BroadcastReceiver {

    final UID_LOGON_FORM form;

    UidLogonErrReceiver(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        //關閉登入視窗
        form.progressDialog.dismiss();

        // The extras bundle is handed on unchanged to showError.
        Bundle data = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_LOGON_ERR = new BroadcastReceiver() {:DATA:").append(data);
        form.logError();

        //呼叫錯誤訊息顯示
        form.showError(data);
    }
}
