/*
 * Hides the soft keyboard when the attached view is clicked. The window token comes from whichever
 * view in the loadingScreen activity has focus.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;

final class UidPasswordHideKeyboardListener implements View.OnClickListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordHideKeyboardListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onClick( View view ){
		
		this.form.noop();
		
		android.view.inputmethod.InputMethodManager inputMethodManager;
		android.view.View mainForm = this.form.app.loadingScreen.getCurrentFocus();
		// getCurrentFocus returns null when no view holds focus, and then there is no window token
		// for hideSoftInputFromWindow.
		if( mainForm != null ){
			inputMethodManager = (android.view.inputmethod.InputMethodManager)this.form.app.loadingScreen.getSystemService( android.content.Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow( mainForm.getWindowToken(), 0 );
		}
		
	}
	
}
