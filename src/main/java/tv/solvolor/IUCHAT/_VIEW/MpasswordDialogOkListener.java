/*
 * Dialog button handler that dismisses the dialog and then slides the UID_MPASSWORD_FORM panel
 * out. The button index is ignored, so any button does the same.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;

final class MpasswordDialogOkListener implements DialogInterface.OnClickListener {
    final UID_MPASSWORD_FORM form;

    MpasswordDialogOkListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.form.noOp();
        paramDialogInterface.dismiss();
        this.form.slideOut();
    }
}
