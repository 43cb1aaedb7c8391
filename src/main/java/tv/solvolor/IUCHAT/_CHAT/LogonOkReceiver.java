/*
 * Receives logon-success broadcasts. When built with an active ("1") publish form in PUBLISH mode,
 * it only reads the extras and calls U_PUBLISH_FORM.releaseStatic(). When built with no form, it
 * returns at once.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class LogonOkReceiver extends BroadcastReceiver {
final U_PUBLISH_FORM publishForm;

LogonOkReceiver(U_PUBLISH_FORM form) {
this.publishForm = form;
}

// U_PLAY registers this receiver too; it has no publish form, so the broadcast is ignored there.
LogonOkReceiver(U_PLAY play) {
this.publishForm = null;
}

public final void onReceive(Context context, Intent intent) {
      // This null test must come before the state test, which would otherwise dereference the null
      // form left by the U_PLAY constructor.
      if (this.publishForm == null) return;
      if(this.publishForm.activeState.equalsIgnoreCase("1") && (this.publishForm.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH"))) {
    Bundle extras = intent.getExtras();
    new StringBuilder("private BroadcastReceiver FCS_CHAT3_UID_LOGON_OK = new BroadcastReceiver() {:DATA:").append(extras);
    U_PUBLISH_FORM.releaseStatic();
    extras.containsKey("STAT");
}
}
}
