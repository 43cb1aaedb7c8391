/*
 * Swallows every touch on the host's view. The host's noOpE runs on release, and returning true
 * marks each event as consumed by this listener.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PublishConsumeTouchListener implements View.OnTouchListener {
    final U_PUBLISH_LAST host;
    PublishConsumeTouchListener(U_PUBLISH_LAST host){this.host=host;}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                break;
            default:
                break;
        }
        return true;
    }
}
