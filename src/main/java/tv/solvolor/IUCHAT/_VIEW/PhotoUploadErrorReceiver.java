/*
 * Handles a broadcast reporting a failed photo upload for the update form. It passes the intent's
 * extras to the form's error display and then closes the form's progress dialog, leaving the form
 * itself open.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PhotoUploadErrorReceiver extends BroadcastReceiver {
    final UID_UPDATE_FORM _form;


    PhotoUploadErrorReceiver(final UID_UPDATE_FORM form) {
        this._form = form;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_PHOTO_UPLOAD_ERR = new BroadcastReceiver() {:DATA:")
                .append(bundle);
        this._form.doNothing();
        // getExtras returns null when the sender attached no extras, and the bundle is handed on
        // unchanged in that case too.
        this._form.showError(bundle);
        this._form.progressDialog.dismiss();
    }

}
