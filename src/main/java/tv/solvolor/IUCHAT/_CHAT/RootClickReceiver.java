/*
 * Treats every received broadcast as a back action. After U_PLAY_CHAT.focusChangeHook(), the
 * static U_PLAY_CHAT.handleBack() runs on the owning chat. No intent data is read and no app-mode
 * check is made.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RootClickReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   RootClickReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("ROOT_CLICK").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      U_PLAY_CHAT.handleBack(this.chat);
   }

}
