/*
 * Click handler that closes the UID_PASSWORD_CONFORM_FORM by calling its hide method after the
 * form's emptyHookF call.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class PasswordConformCloseListener implements View.OnClickListener {
    final UID_PASSWORD_CONFORM_FORM form;

    PasswordConformCloseListener(UID_PASSWORD_CONFORM_FORM paramUID_PASSWORD_CONFORM_FORM) {
        this.form = paramUID_PASSWORD_CONFORM_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.emptyHookF();
        this.form.hide();
    }
}
