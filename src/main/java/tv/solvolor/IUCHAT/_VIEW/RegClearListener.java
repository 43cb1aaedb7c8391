/*
 * Click handler for the registration form that calls the form's onAppPause hook and then hides the
 * form, without reading or clearing any field.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.View.OnClickListener;

final class RegClearListener implements OnClickListener {
    final UID_REG_FORM form;


    RegClearListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.onAppPause();
        this.form.hide();
    }

}
