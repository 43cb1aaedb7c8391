package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver bound to one U_PLAY; outside PUBLISH mode a successful online check calls showError
 * with an empty string, as an opened chat socket does.
 */
final class CheckOnlineReceiver extends BroadcastReceiver {

   final U_PLAY player;

   CheckOnlineReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (!this.player.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver FCS_CHAT3_CHECK_ONLINE_OK = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         U_PLAY.releaseStatic();
         this.player.showError("");
      }
   }

}
