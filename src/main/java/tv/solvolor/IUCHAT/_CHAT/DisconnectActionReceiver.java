/*
 * Closes the owning chat view on each broadcast, after first calling the static
 * U_PLAY_CHAT.focusChangeHook(). The intent's contents do not change the outcome, and unlike the
 * U_PLAY receivers there is no app-mode check.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DisconnectActionReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   DisconnectActionReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("DISCONNECT_ACTION").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      this.chat.close();
   }

}
