/*
 * Dialog button handler for the publish form. It dismisses the dialog and announces a disconnect
 * with a local broadcast whose action and "STAT" are both U_PUBLISH_DISCONNECT_ACTION and whose
 * "ERR" is empty.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

final class DisconnectClickListener implements DialogInterface.OnClickListener {
final U_PUBLISH_FORM publishForm;

DisconnectClickListener(U_PUBLISH_FORM form) {
publishForm = form;
 }

public final void onClick(DialogInterface dialog, int which) {
  U_PUBLISH_FORM.releaseStatic();
  dialog.dismiss();
  Bundle bundle = new Bundle();
  bundle.putString("STAT", "U_PUBLISH_DISCONNECT_ACTION");
  bundle.putString("ERR", "");
  Intent disconnectIntent = new Intent("U_PUBLISH_DISCONNECT_ACTION");
  disconnectIntent.putExtras(bundle);
   // LocalBroadcastManager delivers only within this app's process, so only receivers registered
   // through it for this action get the disconnect.
   LocalBroadcastManager.getInstance(this.publishForm.app.getApplicationContext()).sendBroadcast(disconnectIntent);
}
}
