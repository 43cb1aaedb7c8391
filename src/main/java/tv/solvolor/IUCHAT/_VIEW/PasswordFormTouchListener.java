/*
 * Feeds each touch on the password form into the form's gesture detector without consuming the
 * event.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PasswordFormTouchListener implements View.OnTouchListener {
    final UID_PASSWORD_FORM form;

    private PasswordFormTouchListener(UID_PASSWORD_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            UID_PASSWORD_FORM.trace();
        }

        this.form.gestureDetector.onTouchEvent(event);

        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
