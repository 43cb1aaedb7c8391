/*
 * Shows an error on the owning U_PLAY when this broadcast arrives, using the TYPE extra as the
 * error type. Nothing happens while the app mode is PUBLISH (compared case-insensitively) or when
 * TYPE is absent.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AlertActionReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   AlertActionReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (!this.player.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
         // Senders must attach extras: getExtras() returns null for an intent with none, and
         // containsKey would then throw.
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver U_PLAY_ALERT_ACTION = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         this.player.logTag();
         if (extras.containsKey("TYPE")) {
            this.player.showError(extras.getString("TYPE"));
         }
      }
   }

}
