/*
 * Reload button handler for the network error dialogs. The field shares its type's name, so each
 * LOADING reference inside this class means this instance.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    final LOADING LOADING;

    RetryClickListener(LOADING LOADING) {
        this.LOADING = LOADING;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        //關閉對話方塊並且重新下載系統資料
        LOADING.noOpStaticK();
        dialog.dismiss();
        LOADING.requestInit();
    }
}
