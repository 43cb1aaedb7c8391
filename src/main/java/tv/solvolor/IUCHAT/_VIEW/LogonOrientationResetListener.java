/*
 * Click handler that releases any orientation lock on the loading-screen activity by requesting
 * SCREEN_ORIENTATION_UNSPECIFIED (-1), then hides the logon form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class LogonOrientationResetListener implements View.OnClickListener {
    final UID_LOGON_FORM form;

    LogonOrientationResetListener(UID_LOGON_FORM paramUID_LOGON_FORM) {
        this.form = paramUID_LOGON_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        form.logEnter();
        this.form.app.loadingScreen.setRequestedOrientation(-1);
        this.form.hide();
    }
}
