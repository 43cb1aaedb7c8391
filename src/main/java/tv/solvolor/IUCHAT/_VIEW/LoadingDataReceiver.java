/*
 * Broadcast receiver that passes the received intent's whole extras bundle, unread, to the loading
 * screen's init error display.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoadingDataReceiver extends BroadcastReceiver {
    final LOADING loading;

    LoadingDataReceiver(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOADING.noOpStaticK();
        loading.showInitError(intent.getExtras());
    }
}
