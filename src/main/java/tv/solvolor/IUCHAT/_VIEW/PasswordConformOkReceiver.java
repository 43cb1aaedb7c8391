/*
 * Receives the broadcast for a completed password reset: it builds an alert on the app's
 * loadingScreen activity that tells the user to log in with the new password, then closes the
 * progress dialog opened on submit.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PasswordConformOkReceiver extends BroadcastReceiver {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformOkReceiver( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onReceive( Context context, Intent intent ){
		
		Bundle extras = intent.getExtras();
		
		new StringBuilder( "private BroadcastReceiver UID_PASSWORD_CONFORM_OK = new BroadcastReceiver() {:DATA:" ).append( extras );
		this.form.emptyHookF();
		
		android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder( this.form._APP.loadingScreen );
		dialog.setTitle( "重設密碼完成" );
		dialog.setMessage( "請使用新密碼登入" );
		// The confirm button's listener dismisses the alert and hides the form, so the form stays
		// in place until the user acknowledges.
		dialog.setPositiveButton( "確認",new PasswordConformDialogListener( this.form ) );
		dialog.show();
		
		this.form._ProgressDialog.dismiss();
		
	}
	
}
