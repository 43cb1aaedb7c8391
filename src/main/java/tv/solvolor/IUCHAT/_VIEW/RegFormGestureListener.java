/*
 * Gesture callbacks for the registration form. A single tap-up hides the soft keyboard from the
 * focused view, and fling, scroll, confirmed taps and long presses are all ignored. Every boolean
 * callback returns false, so the detector reports none of these gestures as handled.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegFormGestureListener extends GestureDetector.SimpleOnGestureListener {
    final UID_REG_FORM form;

    RegFormGestureListener(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean  onSingleTapUp(MotionEvent e) {

        UID_REG_FORM.onAppResume();

        // getCurrentFocus returns null when nothing has focus; then there is no window token and
        // the keyboard is left alone.
        View foo = this.form.app.loadingScreen.getCurrentFocus();
        if (foo != null) {
            InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(foo.getWindowToken(), 0);
        }
        // False here means the tap-up is not treated as consumed, even though the keyboard may
        // have been hidden.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {}
}
