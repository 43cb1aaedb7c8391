/*
 * Handles the button of the reset-complete alert: it dismisses that alert, then hides the form
 * passed in at construction.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.DialogInterface;

final class PasswordConformDialogListener implements DialogInterface.OnClickListener {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformDialogListener( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		this.form.emptyHookF();
		
		dialog.dismiss();
		this.form.hide();
		
	}
	
}
