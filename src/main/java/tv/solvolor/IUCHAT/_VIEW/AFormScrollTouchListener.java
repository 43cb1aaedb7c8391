/*
 * Stops the parent from intercepting touch events while a touch is in progress and lets it
 * intercept again once the finger lifts, so the touched view keeps move events; returning false
 * leaves each event to the view itself.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") 
final class AFormScrollTouchListener implements View.OnTouchListener {
    final A_UPDATE_FORM form;
    
    AFormScrollTouchListener(A_UPDATE_FORM form) {
        this.form = form;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //MotionEvent UP,指離開螢幕
            A_UPDATE_FORM.doNothing();
            view.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            // Any action other than ACTION_UP, such as DOWN or MOVE, sets the block.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            
        }
        return false;
        
}
}
