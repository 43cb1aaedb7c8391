/*
 * After an update, reloads the user data into the uid update form, shows a short confirmation
 * toast, dismisses the progress dialog and then hides the form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class UidUpdateOkReceiver extends BroadcastReceiver {
    final UID_UPDATE_FORM form;
    
    UidUpdateOkReceiver(UID_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_UPDATE_OK = new BroadcastReceiver() {:DATA:").append(bundle);
        UID_UPDATE_FORM.doNothing();
        
        // Data is reloaded before the form is hidden, so it already holds the new values when it
        // is next shown.
        form.loadUserData();
        
        Toast.makeText(form.getContext(), "個人資料更新完成", Toast.LENGTH_SHORT).show();
        
        form.progressDialog.dismiss();
        
        form.hide();
    }
}
