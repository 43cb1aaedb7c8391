/*
 * Shows the password form on each click, after a pause hook call, by bringing it to the front and
 * sliding it in.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class ProfileMPasswordListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileMPasswordListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.pauseView();

        // The form is built once and then stored on the app object, so later clicks reuse it
        // instead of adding a second child to the root layout.
        if (this.profile.app.uidMPasswordForm == null) {
            this.profile.app.uidMPasswordForm = new UID_MPASSWORD_FORM(this.profile.app.loadingScreen);
            this.profile.app.loadingScreen.rootLayout.addView(this.profile.app.uidMPasswordForm);
        }

        this.profile.app.loadingScreen.rootLayout.bringChildToFront(this.profile.app.uidMPasswordForm);
        this.profile.app.uidMPasswordForm.slideIn();
    }
}
