/*
 * Selects value 0 on the registration form: sexSelection becomes 0, which RegSubmitListener sends
 * as "0", the female button is selected with white text and the male button deselected with the
 * fixed unselected colour.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

final class RegSexZeroListener implements OnClickListener {
    final UID_REG_FORM form;


    RegSexZeroListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.onAppPause();
        this.form.sexSelection = 0;
        this.form.femaleButton.setSelected(true);
        this.form.femaleButton.setTextColor(Color.WHITE);
        this.form.maleButton.setSelected(false);
        this.form.maleButton.setTextColor(-16742196);
    }

}
