/*
 * Turns an up action on the owner's title root into a local "ROOT_CLICK" broadcast with STAT "0",
 * the same action the menu and top root listeners send.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class PlayTitleRootTouchListener
        implements View.OnTouchListener
{
    final U_PLAY_TOP_TITLE owner;

    PlayTitleRootTouchListener(U_PLAY_TOP_TITLE owner)
    {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                U_PLAY_TOP_TITLE.reset();

                Bundle _data_menu = new Bundle();
                // No ERR entry is added here, so receivers reading ERR from this broadcast get
                // null.
                _data_menu.putString("STAT", "0");
                Intent _Intent = new Intent("ROOT_CLICK");
                _Intent.putExtras(_data_menu);
                LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(_Intent);
                break;
        }
        // Returning true consumes every event for this view.
        return true;
    }
}
