/*
 * Sets or clears the addressee of the next chat message, and only in PLAY mode. When STAT is "1",
 * it hides the main panel and copies the target user's fields from the extras into appState. It
 * then shows that name in the input bar, colored by sex, clears pending input and the stick and
 * gift flags, and focuses the say input with the keyboard raised. Any other case resets the
 * addressee.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ToNameActionReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   ToNameActionReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if (this.player.app.model.appState.mode.equalsIgnoreCase("PLAY")) {
         final Bundle extras = intent.getExtras();
         new StringBuilder().append("private BroadcastReceiver TONAME_ACTION = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
         U_PLAY.releaseStatic();
         if (intent.getExtras().containsKey("STAT")) {
            U_PLAY.prepareStatic();
            if (intent.getExtras().getString("STAT").equalsIgnoreCase("1")) {
               U_PLAY.prepareStatic();
               this.player.app.model.appState.playMainStat = "0";
               this.player.main.setVisibility(View.INVISIBLE);
               // getString returns null for a missing key, so UID, NAME, SEX and the others become
               // null when absent. Only UID_TYPE falls back to "".
               this.player.app.model.appState.sayToUid = extras.getString("UID");
               this.player.app.model.appState.sayToUidType = extras.getString("UID_TYPE", "");
               this.player.app.model.appState.sayToName = extras.getString("NAME");
               this.player.app.model.appState.toSex = extras.getString("SEX");
               this.player.app.model.appState.toSexType = extras.getString("SEX_TYPE");
               this.player.app.model.appState.playSayToAge = extras.getString("PHOTO");
               // These parse with no empty-string fallback, unlike ShowMenuActionReceiver. A
               // missing LEVEL, CLEVEL or LTIME throws NullPointerException at toString(), and ""
               // or "4x" throws NumberFormatException.
               this.player.app.model.appState.playSayToCountry = Integer.valueOf(extras.getString("LEVEL").toString()).intValue();
               this.player.app.model.appState.playSayToMoney = Integer.valueOf(extras.getString("CLEVEL").toString()).intValue();
               this.player.app.model.appState.toStat = extras.getString("STAT");
               this.player.app.model.appState.toLTime = Integer.valueOf(extras.getString("LTIME").toString()).intValue();
               this.player.app.model.appState.toPm = extras.getString("PM");
               this.player.last.toNameContainer.setVisibility(View.VISIBLE);
               this.player.last.toNameIcon.setVisibility(View.VISIBLE);
               this.player.last.toNameView.setText(this.player.app.model.appState.sayToName);
               if ((this.player.app.model.appState.toSex.equalsIgnoreCase("1"))||(!this.player.app.model.appState.toSex.equalsIgnoreCase("0"))) {
               }
               // toSex "1" and "0" each get a fixed color, and any other value, including "", gets
               // a third. A null toSex throws here.
               if (this.player.app.model.appState.toSex.equalsIgnoreCase("1")) {
                  this.player.last.toNameView.setTextColor(-16777012);
               }
               else {
                  if (this.player.app.model.appState.toSex.equalsIgnoreCase("0")) {
                     this.player.last.toNameView.setTextColor(-3407719);
                  }
                  else {
                     this.player.last.toNameView.setTextColor(-7829368);
                  }
               }
               this.player.last.updatePmButton();
               this.player.app.model.appState.pendingInput = "";
               // With both flags cleared, the next gift or stick broadcast takes its resize branch
               // instead of the keyboard-hiding one.
               this.player.app.model.appState.playStickBtnStat = false;
               this.player.app.model.appState.playGiftBtnStat = false;
               this.player.last.sayInput.requestFocus();
               ((InputMethodManager)this.player.app.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.player.last.sayInput, 0);
               // Returning skips the reset below, which runs when STAT is missing or holds any
               // value other than "1".
               return;
            }
         }
         this.player.app.model.appState.sayToUid = "";
         this.player.app.model.appState.sayToUidType = "";
         this.player.app.model.appState.sayToName = "";
         // The reset path shows the container with the default everyone label but leaves
         // toNameIcon's visibility unchanged.
         this.player.last.toNameContainer.setVisibility(View.VISIBLE);
         this.player.last.toNameView.setText("對大家說");
      }
   }

}
