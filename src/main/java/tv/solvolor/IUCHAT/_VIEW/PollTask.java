/*
 * A timer task that restarts the owner's polling by stopping it and then starting it again.
 */
package tv.solvolor.IUCHAT._VIEW;

import java.util.TimerTask;

final class PollTask extends TimerTask
{
  final LOADING owner;

  PollTask(LOADING loading)
  {
    owner = loading;
  }

  public final void run()
  {
    LOADING.debugLog();
    owner.stopPolling();
    owner.startPolling();
  }
}
