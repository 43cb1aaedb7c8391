/*
 * Feeds every touch on its view into the logon form's gesture detector and returns false, so the
 * view still receives and handles the event as usual.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class LogonTouchListener implements View.OnTouchListener {
    final UID_LOGON_FORM form;

    LogonTouchListener(UID_LOGON_FORM paramUID_LOGON_FORM) {
        this.form = paramUID_LOGON_FORM;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.form.gestureDetector.onTouchEvent(paramMotionEvent);
        return false;
    }
}
