/*
 * Passes its profile to the static UID_PROFILE.showUpdateForm on each click;
 * ProfileRefreshListener2 does exactly the same.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

/**
 * Opens the update form on click.
 */
final class ProfileRefreshListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileRefreshListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.pauseView();
        UID_PROFILE.showUpdateForm(this.profile);
    }
}
