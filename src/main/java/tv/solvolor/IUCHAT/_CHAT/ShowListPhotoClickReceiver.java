/*
 * Outside PUBLISH mode (compared case-insensitively), responds to this broadcast by calling the
 * static U_PLAY.releaseStatic(). No state of the owning player is changed here, and the extras
 * decide nothing.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ShowListPhotoClickReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   ShowListPhotoClickReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (!this.player.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver U_PLAY_S_SHOW_LIST_PHOTO_CLICK = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         U_PLAY.releaseStatic();
      }
   }

}
