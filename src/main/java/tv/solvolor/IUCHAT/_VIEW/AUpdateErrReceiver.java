/*
 * On receipt, hands the broadcast intent's extras to form.showError, the same method the submit
 * listener uses for its own validation failures, then closes the progress dialog that submit
 * opened.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AUpdateErrReceiver extends BroadcastReceiver {
    final A_UPDATE_FORM form;
    
    AUpdateErrReceiver(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver A_UPDATE_ERR = new BroadcastReceiver() {:DATA:").append(bundle);
        A_UPDATE_FORM.doNothing();
        
        form.showError(bundle);
        
        form.progressDialog.dismiss();
    }
}
