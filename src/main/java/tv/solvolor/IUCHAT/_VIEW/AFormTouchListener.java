/*
 * Passes every touch on the update form to the form's gestureDetector and returns false, so the
 * touched view still handles the event itself.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") 
final class AFormTouchListener implements View.OnTouchListener {
    final A_UPDATE_FORM form;
    
    AFormTouchListener(A_UPDATE_FORM form) {
        this.form = form;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //MotionEvent UP,指離開螢幕
            A_UPDATE_FORM.doNothing();
        }
        // All actions are passed on, not only ACTION_UP, since the detector recognises taps from
        // the whole down-to-up sequence.
        form.gestureDetector.onTouchEvent(event);
        return false;
}
}
