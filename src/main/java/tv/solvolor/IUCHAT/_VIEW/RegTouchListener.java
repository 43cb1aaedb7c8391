package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Forwards every touch to the form's gesture detector; returning false leaves the event for other
 * handlers.
 */
@SuppressLint("ClickableViewAccessibility")
final class RegTouchListener implements OnTouchListener {
    final UID_REG_FORM form;


    RegTouchListener(final UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Only the release of a touch triggers onAppPause (empty); all events reach the detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.form.onAppPause();
        }

        this.form.gestureDetector.onTouchEvent(event);
        return false;
    }

}
