package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles a network state change. The error dialog is suppressed while playing, while publishing,
 * or while the init request is running.
 */
final class NetworkStateReceiver extends BroadcastReceiver {

    final LOADING loading;

    NetworkStateReceiver(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        //網路中斷處理
        LOADING.noOpStaticK();
        // mode must be non-null here, or this throws.
        if (loading.app.model.state.mode.equalsIgnoreCase("PLAY")
                || loading.app.model.state.mode.equalsIgnoreCase("PUBLISH")
                || loading.app.syncResponseHandler.handled) {
            return;
        }

        loading.errorDialogBuilder.setTitle("訊息");
        loading.errorDialogBuilder.setMessage("網路連線失敗");
        loading.errorDialogBuilder.setPositiveButton("重新載入", loading.retryClickListener);
        loading.errorDialogBuilder.show();
    }
}
