/*
 * Touch handler for the play screen's root view. When the finger is lifted, it calls the static
 * U_PLAY_TOP_TOOL.reset and then sends a local "ROOT_CLICK" broadcast with STAT "0" and an empty
 * ERR. These are the same intent and extras that the video click handlers send.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PlayRootClickTouchListener implements View.OnTouchListener {
    final U_PLAY_TOP_TOOL tool;

    PlayRootClickTouchListener(U_PLAY_TOP_TOOL tool) {
        this.tool = tool;
    }

    // The second parameter only widens access to the private constructor.

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // reset comes before the broadcast, so it has run by the time receivers handle
                // ROOT_CLICK.
                U_PLAY_TOP_TOOL.reset();
                Bundle streamExtras = new Bundle();
                streamExtras.putString("STAT", "0");
                streamExtras.putString("ERR", "");
                Intent execAction = new Intent("ROOT_CLICK");
                execAction.putExtras(streamExtras);
                LocalBroadcastManager.getInstance(tool.app.getApplicationContext()).sendBroadcast(execAction);
                break;
            default:
                break;
        }
        // Returning true consumes every action, including the initial down. Android delivers the
        // later ACTION_UP only after the down has been consumed.
        return true;
    }
}
