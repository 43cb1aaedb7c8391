/*
 * On a finished tap, marks the sticker button active and the gift button inactive in the shared
 * app model and sets toolButton to "1". It then broadcasts a local STICK_ICON_ACTION intent whose
 * STAT extra repeats the action and whose ERR is empty. It returns false so the view still gets
 * the event.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * 貼圖圖示
 */
@SuppressLint("ClickableViewAccessibility")
final class PlayLastStickIconTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    PlayLastStickIconTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();
                this.owner.activity.model.app.toolButton = "1";
                this.owner.activity.model.app.playStickBtnStat = true;
                this.owner.activity.model.app.playGiftBtnStat = false;
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "STICK_ICON_ACTION");
                bundle.putString("ERR", "");
                Intent intent = new Intent("STICK_ICON_ACTION");
                intent.putExtras(bundle);
                // LocalBroadcastManager delivers this only to receivers registered within the
                // app's own process.
                LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(intent);
                break;
        }
        return false;
    }
}
