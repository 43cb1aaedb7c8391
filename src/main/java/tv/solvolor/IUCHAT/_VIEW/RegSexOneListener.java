/*
 * Selects value 1 on the registration form: sexSelection becomes 1, which RegSubmitListener sends
 * as "1", the male button is selected with white text and the female button deselected with the
 * fixed unselected colour.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

final class RegSexOneListener implements OnClickListener {
    final UID_REG_FORM form;


    RegSexOneListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.onAppPause();
        this.form.sexSelection = 1;
        this.form.femaleButton.setSelected(false);
        this.form.femaleButton.setTextColor(-16742196);
        this.form.maleButton.setSelected(true);
        this.form.maleButton.setTextColor(Color.WHITE);
    }

}
