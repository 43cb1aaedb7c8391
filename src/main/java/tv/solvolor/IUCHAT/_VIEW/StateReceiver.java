/*
 * Reads the int extra "state", which defaults to -1 when absent. Values 0 and 1 are only logged
 * and any other value does nothing, so the app's state never changes here.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateReceiver extends BroadcastReceiver
{
  final LOADING owner;

  StateReceiver(LOADING loading)
  {
    owner = loading;
  }

  public final void onReceive(Context context, Intent intent)
  {
    LOADING.traceLog();
    
    if(intent.getIntExtra("state", -1) == 0)
    {
      LOADING.debugLog();
      
    } else
    if(intent.getIntExtra("state", -1) == 1)
    {
      LOADING.debugLog();
      
    }
  }
}
