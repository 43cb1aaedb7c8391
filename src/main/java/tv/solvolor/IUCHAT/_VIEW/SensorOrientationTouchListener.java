/*
 * Touch handler that, on finger lift, releases any forced orientation on the loading screen and
 * collapses the publish menu.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class SensorOrientationTouchListener implements View.OnTouchListener {
    final LOADING loading;

    SensorOrientationTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                // UNSPECIFIED hands orientation back to the system, undoing the landscape or
                // portrait lock set by the publish touch handlers.
                loading.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                loading.publishMenu.collapse();
                break;
        }
        return false;
    }
}
