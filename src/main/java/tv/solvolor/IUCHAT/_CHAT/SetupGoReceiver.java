/*
 * Opens or closes the publish form's setup panel on a setup-go broadcast while the form is active
 * ("1") in PUBLISH mode. The choice comes from the session's uPublishSetupGo flag. With "1" it
 * calls BIN_LISTENER and shows the panel; with any other value it calls UNBIN_LISTENER and hides
 * it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SetupGoReceiver extends BroadcastReceiver {
final U_PUBLISH_FORM publishForm;

SetupGoReceiver(U_PUBLISH_FORM form) {
this.publishForm = form;
}

public final void onReceive(Context context, Intent intent) {
  if(publishForm.activeState.equalsIgnoreCase("1") && (publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
    Bundle extras = intent.getExtras();
    new StringBuilder("private BroadcastReceiver U_PUBLISH_SETUP_GO_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
    U_PUBLISH_FORM.releaseStatic();
    extras.containsKey("STAT");
    boolean setupOpen = this.publishForm.app.pageModel.session.uPublishSetupGo.equalsIgnoreCase("1");
    if(setupOpen) {
      U_PUBLISH_FORM.resetStatic();
      // Listeners are attached before the panel becomes visible and detached before it is hidden,
      // so the listener state changes together with visibility.
      this.publishForm.setupPanel.BIN_LISTENER();
      this.publishForm.setupPanel.setVisibility(View.VISIBLE);
    } else {
      U_PUBLISH_FORM.resetStatic();
      this.publishForm.setupPanel.UNBIN_LISTENER();
      this.publishForm.setupPanel.setVisibility(View.INVISIBLE);
    }
  }
}
}
