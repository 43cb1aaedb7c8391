package tv.solvolor.IUCHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps app.networkReady in step with the active network on each connectivity change.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final APP app;

    ConnectivityReceiver(APP app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        app.networkReady = info != null && info.isConnected();
    }
}
