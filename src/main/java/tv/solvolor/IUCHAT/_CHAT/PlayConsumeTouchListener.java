/*
 * Consumes every touch event on its view by returning true, so the view's own touch and click
 * handling never see it. On a finished tap it also calls owner.printClassName.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 *攔截觸控事件
 */
@SuppressLint("ClickableViewAccessibility")
final class PlayConsumeTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    PlayConsumeTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();
                break;
        }
        return true;
    }
}
