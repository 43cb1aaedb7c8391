/*
 * Keeps the update form's countryValue in step with the country spinner, so the submit listener
 * can read the chosen code; a selection looks the code up in form.countryCodes and no selection
 * clears it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.widget.AdapterView;

//A_COUNTRY_OBJ_ACTION
final class ACountrySpinnerListener implements AdapterView.OnItemSelectedListener {
    final A_UPDATE_FORM form;
    
    ACountrySpinnerListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        new StringBuilder("A_COUNTRY_OBJ_ACTION : public void onItemSelected(AdapterView<?> parent, View view, int pos:")
                .append(position).append(", long id:").append(id).append(") {");
        A_UPDATE_FORM.doNothing();
        
        // The row id, not the position, indexes countryCodes, so that array must follow the
        // spinner's row order.
        form.countryValue = form.countryCodes[(int) id];
    }
    
    @Override
    public final void onNothingSelected(AdapterView parent) {
        A_UPDATE_FORM.doNothing();
        // An empty string makes the submit check report COUNTRY.
        form.countryValue = "";
    }
}
