/*
 * Toggles the shared flashStat on touch release and broadcasts U_PUBLISH_FLASH_ACTION so local
 * receivers can react. Turning flash on is refused while switchStat is "1". SwitchTouchListener
 * sets flashStat to "0" on each switch toggle, so together they keep flash off in that state.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility") final class FlashToggleTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST_TOOL host;
FlashToggleTouchListener(U_PUBLISH_LAST_TOOL host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                new StringBuilder("private class STICK_ACTION implements View.OnTouchListener { : ACTION_UP:_APP._Model.APP.PUBLISH_FLASH_STAT:").append(host.app.model.publish.flashStat);
                host.noOpSecond();
                if(host.app.model.publish.flashStat.equalsIgnoreCase("1")){
                    host.app.model.publish.flashStat="0";
                }else{
                    // This branch is reached only when flash was off. With switchStat "1", the
                    // flag stays "0" and the view is refreshed. The break then leaves before the
                    // broadcast, so no U_PUBLISH_FLASH_ACTION goes out.
                    if(host.app.model.publish.switchStat.equalsIgnoreCase("1"))
                    {
                        host.noOpFirst();
                        host.app.model.publish.flashStat="0";
                        host.updateFlashState();
                        break;
                    }
                    host.app.model.publish.flashStat="1";
                }
                host.updateFlashState();
                // The broadcast carries empty STAT and ERR, so receivers must read the new value
                // from flashStat itself.
                Bundle data = new Bundle();
                data.putString("STAT", "");
                data.putString("ERR", "");
                Intent intent4 = new Intent("U_PUBLISH_FLASH_ACTION");
                intent4.putExtras(data);
                LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent4);
                break;
            default:
                break;
        }
        return false;
    }
}
