/*
 * Receives a logon success broadcast and calls refreshProfile and then layoutChildren on the
 * profile, so the layout pass comes after the refresh.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ProfileLogonOkReceiver extends BroadcastReceiver {
    final UID_PROFILE profile;

    ProfileLogonOkReceiver(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_LOGON_OK = new BroadcastReceiver() {:DATA:").append(bundle);

        UID_PROFILE.pauseView();

        this.profile.refreshProfile();

        // Kept after refreshProfile so that this layout pass sees whatever the refresh changed.
        this.profile.layoutChildren();
    }
}
