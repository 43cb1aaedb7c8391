/*
 * On touch release, flips the shared switchStat between "1" and "0", refreshes the host through
 * updateSwitchState, broadcasts U_PUBLISH_SWITCH_ACTION, and then turns flash off.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") final class SwitchTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST_TOOL host;
SwitchTouchListener(U_PUBLISH_LAST_TOOL host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpSecond();
                // Any value other than "1" becomes "1".
                if(host.app.model.publish.switchStat.equalsIgnoreCase("1")){
                    host.app.model.publish.switchStat="0";
                }else{
                    host.app.model.publish.switchStat="1";
                }
                host.updateSwitchState();
                Bundle data = new Bundle();
                data.putString("STAT", "");
                data.putString("ERR", "");
                Intent intent4 = new Intent("U_PUBLISH_SWITCH_ACTION");
                intent4.putExtras(data);
                LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent4);

                // Flash is reset and redrawn after every switch toggle in either direction.
                // FlashToggleTouchListener refuses to turn flash on while switchStat is "1", so
                // this keeps the two flags consistent. LocalBroadcastManager delivers later on the
                // main thread, so receivers of the switch broadcast already see flashStat "0".
                host.app.model.publish.flashStat = "0";
                host.updateFlashState();

                break;
            default:
                break;
        }
        return false;
    }
}
