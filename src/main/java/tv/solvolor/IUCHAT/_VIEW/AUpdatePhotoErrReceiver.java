/*
 * On receipt, passes the broadcast intent's extras to the update form's showError and dismisses
 * its progress dialog, the same handling AUpdateErrReceiver gives a failed form update.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AUpdatePhotoErrReceiver extends BroadcastReceiver {
    final A_UPDATE_FORM form;
    
    AUpdatePhotoErrReceiver(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver A_PHOTO_UPLOAD_ERR = new BroadcastReceiver() {:DATA:")
                .append(bundle);
        A_UPDATE_FORM.doNothing();
        
        form.showError(bundle);
        
        form.progressDialog.dismiss();
    }
}
