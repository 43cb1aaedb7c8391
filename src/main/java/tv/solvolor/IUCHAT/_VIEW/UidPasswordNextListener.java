/*
 * Forwards a click to the form's submit button, so this control triggers the same listener as
 * tapping submit directly.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UidPasswordNextListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordNextListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		this.form.submitButton.performClick();
		
	}
	
}
