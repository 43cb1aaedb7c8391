/*
 * On touch release, sets sendStat to "1", stickBtnStat to true and toolPanelOpen to false in the
 * shared publish model, then broadcasts U_PUBLISH_STICK_ICON_ACTION with that name as STAT. It
 * sends the same broadcast as PublishLastToolStickIconTouchListener, so receivers cannot tell
 * which control was tapped; only the toolPanelOpen change differs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class StickRequestTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST host;
StickRequestTouchListener(U_PUBLISH_LAST host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                host.app.model.publish.sendStat = "1";
                host.app.model.publish.stickBtnStat = true;
                host.app.model.publish.toolPanelOpen = false;
                Bundle data = new Bundle();
                data.putString("STAT", "U_PUBLISH_STICK_ICON_ACTION");
                data.putString("ERR", "");
                Intent intent4 = new Intent("U_PUBLISH_STICK_ICON_ACTION");
                intent4.putExtras(data);
                // Returning false afterwards leaves the release to the view's own click handling
                // as well.
                LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent4);
                break;
            default:
                break;
        }
        return false;
    }
}
