/*
 * Listener for the tool panel's send control. Press, release and cancel each call the host's
 * noOpSecond. A release also broadcasts U_PUBLISH_SEND_ACTION with STAT "OPEN" when the shared
 * publish mode is "PUBLISH". Returning false leaves the event to the view's other handling.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") final class SendActionTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST_TOOL host;
SendActionTouchListener(U_PUBLISH_LAST_TOOL host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                host.noOpSecond();
                break;
            case MotionEvent.ACTION_UP:
                host.noOpSecond();
                // The mode check ignores case, so "publish" also passes. In any other mode a
                // release only calls noOpSecond, and sendStat stays as it was.
                if(host.app.model.publish.mode.equalsIgnoreCase("PUBLISH")) {
                    host.app.model.publish.sendStat = "1";
                    Bundle data = new Bundle();
                    data.putString("STAT", "OPEN");
                    data.putString("ERR", "");
                    Intent intent4 = new Intent("U_PUBLISH_SEND_ACTION");
                    intent4.putExtras(data);
                    LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent4);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                host.noOpSecond();
                break;
            default:
                break;
        }
        return false;
    }
}
