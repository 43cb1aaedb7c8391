/*
 * Touch handler for the portrait publish choice. On finger lift it locks the screen to portrait,
 * collapses the publish menu and sets MX_STAT "3" in the model state. Without a uid the user is
 * routed through the logon form, which holds the pending data for the logon success receiver. With
 * a uid, any open chat connection is told to disconnect and the update form is shown with the same
 * data.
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
final class PublishFormTouchListener implements View.OnTouchListener {
    final LOADING loading;

    PublishFormTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                loading.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                loading.publishMenu.collapse();

                loading.app.model.state.mxStat = "3";

                // An empty uid means no user is logged in.
                if (loading.app.model.user.uid.equalsIgnoreCase("")) {
                    // UID 尚未登入時直接開啟登入視窗

                    loading.app.logonForm.statKey = "U_PUBLISH_FORM";

                    HashMap<String, String> data = new HashMap<>();
                    data.put("MX_STAT", "3");

                    loading.app.logonForm.pending = data;

                    // Bringing the logon form to the front of the root layout keeps it above
                    // sibling views before it is shown.
                    loading.app.loadingScreen.rootLayout.bringChildToFront(loading.app.logonForm);
                    loading.app.logonForm.show();

                } else {

                    if (loading.app.chatClient.isConnected()) {
                        Intent i = new Intent("DISCONNECT_ACTION");
                        i.putExtra("STAT", "");
                        i.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(loading.app.getApplicationContext()).sendBroadcast(i);
                    }

                    loading.app.loadingScreen.rootLayout.bringChildToFront(loading.app.appUpdateForm);
                    loading.app.appUpdateForm.show();
                    // lastValue gets the same key the logon success path sets, so both routes
                    // leave the update form in the same state.
                    loading.app.appUpdateForm.lastValue = "U_PUBLISH_FORM";

                    HashMap<String, String> data = new HashMap<>();
                    data.put("MX_STAT", "3");

                    new StringBuilder(":_DATA:").append(data);
                    LOADING.noOpStaticJ();

                    loading.app.appUpdateForm.extras = data;

                    new StringBuilder(": _APP._A_UPDATE_FORM.ACTION_DATA:").append(loading.app.appUpdateForm.extras);
                    LOADING.noOpStaticJ();

                }
                break;
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
