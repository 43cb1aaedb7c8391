/*
 * Receives the broadcast for a rejected password-reset request, hands its extras to the form's
 * error display, then closes the progress dialog opened on submit.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PasswordConformErrorReceiver extends BroadcastReceiver {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformErrorReceiver( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// getExtras returns null when the sender attached none, and that null is passed on
		// unchanged.
		Bundle data = intent.getExtras();
		
		new StringBuilder( "private BroadcastReceiver UID_PASSWORD_CONFORM_ERR = new BroadcastReceiver() {:DATA:" ).append( data );
		this.form.emptyHookF();
		
		this.form.showServerError( data );
		
		this.form._ProgressDialog.dismiss();
		
	}
	
}
