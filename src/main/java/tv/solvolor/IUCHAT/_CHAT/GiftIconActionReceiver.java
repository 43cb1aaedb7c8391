/*
 * Handles this broadcast after U_PLAY_CHAT.focusChangeHook(), but only when the extras contain
 * STAT; its value is not consulted. With the keyboard flag and the gift button flag both set, it
 * clears the say input's focus and hides the soft keyboard. Otherwise it closes the main panel and
 * resizes for the stored last-open size.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class GiftIconActionReceiver extends BroadcastReceiver {

   final U_PLAY_CHAT chat;
   
   GiftIconActionReceiver(final U_PLAY_CHAT chat) {
      this.chat = chat;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      new StringBuilder().append("GIFT_ICON_ACTION").append(" =====> ").append("public").append(" ").append("void").append(" ").append("onReceive").append("(").append("Context").append(" ").append("context").append(", ").append("Intent").append(" ").append("intent")
      .append(":").append(intent).append(") {").toString();
      U_PLAY_CHAT.focusChangeHook();
      // getExtras() returns null for an intent with no extras, and this lookup would then throw.
      if (intent.getExtras().containsKey("STAT")) {
         new StringBuilder().append(":").append("_APP._Model.APP.PLAY_GIFT_BTN_STAT").append(":").append(this.chat.app.model.appState.playGiftBtnStat).append(":").append("_APP._Model.APP.PLAY_KEYBOARD_STAT").append(":").append(this.chat.app.model.appState.playKeyboardStat).toString();
         U_PLAY_CHAT.preDrawHook();
         if (this.chat.app.model.appState.playKeyboardStat && this.chat.app.model.appState.playGiftBtnStat) {
            this.chat.play.last.sayInput.clearFocus();
            ((InputMethodManager)this.chat.app.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.chat.play.last.sayInput.getWindowToken(), 0);
         }
         else {
            // Setting playMainStat to "0" together with hiding main keeps them in step:
            // MainGoActionReceiver shows main only for "1".
            this.chat.app.model.appState.playMainStat = "0";
            this.chat.play.main.setVisibility(View.INVISIBLE);
            this.chat.play.resizeForLastOpen(this.chat.app.model.appState.lastOpenSize);
         }
      }
   }

}
