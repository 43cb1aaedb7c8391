/*
 * Touch handler for the zoom button that toggles the chat mode between "PC" and "APP" when the
 * finger is lifted during playback. Each toggle swaps the button's left icon, stores the new mode
 * in the shared view state, and then sends a local "SET_CHAT_MODE" broadcast. The broadcast
 * carries no mode, so receivers must read the view state, which is why the state is written before
 * sending.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import tv.solvolor.IUCHAT.R;

@SuppressLint("ClickableViewAccessibility")
final class ChatModeTouchListener implements View.OnTouchListener {
    final U_PLAY_TOP_TOOL tool;

    ChatModeTouchListener(U_PLAY_TOP_TOOL tool) {
        this.tool = tool;
    }

    // The second parameter only widens access to the private constructor.

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The static reset runs on every release, even when the page is not in playback
                // mode.
                U_PLAY_TOP_TOOL.reset();

                if (tool.app.pageModel.viewState.mode.equalsIgnoreCase("PLAY")) {
                    // Any value other than "PC" (case ignored), including "APP", goes to the else
                    // branch and becomes "PC".
                    if (tool.app.pageModel.viewState.chatMode.equalsIgnoreCase("PC")) {
                        Drawable chatMode = ContextCompat.getDrawable(tool.getContext(), R.drawable.v_size_collapse);
                        // The icon is 24 dp square, converted to pixels and truncated by the int
                        // cast. For example, density 2.625 gives 63 by 63 pixels.
                        chatMode.setBounds(0, 0, (int) (24 * tool.app.density), (int) (24 * tool.app.density));
                        // setCompoundDrawables draws with the bounds already set on the drawable,
                        // so setBounds has to come first.
                        tool.zoomButton.setCompoundDrawables(chatMode, null, null, null);
                        tool.app.pageModel.viewState.chatMode = "APP";
                        Bundle streamExtras = new Bundle();
                        // STAT and ERR are sent empty; the new mode is not part of the extras.
                        streamExtras.putString("STAT", "");
                        streamExtras.putString("ERR", "");
                        Intent execAction = new Intent("SET_CHAT_MODE");
                        execAction.putExtras(streamExtras);
                        LocalBroadcastManager.getInstance(tool.app.getApplicationContext()).sendBroadcast(execAction);
                    } else {
                        Drawable chatMode = ContextCompat.getDrawable(tool.getContext(), R.drawable.v_size_expand);
                        chatMode.setBounds(0, 0, (int) (24 * tool.app.density), (int) (24 * tool.app.density));
                        tool.zoomButton.setCompoundDrawables(chatMode, null, null, null);
                        tool.app.pageModel.viewState.chatMode = "PC";
                        Bundle streamExtras = new Bundle();
                        streamExtras.putString("STAT", "");
                        streamExtras.putString("ERR", "");
                        Intent execAction = new Intent("SET_CHAT_MODE");
                        execAction.putExtras(streamExtras);
                        LocalBroadcastManager.getInstance(tool.app.getApplicationContext()).sendBroadcast(execAction);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves every event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
