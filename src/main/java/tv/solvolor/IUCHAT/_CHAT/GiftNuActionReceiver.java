/*
 * After U_PLAY_CHAT.focusChangeHook(), refreshes the owning chat through the static
 * U_PLAY_CHAT.refreshPlay() when the extras contain a STAT key, whatever its value. An intent with
 * no extras makes getExtras() return null, and the check then throws.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GiftNuActionReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   GiftNuActionReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("GIFT_NU_ACTION").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      if (intent.getExtras().containsKey("STAT")) {
         U_PLAY_CHAT.refreshPlay(this.chat);
      }
   }

}
