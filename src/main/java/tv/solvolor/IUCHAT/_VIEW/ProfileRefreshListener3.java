/*
 * Each click runs a trace call and then refresh on the profile; listeners 4 through 7 do the same.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class ProfileRefreshListener3 implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileRefreshListener3(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.trace();
        this.profile.refresh();
    }
}
