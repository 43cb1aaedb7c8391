/*
 * Opens or closes the owning player's user card (showMenu) from a broadcast.
 * U_PLAY.releaseStatic() is called first in every mode. The handler then acts only when the extras
 * hold STAT and the app mode is PLAY. STAT equal to OPEN, in any case, reads the user's fields,
 * then shows, binds and reveals the card; any other STAT value hides it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ShowMenuActionReceiver extends BroadcastReceiver {

   final U_PLAY player;
   
   ShowMenuActionReceiver(final U_PLAY player) {
      this.player = player;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      // There is no PUBLISH check here, unlike the other U_PLAY receivers. The extras must also be
      // non-null, because containsKey is called on them.
      final Bundle extras = intent.getExtras();
      new StringBuilder().append("private BroadcastReceiver O_SHOW_MENU_ACTION = new BroadcastReceiver() {").append(":").append("DATA").append(":").append(extras).toString();
      U_PLAY.releaseStatic();
      if (extras.containsKey("STAT")) {
         if (this.player.app.model.appState.mode.equalsIgnoreCase("PLAY")) {
            if (extras.getString("STAT").equalsIgnoreCase("OPEN")) {
               // Each field starts at "" or 0, so a missing key still hands bindUser a defined
               // value.
               String uid = "";
               String name = "";
               String sex = "";
               String photo = "";
               String title = "";
               String memo = "";
               String cam = "";
               int ltime = 0;
               int level = 0;
               int clevel = 0;
               if (extras.containsKey("UID")) {
                  uid = extras.getString("UID");
               }
               if (extras.containsKey("NAME")) {
                  name = extras.getString("NAME");
               }
               if (extras.containsKey("SEX")) {
                  sex = extras.getString("SEX");
               }
               if (extras.containsKey("PHOTO")) {
                  photo = extras.getString("PHOTO");
               }
               if (extras.containsKey("TITLE")) {
                  title = extras.getString("TITLE");
               }
               if (extras.containsKey("MEMO")) {
                  memo = extras.getString("MEMO");
               }
               if (extras.containsKey("CAM")) {
                  cam = extras.getString("CAM");
               }
               if (extras.containsKey("LTIME")) {
                  // An empty string is mapped to "0" before parsing. LTIME "" gives 0 and "45"
                  // gives 45, while "4x" throws NumberFormatException. LEVEL and CLEVEL follow the
                  // same rule.
                  ltime = Integer.valueOf(extras.getString("LTIME").equalsIgnoreCase("") ? "0" : extras.getString("LTIME").toString()).intValue();
               }
               if (extras.containsKey("LEVEL")) {
                  level = Integer.valueOf(extras.getString("LEVEL").equalsIgnoreCase("") ? "0" : extras.getString("LEVEL").toString()).intValue();
               }
               if (extras.containsKey("CLEVEL")) {
                  clevel = Integer.valueOf(extras.getString("CLEVEL").equalsIgnoreCase("") ? "0" : extras.getString("CLEVEL").toString()).intValue();
               }
               // show() attaches the buttons' listeners again; the card's hide() removed them.
               this.player.showMenu.show();
               // Binding happens after show() and before the card becomes visible, so the card
               // never appears with the previous user's data.
               this.player.showMenu.bindUser(uid, name, sex, photo, title, memo, cam, ltime, level, clevel);
               this.player.showMenu.setVisibility(View.VISIBLE);
            }
            else {
               this.player.showMenu.setVisibility(View.INVISIBLE);
            }
         }
      }
   }

}
