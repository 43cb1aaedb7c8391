/*
 * Outside PUBLISH mode, this broadcast makes the owning player call U_PLAY.releaseStatic() and
 * then openLastInput(). Nothing in the extras changes the outcome, so the sender need not attach
 * any.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SendActionReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   SendActionReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (!this.player.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver SEND_ACTION = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         U_PLAY.releaseStatic();
         this.player.openLastInput();
      }
   }

}
