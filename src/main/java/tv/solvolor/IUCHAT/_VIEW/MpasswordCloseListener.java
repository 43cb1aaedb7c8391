/*
 * Click handler that dismisses the UID_MPASSWORD_FORM panel by calling its slideOut method, with
 * no other state change.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class MpasswordCloseListener implements View.OnClickListener {
    final UID_MPASSWORD_FORM form;

    MpasswordCloseListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onClick(View paramView) {
        this.form.noOp();
        this.form.slideOut();
    }
}
