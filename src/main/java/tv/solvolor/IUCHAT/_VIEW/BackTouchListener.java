/*
 * Touch handler that asks the loading screen to request permissions when the finger lifts and
 * ignores every other touch action.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class BackTouchListener implements View.OnTouchListener {

    final LOADING loading;

    BackTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                loading.requestPermissions();
                break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
