/*
 * Relays out the owner's screen whenever its broadcast arrives. The intent's contents are not
 * read.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshReceiver extends BroadcastReceiver {
  final LOADING owner;

  RefreshReceiver(LOADING loading) {
    owner = loading;
  }

  public final void onReceive(Context context, Intent intent) {
    LOADING.traceLog();
    owner.relayout();
  }
}
