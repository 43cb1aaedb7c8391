package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.widget.AdapterView;

//A_TYPE_OBJ_ACTION
final class ATypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Maps the spinner selection to a type code; the list order of typeCodes must match the
     * spinner's entries.
     */
    final A_UPDATE_FORM form;
    
    ATypeSpinnerListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        new StringBuilder("A_TYPE_OBJ_ACTION : public void onItemSelected(AdapterView<?> parent, View view, int pos:")
                .append(position).append(", long id:").append(id).append(") {");
        A_UPDATE_FORM.doNothing();
        
        // Indexes by id, which assumes the adapter's ids equal positions, as a plain array adapter
        // gives.
        form.typeValue = form.typeCodes[(int) id];
    }
    
    @Override
    public final void onNothingSelected(AdapterView parent) {
        A_UPDATE_FORM.doNothing();
        // An empty type makes submit fail with the CA error.
        form.typeValue = "";
    }
}
