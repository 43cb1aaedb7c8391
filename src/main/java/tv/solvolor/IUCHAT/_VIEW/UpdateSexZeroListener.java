/*
 * Selects value 0 on the update form: defaultSex becomes 0, which UpdateSubmitListener sends as
 * "0", the female button is selected with white text and the male button deselected with the fixed
 * unselected colour.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

final class UpdateSexZeroListener implements OnClickListener {
    final UID_UPDATE_FORM form;


    UpdateSexZeroListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onClick(final View v) {
        this.form.doNothing();
        this.form.defaultSex = 0;

        this.form.femaleButton.setSelected(true);
        this.form.femaleButton.setTextColor(Color.WHITE);
        this.form.maleButton.setSelected(false);
        this.form.maleButton.setTextColor(-16742196);
    }

}
