/*
 * Each click hides the registration form after a hook call; nothing else is refreshed here.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class RegFormRefreshListener implements View.OnClickListener {
    final UID_REG_FORM form;

    RegFormRefreshListener(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        UID_REG_FORM.onAppResume();

        this.form.hide();
    }
}
