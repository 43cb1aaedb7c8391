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

        UID_PASSWORD_FORM.trace();

        // The progress dialog is closed before the confirm form is built, so the spinner never
        // covers the form that follows.
        this.form.progressDialog.dismiss();

        // The confirm form is built and added to the root layout once, then reused on later
        // successes.
        if (this.form.rootClickListener.passwordConformForm == null) {
            this.form.rootClickListener.passwordConformForm = new UID_PASSWORD_CONFORM_FORM(this.form.rootClickListener.mainActivity);
            this.form.rootClickListener.mainActivity.rootLayout.addView(this.form.rootClickListener.passwordConformForm);
        }

        // Both cache values are cast to String; a non-String stored under PUT or DATA throws
        // ClassCastException here.
        this.form.rootClickListener.passwordConformForm
                .putParam((String) this.form.cache.get("PUT"),
                        (String) this.form.cache.get("DATA"));

        this.form.rootClickListener.mainActivity.rootLayout.bringChildToFront(this.form.rootClickListener.passwordConformForm);
        this.form.rootClickListener.passwordConformForm.show();
    }
}
