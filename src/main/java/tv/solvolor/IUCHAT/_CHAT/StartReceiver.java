/*
 * Calls the host's noOpFirst and then updateStarState on each broadcast delivered to it, so the
 * host refreshes from the shared model. The intent's extras do not change what it does.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class StartReceiver extends BroadcastReceiver {
final U_PUBLISH_LAST_TOOL host;
StartReceiver(U_PUBLISH_LAST_TOOL host){this.host=host;}
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver U_PUBLISH_START = new BroadcastReceiver() {:DATA:").append(bundle);
        host.noOpFirst();
        host.updateStarState();
    }
}
