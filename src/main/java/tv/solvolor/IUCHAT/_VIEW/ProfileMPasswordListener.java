package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

/**
 * Opens the password form, building it on first use.
 */
final class ProfileMPasswordListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileMPasswordListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.trace();

        // The form is created and added to the root layout only once and reused afterwards.
        if (this.profile.app.mPasswordForm == null) {
            this.profile.app.mPasswordForm = new UID_MPASSWORD_FORM(this.profile.app.mainActivity);
            this.profile.app.mainActivity.rootLayout.addView(this.profile.app.mPasswordForm);
        }

        // Brought to front so it draws above any other child of the root layout before sliding in.
        this.profile.app.mainActivity.rootLayout.bringChildToFront(this.profile.app.mPasswordForm);
        this.profile.app.mPasswordForm.slideIn();
    }
}
