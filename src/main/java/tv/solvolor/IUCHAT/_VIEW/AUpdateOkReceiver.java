/*
 * After an update, calls form.fillForm, shows a short confirmation toast, closes the progress
 * dialog and hides the form. When form.lastValue is U_PUBLISH_FORM, ignoring case, and form.extras
 * holds MX_STAT, it also stores the stat in the settings, opens the publish view and calls the
 * logon handler with the current user's nickname, password and uid.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class AUpdateOkReceiver extends BroadcastReceiver {
    final A_UPDATE_FORM form;
    
    AUpdateOkReceiver(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver A_UPDATE_OK = new BroadcastReceiver() {:DATA:").append(bundle);
        A_UPDATE_FORM.doNothing();
        
        form.fillForm();
                
        Toast.makeText(form.getContext(), "直播台設定更新完成", Toast.LENGTH_SHORT).show();
        
        form.progressDialog.dismiss();
        
        form.hide();
        
        new StringBuilder(":ACTION:").append(form.lastValue).append(":ACTION_DATA.toString():")
            .append(form.extras.toString());
        A_UPDATE_FORM.logTrace();
            
        // Both form.lastValue and form.extras must be non-null here, as must the one read just
        // above.
        if (form.lastValue.equalsIgnoreCase("U_PUBLISH_FORM")
            && form.extras.containsKey("MX_STAT")) {
            
            // Any MX_STAT other than "4" (compared ignoring case) is stored as "3"; for example,
            // "2" or "" become "3".
            if (((String) form.extras.get("MX_STAT")).equalsIgnoreCase("4")) {
                form.app.pageModel.settings.mxStat = "4";
            } else {
                form.app.pageModel.settings.mxStat = "3";
            }
            
            // The publish view opens only after the update form has been told to hide.
            form.app.publishView.open();
            //網路點播計數器追蹤
            form.app.logonHandler.logon(form.app.pageModel.user.nickname,
                    form.app.pageModel.user.password, form.app.pageModel.user.uid,
                    "AID_LOGON", "ENTER", form.app.pageModel.user.uid, "A", "", "", "");
        }
    }
}
