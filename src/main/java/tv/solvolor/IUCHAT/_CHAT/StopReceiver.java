/*
 * Does the same as StartReceiver: each delivered broadcast calls the host's noOpFirst and then
 * updateStarState, whatever the intent's extras hold.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class StopReceiver extends BroadcastReceiver {
final U_PUBLISH_LAST_TOOL host;
StopReceiver(U_PUBLISH_LAST_TOOL host){this.host=host;}
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver U_PUBLISH_STOP = new BroadcastReceiver() {:DATA:").append(bundle);
        host.noOpFirst();
        host.updateStarState();
    }
}
