package tv.solvolor.IUCHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Keeps app.networkReady in step with the active network on each connectivity change; a lost network
 * is told to LOADING as NETWORK_STATUS_ACTION, as its onResume does, for the network dialog.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final APP app;

    ConnectivityReceiver(APP app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network counts as not ready, the same as a network that is present but
        // not connected.
        app.networkReady = info != null && info.isConnected();
        if (!app.networkReady) {
            // Sent only when the network is lost; getting it back just sets the flag and sends
            // nothing.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("NETWORK_STATUS_ACTION"));
        }
    }
}
