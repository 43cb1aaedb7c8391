/*
 * Click handler that closes the update form: it calls the form's doNothing hook and hides the form
 * without reading or sending any field.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.View.OnClickListener;

final class UpdateCancelListener implements OnClickListener {
    final UID_UPDATE_FORM form;


    UpdateCancelListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.doNothing();

        this.form.hide();
    }

}
