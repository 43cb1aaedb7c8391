/*
 * Same behaviour as ProfileRefreshListener: each click hands this listener's profile to the static
 * UID_PROFILE.showUpdateForm.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

/**
 * Opens the update form on click.
 */
final class ProfileRefreshListener2 implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileRefreshListener2(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.pauseView();
        UID_PROFILE.showUpdateForm(this.profile);
    }
}
