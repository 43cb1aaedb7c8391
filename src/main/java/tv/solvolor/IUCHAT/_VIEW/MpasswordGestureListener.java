/*
 * Gesture callbacks for the UID_MPASSWORD_FORM panel. Only a single tap-up does anything: it
 * closes the soft keyboard. Every callback returns false, so no gesture is reported as handled,
 * and fling, scroll, long press and confirmed taps are ignored.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MpasswordGestureListener extends GestureDetector.SimpleOnGestureListener {
    final UID_MPASSWORD_FORM form;

    MpasswordGestureListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        super();
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
        return false;
    }

    /**
     * A tap hides the keyboard. The focused view is looked up on the loading-screen activity
     * because its window token is what hideSoftInputFromWindow needs. Nothing happens when no view
     * has focus, and focus itself is left in place.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        this.form.noOp();
        View localView = null;
        InputMethodManager localInputMethodManager = null;
        localView = this.form.app.loadingScreen.getCurrentFocus();
        if (localView != null) {
            localInputMethodManager = (InputMethodManager) this.form.app.loadingScreen.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        return false;
    }
}
