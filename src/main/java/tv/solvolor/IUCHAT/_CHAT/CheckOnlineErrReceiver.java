/*
 * Broadcast handler that, only while the page is in publishing mode, logs through the owning
 * publisher and passes the intent's STAT extra to showError.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class CheckOnlineErrReceiver extends BroadcastReceiver {
    final U_PUBLISH publish;

    CheckOnlineErrReceiver(U_PUBLISH publish) {
        this.publish = publish;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (publish.app.pageModel.viewState.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle auxInfo = intent.getExtras();
            new StringBuilder("private BroadcastReceiver FCS_CHAT3_CHECK_ONLINE_ERR = new BroadcastReceiver() {:DATA:").append(auxInfo);
            publish.logEntry();
            // getExtras returns null for an intent without extras, so this check needs auxInfo to
            // be non-null. When STAT is absent, only the log entry happens.
            if (auxInfo.containsKey("STAT")) {
                publish.showError(auxInfo.getString("STAT"));
            }
        }
    }
}
