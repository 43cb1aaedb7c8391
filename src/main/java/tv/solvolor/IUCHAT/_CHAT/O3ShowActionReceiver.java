/*
 * Forwards every received broadcast to the static O3_SHOW.onShutdownNoop() without inspecting the
 * intent.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class O3ShowActionReceiver extends BroadcastReceiver {

   final O3_SHOW show;
   
   O3ShowActionReceiver(final O3_SHOW show) {
      this.show = show;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      O3_SHOW.onShutdownNoop();
   }

}
