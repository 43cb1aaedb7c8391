/*
 * On any broadcast it receives, fills the loading screen's shared error dialog builder with a
 * connection failure message and a reload button, then shows it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkErrorReceiver extends BroadcastReceiver {

    final LOADING loading;

    NetworkErrorReceiver(LOADING loading) {
        this.loading = loading;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        //網路中斷處理
        LOADING.noOpStaticK();
        loading.errorDialogBuilder.setTitle("訊息");
        loading.errorDialogBuilder.setMessage("網路連線失敗");
        // The reload button uses the loading screen's retry listener.
        loading.errorDialogBuilder.setPositiveButton("重新載入", loading.retryClickListener);
        loading.errorDialogBuilder.show();
    }
}
