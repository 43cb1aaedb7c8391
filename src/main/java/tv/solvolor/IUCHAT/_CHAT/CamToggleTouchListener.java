/*
 * On each touch release, toggles the shared publishCamStat, tells the chat server the new state
 * with a CHANGE_CAM_STAT_V1 message, then asks the host to refresh through updateStarState. The
 * model and the message use different codes for the on state: the model stores "1" while the
 * message carries STAT "9".
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

@SuppressLint("ClickableViewAccessibility") final class CamToggleTouchListener implements View.OnTouchListener {
    final U_PUBLISH_LAST_TOOL host;
    CamToggleTouchListener(U_PUBLISH_LAST_TOOL host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpSecond();
                // Both "1" and "9" count as on. For example, "9" leads here, becomes "0" and sends
                // STAT "0". A following tap finds "0", takes the else branch, stores "1" and sends
                // STAT "9".
                if(host.app.model.publish.publishCamStat.equalsIgnoreCase("1") || host.app.model.publish.publishCamStat.equalsIgnoreCase("9"))
                {
                    host.app.model.publish.publishCamStat = "0";

                    HashMap<String, String> params = new HashMap<>();
                    params.put("P", "CHANGE_CAM_STAT_V1");
                    params.put("AID", host.app.model.user.uid);
                    params.put("ROOM", "0");
                    params.put("STAT", "0");
                    params.put("CAM", "1");
                    params.put("MIC", "1");
                    params.put("CAM_STAT", "1");
                    params.put("MIC_STAT", "1");
                    // The two messages differ only in STAT. MX passes the current mxStat through
                    // unchanged.
                    params.put("MX", host.app.model.publish.mxStat);
                    host.app.chatClient.sendMessage(params);
                }else{
                    host.app.model.publish.publishCamStat = "1";

                    HashMap<String, String> params = new HashMap<>();
                    params.put("P", "CHANGE_CAM_STAT_V1");
                    params.put("AID", host.app.model.user.uid);
                    params.put("ROOM", "0");
                    params.put("STAT", "9");
                    params.put("CAM", "1");
                    params.put("MIC", "1");
                    params.put("CAM_STAT", "1");
                    params.put("MIC_STAT", "1");
                    params.put("MX", host.app.model.publish.mxStat);
                    host.app.chatClient.sendMessage(params);
                }
                // This runs after the model was changed, so the refresh reads the new
                // publishCamStat.
                host.updateStarState();
                break;
            default:
                break;
        }
        return false;
    }
}
