/*
 * Passes every touch on the form to its gesture detector and also calls a form hook when the
 * finger lifts. Returning false leaves the touched view free to handle the event itself.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PasswordConformTouchListener implements View.OnTouchListener {
	
	final UID_PASSWORD_CONFORM_FORM form;
	
	PasswordConformTouchListener( UID_PASSWORD_CONFORM_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final boolean onTouch( View v , MotionEvent event ){
		
		if( event.getAction() == MotionEvent.ACTION_UP ){
			
			this.form.emptyHookF();
			
		}
		
		this.form.gestureDetector.onTouchEvent( event );
		
		return false;
	}
}
