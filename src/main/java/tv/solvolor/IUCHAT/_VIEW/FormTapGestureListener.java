package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gesture callbacks for the logon form. A single tap hides the soft keyboard from whichever view
 * holds focus in the loading screen, while scroll, fling, long press and confirmed tap do nothing.
 */
final class FormTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final UID_LOGON_FORM form;

    FormTapGestureListener(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        //點擊螢幕 隱藏鍵盤
        form.logEnter();
        // With no focused view there is no window token to target, so the hide is skipped.
        View view = form.app.loadingScreen.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) form.app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning false reports the tap as not handled.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
