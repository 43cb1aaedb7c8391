/*
 * Consumes every touch on its view by returning true, so the event never reaches the view's own
 * handlers. It calls U_PLAY_LAST_TOOL.noOp for down, up and cancel, and does nothing for other
 * actions such as moves.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 *攔截觸控事件
 */
@SuppressLint("ClickableViewAccessibility")
final class ToolTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST_TOOL owner;

    ToolTouchListener(U_PLAY_LAST_TOOL tool) {
        this.owner = tool;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                U_PLAY_LAST_TOOL.noOp();
                break;
            case MotionEvent.ACTION_UP:
                U_PLAY_LAST_TOOL.noOp();
                break;
            case MotionEvent.ACTION_CANCEL:
                U_PLAY_LAST_TOOL.noOp();
                break;
        }
        return true;
    }
}
