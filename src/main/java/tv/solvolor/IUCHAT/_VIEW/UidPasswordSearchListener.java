/*
 * Starts a password lookup. It shows the progress dialog, hides the keyboard and old error
 * markers, then stores the chosen type and the typed value in the form's cache and passes them to
 * the shared passwordFieldUpdater. count picks the type: 0 nickname, 1 email, 2 tel, as set by the
 * tab listeners. A non-null Bundle from submitField is shown as an error and closes the dialog; a
 * null result leaves the dialog showing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.os.Bundle;
import android.view.View;

final class UidPasswordSearchListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordSearchListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		this.form.progressDialog.show();
		
		android.view.inputmethod.InputMethodManager inputMethodManager;
		android.view.View mainForm = this.form.app.loadingScreen.getCurrentFocus();
		if( mainForm != null ){
			inputMethodManager = (android.view.inputmethod.InputMethodManager)this.form.app.loadingScreen.getSystemService( android.content.Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow( mainForm.getWindowToken(), 0 );
			mainForm.clearFocus();
		}
		
		if( this.form.alert.getVisibility() == android.view.View.VISIBLE ){
			this.form.alert.setVisibility( android.view.View.INVISIBLE );
		}
		
		this.form.alertIcon.setVisibility( android.view.View.INVISIBLE );
		
		this.form.divider.setBackgroundColor( android.graphics.Color.LTGRAY );
		
		this.form.errorView.setText( "" );
		
		Bundle errMsg = null;
		
		// A count outside 0 to 2 leaves errMsg null, so nothing is submitted and the dialog stays
		// open.
		if( this.form.count == 0 ){
			// PUT and DATA are written before submitField runs, so the cache holds the value even
			// when the submission is rejected.
			this.form.cache.put( "PUT", "NICKNAME" );
			this.form.cache.put( "DATA", this.form.inputField.getText().toString() );
			errMsg = this.form.app.passwordFieldUpdater.submitField( "NICKNAME" , this.form.inputField.getText().toString() );
			
		}else if( this.form.count == 1 ){
			this.form.cache.put( "PUT", "EMAIL" );
			this.form.cache.put( "DATA", this.form.inputField.getText().toString() );
			errMsg = this.form.app.passwordFieldUpdater.submitField( "EMAIL" , this.form.inputField.getText().toString() );
			
		}else if( this.form.count == 2 ){
			this.form.cache.put( "PUT", "TEL" );
			this.form.cache.put( "DATA", this.form.inputField.getText().toString() );
			errMsg = this.form.app.passwordFieldUpdater.submitField( "TEL" , this.form.inputField.getText().toString() );
			
		}
		
		if( errMsg != null ){
			this.form.showError( errMsg );
			this.form.progressDialog.dismiss();
		}
		
	}
	
}
