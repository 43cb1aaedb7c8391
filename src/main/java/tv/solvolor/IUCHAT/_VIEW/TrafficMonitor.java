/*
 * Samples the received and sent byte totals for the owner's uid and logs the change since the
 * previous sample. It then reposts itself every 3000 ms on the owner's handler.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.net.TrafficStats;

import java.util.Locale;

final class TrafficMonitor implements Runnable {
  final LOADING owner;

  TrafficMonitor(LOADING loading) {
    owner = loading;
  }

  public final void run() {
    //compute rx & tx
    owner.savedLong = TrafficStats.getUidRxBytes(owner.uid);
    owner.savedLongTwo = TrafficStats.getUidTxBytes(owner.uid);
    // The byte delta times 8, divided by 1000, gives kilobits. For example, 30000 new bytes gives
    // 240.0.
    float rxBandwidth = ((owner.savedLong - owner.rxBytes)*8)/(1000.0f);
    float txBandwidth = ((owner.savedLongTwo - owner.txBytes)*8)/(1000.0f);
    String.format(
        Locale.US
      , "++++++++++ received : %,8.2f kbps, transmitted: %,8.2f kbps"
      , rxBandwidth
      , txBandwidth
    );
    LOADING.debugLog();
    // Saving the totals makes the next run count only the bytes since this one.
    owner.rxBytes = owner.savedLong;
    owner.txBytes = owner.savedLongTwo;
    owner.handler.postDelayed(this, 3000);
  }
}
