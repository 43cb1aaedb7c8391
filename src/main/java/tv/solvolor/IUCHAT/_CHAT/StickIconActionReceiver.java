/*
 * Works like GiftIconActionReceiver but keys on appState.playStickBtnStat. After
 * U_PLAY_CHAT.focusChangeHook(), and only when the extras contain STAT, it clears the say input's
 * focus and hides the soft keyboard if both the keyboard and stick flags are set. Otherwise it
 * resizes for the stored last-open size, leaving playMainStat and the main panel alone.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

final class StickIconActionReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   StickIconActionReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("STICK_ICON_ACTION").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      // getExtras() returns null when the intent carries no extras, so senders must attach at
      // least one.
      if (intent.getExtras().containsKey("STAT")) {
         new StringBuilder().append(":").append("_APP._Model.APP.PLAY_STICK_BTN_STAT").append(":").append(this.chat.app.model.appState.playStickBtnStat).append(":").append("_APP._Model.APP.PLAY_KEYBOARD_STAT").append(":").append(this.chat.app.model.appState.playKeyboardStat).toString();
         U_PLAY_CHAT.preDrawHook();
         if (this.chat.app.model.appState.playKeyboardStat && this.chat.app.model.appState.playStickBtnStat) {
            this.chat.play.last.sayInput.clearFocus();
            ((InputMethodManager)this.chat.app.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.chat.play.last.sayInput.getWindowToken(), 0);
         }
         else {
            this.chat.play.resizeForLastOpen(this.chat.app.model.appState.lastOpenSize);
         }
      }
   }

}
