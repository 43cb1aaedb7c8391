/*
 * Logs out from the profile view. A click closes the profile through its close button, clears the
 * in-memory user, and deletes every row of the local USER table. Only while the chat client is
 * connected does it also send a local DISCONNECT_ACTION broadcast.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class ProfileLogoutListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileLogoutListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.pauseView();

        // performClick runs the close button's listener synchronously, so that listener finishes
        // before any user data is cleared.
        this.profile.closeButton.performClick();

        this.profile.app.pageModel.user.clear();

        // A null where clause deletes every row; the returned count only chooses a branch.
        if (this.profile.app.connectionMonitor.getWritableDatabase().delete("USER",
                null, null) > 0) {
            UID_PROFILE.pauseView();
        }
        else{
            UID_PROFILE.pauseView();
        }

        // send DISCONNECT_ACTION
        if (this.profile.app.chatClient.isConnected()) {
            // The chat's user id is set to "-1" before the broadcast so receivers see the logged-out id.
            this.profile.app.chatClient.userId = "-1";

            Bundle msgBundle = new Bundle();
            // The extras carry STAT set to the action name and ERR set to an empty string.
            msgBundle.putString("STAT", "DISCONNECT_ACTION");
            msgBundle.putString("ERR", "");

            Intent  intent = new Intent("DISCONNECT_ACTION");
            intent.putExtras(msgBundle);
            // LocalBroadcastManager delivers the intent only to receivers registered inside this
            // app's process.
            LocalBroadcastManager.getInstance(this.profile.app.getApplicationContext()).sendBroadcast(intent);
        }
    }
}
