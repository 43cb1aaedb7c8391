/*
 * Dialog button handler for the registration form: after the onAppPause hook it dismisses the
 * clicked dialog and hides the form; the pressed button is ignored, so every button acts the same.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;

final class RegDialogDismissListener implements DialogInterface.OnClickListener {
    final UID_REG_FORM form;


    RegDialogDismissListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final DialogInterface i, final int which) {
        this.form.onAppPause();
        i.dismiss();
        this.form.hide();
    }

}
