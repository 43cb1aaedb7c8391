/*
 * Receives a registration error broadcast, passes its extras bundle to the registration form's
 * showStatusError, and then closes the form's progress dialog.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RegErrReceiver extends BroadcastReceiver {
    final UID_REG_FORM form;

    RegErrReceiver(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_REG_ERR = new BroadcastReceiver() {:DATA:").append(bundle);
        UID_REG_FORM.onAppPause();

        this.form.showStatusError(bundle);

        // Dismissing last means the error call runs while the dialog is still showing.
        this.form.progressDialog.dismiss();
    }
}
