/*
 * Receives a password error broadcast, passes its extras bundle to the password form's showError,
 * and then closes the form's progress dialog.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PasswordErrReceiver extends BroadcastReceiver {
    final UID_PASSWORD_FORM form;

    PasswordErrReceiver(UID_PASSWORD_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_PASSWORD_ERR = new BroadcastReceiver() {:DATA:").append(bundle);

        UID_PASSWORD_FORM.noop();

        // getExtras returns null when the intent carries no extras, and that null is passed on
        // unchanged.
        this.form.showError(bundle);

        // Dismissing last keeps the dialog up until showError returns.
        this.form.progressDialog.dismiss();
    }
}
