/*
 * Receives an error broadcast and passes the intent's extras straight to the form's showError, in
 * the same Bundle form that the submit listener uses for its own validation failures. It then
 * closes the progress dialog that the submit opened.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class MpasswordErrorReceiver extends BroadcastReceiver {
    final UID_MPASSWORD_FORM form;

    MpasswordErrorReceiver(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        Bundle localBundle = paramIntent.getExtras();
        StringBuilder localStringBuilder1 = new StringBuilder("private BroadcastReceiver UID_MPASSWORD_ERR = new BroadcastReceiver() {:DATA:");
        localStringBuilder1.append(localBundle);
        this.form.noOp();
        this.form.showError(localBundle);
        this.form.progressDialog.dismiss();
    }
}
