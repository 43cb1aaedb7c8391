/*
 * Broadcast handler that, only while the page is in publishing mode, writes a log entry through
 * the owning publisher and shows its "NETWORK" error. In any other mode the broadcast is ignored.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ChatClosedReceiver extends BroadcastReceiver {
    final U_PUBLISH publish;

    ChatClosedReceiver(U_PUBLISH publish) {
        this.publish = publish;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The mode comparison ignores case, and mode must be non-null or this call throws.
        if (publish.app.pageModel.viewState.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle auxInfo = intent.getExtras();
            new StringBuilder("private BroadcastReceiver FCS_CHAT3_WEBSOCKET_CLOSED = new BroadcastReceiver() {:DATA:").append(auxInfo);
            publish.logEntry();
            publish.showError("NETWORK");
        }
    }
}
