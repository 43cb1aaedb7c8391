/*
 * Picks the male option on the uid update form: it sets defaultSex to 1 and swaps selected state
 * and text colour between the two sex buttons.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

//切換為第二個選項
final class UidTabClickListener implements View.OnClickListener {
    final UID_UPDATE_FORM form;
    
    UidTabClickListener(UID_UPDATE_FORM form) {
        this.form = form;
    }
    
    @Override
    public final void onClick(View vu) {
        UID_UPDATE_FORM.doNothing();
        form.defaultSex=1;
        form.femaleButton.setSelected(false);
        // The selected button takes the second colour value and the other button takes the first.
        form.femaleButton.setTextColor(0xFF0088CC);
        form.maleButton.setSelected(true);
        form.maleButton.setTextColor(0xFFFFFFFF);
    }
}
