/*
 * Gesture callbacks for the update form in which only a single tap does any work. That tap calls
 * the form's doNothing hook and hides the soft keyboard for whichever view has focus on the
 * loading screen. Every callback that returns a value returns false, so events are never consumed
 * and other handlers still receive them.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.Activity;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// touch action listeners
final class UpdateGestureListener extends SimpleOnGestureListener {
    final UID_UPDATE_FORM form;


    UpdateGestureListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean onFling(
            final MotionEvent event1, final MotionEvent event2, final float velocityX,
            final float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent event) {
    }

    @Override
    public final boolean onScroll(
            final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent event) {
        this.form.doNothing();

        final View view = this.form.app.loadingScreen.getCurrentFocus();
        // Focus is not cleared here, unlike in the submit and photo listeners, so the field keeps
        // focus after the keyboard closes.
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) this.form.app.loadingScreen.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

}
