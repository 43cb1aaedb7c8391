/*
 * On receipt, hands the broadcast intent's extras to the uid update form's showError and dismisses
 * the form's progress dialog, the same steps AUpdateErrReceiver runs for the other form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class UidUpdateErrReceiver extends BroadcastReceiver {
    final UID_UPDATE_FORM form;
    
    UidUpdateErrReceiver(UID_UPDATE_FORM form) {
        this.form = form;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_UPDATE_ERR = new BroadcastReceiver() {:DATA:").append(bundle);
        UID_UPDATE_FORM.doNothing();
        
        // The error is shown before the dialog closes.
        form.showError(bundle);
        
        form.progressDialog.dismiss();
    }
}
