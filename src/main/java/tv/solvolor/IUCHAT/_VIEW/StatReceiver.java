/*
 * Turns the STAT extra into the list availability flag. "1" clears listUnavailable and any other
 * string sets it, and then the status bar is updated to reflect the flag. The intent must carry
 * extras with a STAT string.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StatReceiver extends BroadcastReceiver {
  final LOADING owner;

  StatReceiver(LOADING loading) {
    owner = loading;
  }

  public final void onReceive(Context context, Intent intent) {
    LOADING.traceLog();
    String s = intent.getExtras().getString("STAT");
    if (s.equalsIgnoreCase("1")) {
      owner.app.pageModel.state.listUnavailable = false;
    } else {
      owner.app.pageModel.state.listUnavailable = true;
    }
    owner.updateStatusBar();
  }
}
