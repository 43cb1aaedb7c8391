/*
 * Outside PUBLISH mode, calls U_PLAY.releaseStatic() and then shows or hides the owning player's
 * main panel from appState.playMainStat. Only "1", in any case, shows it and passes the
 * broadcast's extras to setTopToolOpen. Any other value, such as the "0" set by the gift and
 * to-name handlers, hides it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MainGoActionReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   MainGoActionReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (!this.player.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver MAIN_GO_ACTION = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).append(":").append("_APP._Model.APP.PLAY_GIFT_BTN_STAT").append(":").append(this.player.app.model.appState.playGiftBtnStat).toString();
         U_PLAY.releaseStatic();
         extras.containsKey("STAT");
         if (this.player.app.model.appState.playMainStat.equalsIgnoreCase("1")) {
            this.player.main.setVisibility(View.VISIBLE);
            this.player.setTopToolOpen(extras);
         }
         else {
            this.player.main.setVisibility(View.INVISIBLE);
         }
      }
   }

}
