/*
 * Handles a password success broadcast: it closes the password form's progress dialog, then shows
 * the confirm form. The confirm form is created lazily on first use, stored on the app object and
 * added to the loading screen's root layout, so later broadcasts reuse that one instance.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PasswordOkReceiver extends BroadcastReceiver {
    final UID_PASSWORD_FORM form;

    PasswordOkReceiver(UID_PASSWORD_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver UID_PASSWORD_OK = new BroadcastReceiver() {:DATA:").append(bundle);

        UID_PASSWORD_FORM.noop();

        this.form.progressDialog.dismiss();

        // The null check stops a second confirm form from being added to the layout.
        if (this.form.app.passwordConfirmForm == null) {
            this.form.app.passwordConfirmForm = new UID_PASSWORD_CONFORM_FORM(this.form.app.loadingScreen);
            this.form.app.loadingScreen.rootLayout.addView(this.form.app.passwordConfirmForm);
        }

        // Both cached values are cast to String, so a cached value of another type throws
        // ClassCastException here.
        this.form.app.passwordConfirmForm
                .putParam((String) this.form.cache.get("PUT"),
                        (String) this.form.cache.get("DATA"));

        // Moving it to the front before show draws it above the layout's other children.
        this.form.app.loadingScreen.rootLayout.bringChildToFront(this.form.app.passwordConfirmForm);
        this.form.app.passwordConfirmForm.show();
    }
}
