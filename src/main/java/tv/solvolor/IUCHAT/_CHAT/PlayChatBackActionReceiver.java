/*
 * On each broadcast, calls U_PLAY_CHAT.focusChangeHook(), resets appState.playZoomStat to "0" and
 * hides the chat's main view, with no app-mode check.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayChatBackActionReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   PlayChatBackActionReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("BACK_ACTION").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      // Because the reset comes first, any later zoom choice that reads playZoomStat, such as
      // SetChatModeReceiver's, falls through to resizeZoom0.
      this.chat.app.model.appState.playZoomStat = "0";
      this.chat.hideMain();
   }

}
