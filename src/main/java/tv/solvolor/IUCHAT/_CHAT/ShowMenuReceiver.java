/*
 * Shows a user menu on the publish form when a show-menu broadcast carries STAT "OPEN", and hides
 * it for any other STAT. It acts only when "STAT" is present and the form is active ("1") in
 * PUBLISH mode. Missing string extras become "", while LTIME, LEVEL and CLEVEL are parsed as
 * integers. All ten values then go to showMenu.bindUser before the menu is made visible.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ShowMenuReceiver extends BroadcastReceiver {
    
final U_PUBLISH_FORM publishForm;

ShowMenuReceiver(U_PUBLISH_FORM form) {
publishForm = form;
}

public final void onReceive(Context context, Intent intent) {
  
// The extras are read and releaseStatic runs before the state check, so both happen even when the
// broadcast is then ignored.
Bundle extras = intent.getExtras();
  new StringBuilder("private BroadcastReceiver O_SHOW_MENU_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
  U_PUBLISH_FORM.releaseStatic();
if(extras.containsKey("STAT") && publishForm.activeState.equalsIgnoreCase("1") && (publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
 if(extras.getString("STAT").equalsIgnoreCase("OPEN")) {

String uid;
// containsKey is also true for a key stored with a null value; in that case uid is null rather
// than "". The same holds for the other string extras.
if(extras.containsKey("UID")) {
uid = extras.getString("UID");
 } else {
uid = "";
}

String name;
if(extras.containsKey("NAME")) {
 name = extras.getString("NAME");
} else {
        name = "";
    }

String sex;
if(extras.containsKey("SEX")) {
 sex = extras.getString("SEX");
  } else {
        sex = "";
    }

String photo;
if(extras.containsKey("PHOTO")) {
photo = extras.getString("PHOTO");
 } else {
        photo = "";
    }

String title;
if(extras.containsKey("TITLE")) {
 title = extras.getString("TITLE");
} else {
        title = "";
    }

String memo;
if(extras.containsKey("MEMO")) {
memo = extras.getString("MEMO");
 } else {
        memo = "";
    }

String cam;
if(extras.containsKey("CAM")) {
 cam = extras.getString("CAM");
} else {
        cam = "";
    }

// Numeric extras fall back to 0 when missing or empty
int liveTime;
if(extras.containsKey("LTIME") && !extras.getString("LTIME").equalsIgnoreCase("")) {
 // Integer.valueOf throws NumberFormatException on non-numeric text: "120" gives 120, but "12s"
 // fails. The empty check guards only "".
 liveTime = Integer.valueOf(extras.getString("LTIME").toString()).intValue();
} else {
 liveTime = 0;
}

int level;
if(extras.containsKey("LEVEL") && !extras.getString("LEVEL").equalsIgnoreCase("")) {
 level = Integer.valueOf(extras.getString("LEVEL").toString()).intValue();
} else {
 level = 0;
}

int cLevel;
if(extras.containsKey("CLEVEL") && !extras.getString("CLEVEL").equalsIgnoreCase("")) {
 cLevel = Integer.valueOf(extras.getString("CLEVEL").toString()).intValue();
} else {
 cLevel = 0;
}

// The argument order must match bindUser's parameters: seven strings, then liveTime, level and
// cLevel.
this.publishForm.showMenu.bindUser(uid,name,sex,photo,title,memo,cam,liveTime,level,cLevel);
         this.publishForm.showMenu.setVisibility(View.VISIBLE);
} else {
         this.publishForm.showMenu.setVisibility(View.INVISIBLE);
} 
}
}
}
