package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

/**
 * Reloads the profile on click.
 */
final class ProfileRefreshListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileRefreshListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.trace();
        this.profile.refresh();
    }
}
