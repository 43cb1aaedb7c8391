package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResetReceiver extends BroadcastReceiver {
  final LOADING owner;

  ResetReceiver(LOADING loading) {
    owner = loading;
  }

  public final void onReceive(Context context, Intent intent) {
    LOADING.traceLog();
    // Opens the logon form; the intent's contents are ignored.
    owner.app.logonForm.show();
  }
}
