/*
 * Handles a broadcast while the form's activeState is "1" and the page mode is "PUBLISH". It calls
 * U_PUBLISH_FORM.releaseStatic and then form.openLastFocus; the intent's contents are never used
 * to choose the action.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SendReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    SendReceiver(U_PUBLISH_FORM form) {
        super();
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (form.activeState.equalsIgnoreCase("1"))
            if (form.app.pageModel.currentPage.mode.equalsIgnoreCase("PUBLISH")) {
                Bundle extras = intent.getExtras();
                new StringBuilder("private BroadcastReceiver SEND_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
                U_PUBLISH_FORM.releaseStatic();
                form.openLastFocus();
            }
    }
}
