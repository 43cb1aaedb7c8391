/*
 * Touch handler for the landscape publish choice. On finger lift it locks the loading screen to
 * landscape, collapses the publish menu and sets MX_STAT "4" in the model state. A user with no
 * uid is sent to the logon form carrying the pending data, which the logon success receiver later
 * hands to the update form. A logged-in user goes straight to the update form, after any open chat
 * connection is told to disconnect.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility")
final class LandscapeTouchListener implements View.OnTouchListener{

    final LOADING loading;

    LandscapeTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                loading.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                loading.publishMenu.collapse();

                loading.app.model.state.mxStat = "4";

                // An empty uid is treated as not logged in.
                if (loading.app.model.user.uid.equalsIgnoreCase("")) {
                    // UID 尚未登入時直接開啟登入視窗

                    loading.app.logonForm.statKey = "U_PUBLISH_FORM";

                    HashMap<String, String> data = new HashMap<>();
                    data.put("MX_STAT", "4");

                    // The logon form keeps this map so that MX_STAT survives the logon round trip.
                    loading.app.logonForm.pending = data;
                    loading.app.logonForm.show();

                } else {

                    if (loading.app.chatClient.isConnected()) {
                        // The disconnect request goes out as a local broadcast with empty STAT and
                        // ERR extras, and only while a connection is open.
                        Intent i = new Intent("DISCONNECT_ACTION");
                        i.putExtra("STAT", "");
                        i.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(loading.app.getApplicationContext()).sendBroadcast(i);
                    }

                    loading.app.loadingScreen.rootLayout.bringChildToFront(loading.app.appUpdateForm);
                    loading.app.appUpdateForm.show();
                    loading.app.appUpdateForm.lastValue = "U_PUBLISH_FORM";

                    HashMap<String, String> data = new HashMap<>();
                    data.put("MX_STAT", "4");

                    new StringBuilder(":_DATA:").append(data);
                    LOADING.noOpStaticJ();

                    loading.app.appUpdateForm.extras = data;

                    new StringBuilder(": _APP._A_UPDATE_FORM.ACTION_DATA:").append(loading.app.appUpdateForm.extras);
                    LOADING.noOpStaticJ();

                }
                break;
        }
        return false;
    }
}
