/*
 * Handles the registration-success broadcast. It calls the form's onAppPause hook, shows an alert
 * with a fixed completion message and one confirm button wired to the form's dialogClickListener,
 * then dismisses the progress dialog that RegSubmitListener leaves showing once a request starts.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RegSuccessReceiver extends BroadcastReceiver {
    final UID_REG_FORM _form;


    RegSuccessReceiver(final UID_REG_FORM form) {
        this._form = form;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_REG_OK = new BroadcastReceiver() {:DATA:").append(bundle);
        this._form.onAppPause();
        // The dialog is built on the loading screen activity because an AlertDialog needs an
        // activity context.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this._form.app.loadingScreen);
        builder.setMessage("註冊完成");
        builder.setPositiveButton("確認", this._form.dialogClickListener);
        builder.show();
        this._form.progressDialog.dismiss();
    }

}
