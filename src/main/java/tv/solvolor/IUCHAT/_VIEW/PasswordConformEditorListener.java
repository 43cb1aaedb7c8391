/*
 * Moves focus to the new-password field when the keyboard's Next action fires in the field this
 * listener is attached to. Any other action returns false and gets the editor's default handling.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordConformEditorListener implements TextView.OnEditorActionListener {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformEditorListener( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
		
		new StringBuilder( "public boolean onEditorAction(TextView view, int actionId:" ).append( actionId ).append( ", android.view.KeyEvent event:" ).append( event ).append( ") {" );
		this.form.emptyHookF();
		
		// Only Next is taken over here; actions such as Done or Go fall through unhandled.
		if( actionId == EditorInfo.IME_ACTION_NEXT ){
			
			this.form.emptyHookG();
			
			this.form.U_PASSWORD_OBJ.requestFocus();
			
			return true;
			
		}
		
		return false;
		
	}
	
}
