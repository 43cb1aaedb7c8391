/*
 * Switches FCS_A_SHOW to tab 1 and runs its animateIndicator when a touch lifts; other actions are
 * ignored.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class ShowTouchListener implements View.OnTouchListener {
    final FCS_A_SHOW fCSASHOW;

    ShowTouchListener(FCS_A_SHOW fCSASHOW) {
        this.fCSASHOW = fCSASHOW;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            	 fCSASHOW.doNothing();

                this.fCSASHOW.currentTab = 1;
                this.fCSASHOW.animateIndicator();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as clicks,
        // still runs.
        return false;
    }
}
