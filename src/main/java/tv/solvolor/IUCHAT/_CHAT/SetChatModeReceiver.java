/*
 * Brings the player's layout in line with the chat mode and zoom state. Outside PLAY mode nothing
 * after logTag() runs. In PLAY mode it first fills an empty appState.chatMode from the chat
 * client's mode, then applies one of three zoom layouts chosen by appState.playZoomStat.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SetChatModeReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   SetChatModeReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("- (void)SET_CHAT_MODE").append(" {").append(":").append("APP._Model.APP.PLAY_ZOON_STAT").append(":").append(this.player.app.model.appState.playZoomStat).append(":").append("APP._Model.APP.U_PLAY_CHAT_MODE").append(":").append(this.player.app.model.appState.chatMode)
      .append(":").append("APP._FCS_CHAT3.CHAT_MODE").append(":").append(this.player.app.chatClient.chatMode).append(":").append("APP._Model.APP.PLAY_SAY_STAT").append(":").append(this.player.app.model.appState.playSayStat).toString();
      this.player.logTag();
      if (this.player.app.model.appState.mode.equalsIgnoreCase("PLAY")) {
         // A chatMode that is already set is kept, and only the empty string triggers the
         // fallback. For example, client mode "app" is copied as "app", while a client mode of
         // "WEB" or "" yields "PC".
         if (this.player.app.model.appState.chatMode.equalsIgnoreCase("")) {
            if (this.player.app.chatClient.chatMode.equalsIgnoreCase("APP") || this.player.app.chatClient.chatMode.equalsIgnoreCase("PC")) {
               this.player.app.model.appState.chatMode = this.player.app.chatClient.chatMode;
            }
            else {
               this.player.app.model.appState.chatMode = "PC";
            }
         }
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver SET_CHAT_MODE = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         U_PLAY.releaseStatic();
         // "2" picks resizeZoom2 and "1" picks resizeZoom1. Any other value, such as the "0" set
         // by PlayChatBackActionReceiver, uses resizeZoom0.
         if (this.player.app.model.appState.playZoomStat.equalsIgnoreCase("2")) {
            this.player.resizeZoom2();
         }
         else {
            if (this.player.app.model.appState.playZoomStat.equalsIgnoreCase("1")) {
               this.player.resizeZoom1();
            }
            else {
               this.player.resizeZoom0();
            }
         }
      }
   }

}
