/*
 * Passes every touch on the uid update form to that form's gestureDetector and returns false, so
 * the touched view still gets the event, the same as AFormTouchListener does for the other form.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") 
final class UidFormTouchListener implements View.OnTouchListener {
    final UID_UPDATE_FORM form;
    
    UidFormTouchListener(UID_UPDATE_FORM form) {
        this.form = form;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //MotionEvent UP,指離開螢幕
            UID_UPDATE_FORM.doNothing();
        }
        form.gestureDetector.onTouchEvent(event);
        return false;
}
}
