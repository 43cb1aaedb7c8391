/*
 * Handles gestures on the update form. A single tap-up hides the soft keyboard of whichever view
 * has focus in the loading screen activity. The other overridden callbacks do nothing, and each
 * boolean one returns false, so no gesture is reported as consumed.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AFormGestureListener extends GestureDetector.SimpleOnGestureListener {
    final A_UPDATE_FORM form;
    
    AFormGestureListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }
    
    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        A_UPDATE_FORM.doNothing();
        
        // Focus is read from the activity; with no focused view there is no window token to pass,
        // so the keyboard step is skipped.
        View currentFocus = form.app.loadingScreen.getCurrentFocus();
        if (currentFocus != null)
        {
            //隱藏軟體鍵盤
            InputMethodManager imm =
                    (InputMethodManager) form.app.loadingScreen
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is left on the view here, whereas the photo and submit listeners also clear
            // it.
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        
        return false;
    }
    
    @Override
    public final void onLongPress(MotionEvent event) {
    }
    
    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2,
            float distanceX, float distanceY) {
        return false;
    }
    
    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX, float velocityY) {
        return false;
    }
}
