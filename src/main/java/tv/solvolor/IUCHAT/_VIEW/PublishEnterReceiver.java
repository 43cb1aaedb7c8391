/*
 * On receiving its broadcast, logs the incoming extras, broadcasts DISCONNECT_ACTION with empty
 * STAT-free error text and then expands the publish menu. Unlike the own-entry path in
 * DataReceiver, it disconnects without checking playZoomStat.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

final class PublishEnterReceiver extends BroadcastReceiver {
  final LOADING owner;

  PublishEnterReceiver(LOADING loading) {
    owner = loading;
  }

  public final void onReceive(Context context, Intent intent) {
    Bundle data = intent.getExtras();

    // The extras are only logged, and neither the disconnect nor the menu depends on them.
    new StringBuilder("PUBLISH_ENTER_ACTION ==> DATA:").append(data);
    owner.logClassName();

    Bundle bundle = new Bundle();
    bundle.putString("STAT", "DISCONNECT_ACTION");
    bundle.putString("ERR", "");
    Intent intent1 = new Intent("DISCONNECT_ACTION");
    intent1.putExtras(bundle);
    LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(intent1);

    owner.logClassName();
    owner.publishMenu.expand();
  }
}
