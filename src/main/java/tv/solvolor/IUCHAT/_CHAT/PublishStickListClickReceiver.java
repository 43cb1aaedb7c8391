/*
 * Updates the publish form's stick display from a stick-list broadcast while the form is active
 * ("1") in PUBLISH mode. A non-empty "CODE" binds the ID, CODE, PHOTO, TITLE, MEMO and MUCH extras
 * into stickShowData, sets stickBtnOn and resizes the stick. An empty or missing CODE, or an
 * enabled form, hides the display and clears stickBtnOn.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PublishStickListClickReceiver extends BroadcastReceiver {
final U_PUBLISH_FORM publishForm;
 
PublishStickListClickReceiver(U_PUBLISH_FORM form) {
 publishForm = form;
}

public final void onReceive(Context context, Intent intent) {
  if(publishForm.activeState.equalsIgnoreCase("1") && (publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
    Bundle extras = intent.getExtras();
    new StringBuilder("private BroadcastReceiver BACK_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
    U_PUBLISH_FORM.releaseStatic();
  // Binding happens only while publishForm.enabled is false. For example, enabled true with CODE
  // "42" still takes the hide branch at the end.
  if(!publishForm.enabled && extras.containsKey("CODE")) {
   if(extras.getString("CODE").equalsIgnoreCase("")) {
         this.publishForm.app.pageModel.session.stickBtnOn = false;
         this.publishForm.stickShowData.setVisibility(View.INVISIBLE);
    } else {
    new StringBuilder(":ID:").append(extras.getString("ID"));
    U_PUBLISH_FORM.resetStatic();
    this.publishForm.stickShowData.bind(extras.getString("ID"), extras.getString("CODE"), extras.getString("PHOTO"), extras.getString("TITLE"), extras.getString("MEMO"), extras.getString("MUCH")); 
        this.publishForm.app.pageModel.session.stickBtnOn = true; 
        // This branch never sets visibility itself; only the two hide paths touch stickShowData's
        // visibility directly.
        this.publishForm.resizeStick();
    }
  } else {
         this.publishForm.app.pageModel.session.stickBtnOn = false;
         this.publishForm.stickShowData.setVisibility(View.INVISIBLE);
  }
 }
}
}
