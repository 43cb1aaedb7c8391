/*
 * Gesture handler for the lookup form. A single tap hides the soft keyboard. Scroll, fling,
 * confirmed tap and long press do nothing. Every boolean handler returns false, so this listener
 * never consumes a gesture.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class UidPasswordGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordGestureListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		
		return false;
		
	}
	
	@Override
	public final boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		
		return false;
		
	}
	@Override
	public final boolean onSingleTapUp( MotionEvent event ){
		
		this.form.noop();
		
		android.view.inputmethod.InputMethodManager inputMethodManager;
		// Only the keyboard is hidden here; focus stays on the field, while the search listener
		// also clears it.
		android.view.View view = this.form.app.loadingScreen.getCurrentFocus();
		if( view != null ){
			inputMethodManager = (android.view.inputmethod.InputMethodManager)this.form.app.loadingScreen.getSystemService( android.content.Context.INPUT_METHOD_SERVICE );
			inputMethodManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
		}
		
		// Returning false lets onSingleTapConfirmed and the view's own handling still see the tap.
		return false;
		
	}
	
	@Override
	public final boolean onSingleTapConfirmed( MotionEvent event ){
		
		return false;
		
	}
	
	@Override
	public final void onLongPress( MotionEvent event ){
		
	}
	
}
