/*
 * Touch listener for a U_PUBLISH_LAST_TOOL view. It calls the host's noOpSecond on press, release
 * and cancel, and consumes every touch event.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") final class ActionTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST_TOOL host;
ActionTouchListener(U_PUBLISH_LAST_TOOL host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                host.noOpSecond();
                break;
            case MotionEvent.ACTION_UP:
                host.noOpSecond();
                break;
            case MotionEvent.ACTION_CANCEL:
                host.noOpSecond();
                break;
            default:
                break;
        }
        // Returning true for every action, including the ignored ones, keeps the view's own click
        // and long-press handling from running.
        return true;
    }
}
