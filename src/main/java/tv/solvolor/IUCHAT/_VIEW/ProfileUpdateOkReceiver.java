/*
 * Receives a profile update success broadcast and re-renders the profile, running refreshProfile
 * first and layoutChildren second, like the logon and photo receivers.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ProfileUpdateOkReceiver extends BroadcastReceiver {
    final UID_PROFILE profile;

    ProfileUpdateOkReceiver(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_UPDATE_OK = new BroadcastReceiver() {:DATA:").append(bundle);
        UID_PROFILE.pauseView();

        this.profile.refreshProfile();

        // Must stay after the refresh so that the layout works from the refreshed state.
        this.profile.layoutChildren();
    }
}
