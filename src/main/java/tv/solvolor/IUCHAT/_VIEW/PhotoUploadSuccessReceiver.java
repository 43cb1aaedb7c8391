/*
 * Handles a broadcast reporting a successful photo upload for the update form. The form reloads
 * its user data, a short confirmation toast appears, the progress dialog closes and the form is
 * hidden, in that order.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class PhotoUploadSuccessReceiver extends BroadcastReceiver {
    final UID_UPDATE_FORM _form;


    PhotoUploadSuccessReceiver(final UID_UPDATE_FORM form) {
        this._form = form;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_PHOTO_UPLOAD_OK = new BroadcastReceiver() {:DATA:")
                .append(bundle);
        this._form.doNothing();
        this._form.loadUserData();
        // The toast uses the form's own context, not the receiver's context argument, so the form
        // must still be attached when the broadcast arrives.
        Toast.makeText(this._form.getContext(), "個人圖片已設定", Toast.LENGTH_SHORT)
             .show();
        this._form.progressDialog.dismiss();
        this._form.hide();
    }

}
