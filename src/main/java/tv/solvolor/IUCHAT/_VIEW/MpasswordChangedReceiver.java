/*
 * Handles the password-changed broadcast. It deletes every row of the locally stored USER table
 * and shows an alert telling the user to log on with the new password next time. It then closes
 * the progress dialog that the submit left open. The alert's button is wired to the form's
 * dialogClickListener.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class MpasswordChangedReceiver extends BroadcastReceiver {
    final UID_MPASSWORD_FORM form;

    MpasswordChangedReceiver(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        Bundle localBundle = paramIntent.getExtras();
        StringBuilder localStringBuilder1 = new StringBuilder("private BroadcastReceiver UID_MPASSWORD_OK = new BroadcastReceiver() {:DATA:");
        localStringBuilder1.append(localBundle);
        this.form.noOp();
        // Drop the stored login so the next logon uses the new password.
        if (this.form.app.connectionMonitor.getWritableDatabase().delete("USER",  null, null) > 0)
            this.form.idle();
        else
            this.form.doNothing();
        // The alert is built on the loading-screen activity because a dialog needs an activity
        // context, not the broadcast's Context.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.form.app.loadingScreen);
        localBuilder.setTitle("密碼修改完成");
        localBuilder.setMessage("下次登入請使用新密碼!");
        localBuilder.setPositiveButton("確認", this.form.dialogClickListener);
        localBuilder.show();
        // The progress dialog is closed only after the alert is shown, so the screen is not left
        // with neither on display.
        this.form.progressDialog.dismiss();
    }
}
