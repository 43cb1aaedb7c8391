/*
 * Touch handler for the UID_MPASSWORD_FORM panel. It calls the form's noOp hook on finger lift
 * only, forwards every event to the form's gesture detector, and returns false so the view keeps
 * its normal touch handling.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class MpasswordTouchListener implements View.OnTouchListener {
    final UID_MPASSWORD_FORM form;

    MpasswordTouchListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
            this.form.noOp();
        this.form.gestureDetector.onTouchEvent(paramMotionEvent);
        return false;
    }
}
