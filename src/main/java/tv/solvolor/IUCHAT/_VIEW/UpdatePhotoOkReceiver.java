/*
 * Receives a photo upload success broadcast for the update form. It refreshes the form's photo,
 * shows a short toast, and then closes the form's progress dialog.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class UpdatePhotoOkReceiver extends BroadcastReceiver {
    final A_UPDATE_FORM form;

    UpdatePhotoOkReceiver(A_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver A_PHOTO_UPLOAD_OK = new BroadcastReceiver() {:DATA:").append(bundle);
        A_UPDATE_FORM.trace();

        this.form.refreshPhoto();

        // The toast uses the form's own context and a fixed message, shown for the short duration.
        Toast.makeText(this.form.getContext(), "直播台圖片已設定",
                Toast.LENGTH_SHORT).show();

        // Dismissed last, so the dialog stays up until the refresh and toast calls return.
        this.form.progressDialog.dismiss();
    }
}
