/*
 * Shows or hides the publish form's main panel when a main-go broadcast arrives while the form is
 * active ("1") in PUBLISH mode. The choice comes from the session's uPublishMainGo flag, not from
 * the intent. With "1", mainPanel becomes visible and mainHidden and toolHidden are set to "0";
 * with any other value it becomes invisible and both flags are set to "1". Either way the extras
 * are passed to onToolOpen.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class MainGoReceiver extends BroadcastReceiver {
final U_PUBLISH_FORM publishForm;

MainGoReceiver(U_PUBLISH_FORM form) {
this.publishForm = form;
}

public final void onReceive(Context context, Intent intent) {
  if(this.publishForm.activeState.equalsIgnoreCase("1") && (this.publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
    Bundle extras = intent.getExtras();
    new StringBuilder("private BroadcastReceiver U_PUBLISH_MAIN_GO_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
    U_PUBLISH_FORM.releaseStatic();

  	extras.containsKey("STAT");
  	// Compared case-insensitively, so only "1" opens the panel; a null flag would throw here.
  	boolean mainOpen = this.publishForm.app.pageModel.session.uPublishMainGo.equalsIgnoreCase("1");

  	if (mainOpen) {
    U_PUBLISH_FORM.resetStatic();
    this.publishForm.mainPanel.setVisibility(View.VISIBLE);
    this.publishForm.app.pageModel.session.mainHidden = "0";
    this.publishForm.app.pageModel.session.toolHidden = "0";
    // Both branches end with onToolOpen(extras); only the visibility and the flag values differ.
    this.publishForm.onToolOpen(extras);
  } else {
    U_PUBLISH_FORM.resetStatic();
    this.publishForm.mainPanel.setVisibility(View.INVISIBLE);
    this.publishForm.app.pageModel.session.mainHidden = "1";
    this.publishForm.app.pageModel.session.toolHidden = "1";
    this.publishForm.onToolOpen(extras);
  }
}
}
}
