/*
 * After U_PLAY_CHAT.focusChangeHook(), reads appState.rtmpPlayerMode and compares it
 * case-insensitively with AUDIO and then with TEXT. Values other than these two fall past both
 * checks.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayerModeReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   PlayerModeReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("RTMP_PLAYER_MODE").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      // rtmpPlayerMode must be non-null, since equalsIgnoreCase is called on it directly.
      if (this.chat.app.model.appState.rtmpPlayerMode.equalsIgnoreCase("AUDIO")) {
      }
      else {
         if (this.chat.app.model.appState.rtmpPlayerMode.equalsIgnoreCase("TEXT")) {
         }
      }
   }

}
