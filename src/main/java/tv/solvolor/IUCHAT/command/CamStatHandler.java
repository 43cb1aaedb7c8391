/*
 * Turns the server's answer to a camera status change into one local broadcast. The STAT value is
 * compared without regard to case against a fixed set of codes. The outcome decides the action
 * (…_CHANGE_CAM_STAT_OK or …_CHANGE_CAM_STAT_ERR) and the STAT and ERR extras. A message without
 * STAT produces no broadcast at all.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class CamStatHandler {
    private APP app = null;

    public CamStatHandler() {
        this.app = (APP) APP.getInstance();
    }

    /**
     * Checks the STAT value against each code in turn, re-reading it from the JSON at every test,
     * and sends exactly one broadcast for any message that has STAT.
     */
    public final String handle(JSONObject json) {
        this.getClass().getSimpleName();
        if (json.has("STAT")) {
            try {
                Intent intent;
                // The cast requires STAT to be a JSON string, and only JSONException is caught
                // below.
                if (((String) json.get("STAT")).equalsIgnoreCase("OK")) {
                    intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
                    intent.putExtra("STAT", "OK");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                } else if (((String) json.get("STAT")).equalsIgnoreCase("OK_AUTO")) {
                    intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
                    intent.putExtra("STAT", "OK_AUTO");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                } else if (((String) json.get("STAT")).equalsIgnoreCase("NO")) {
                    // A NO answer still goes out on the OK action, but its STAT extra is
                    // ERR_PASSWORD, so receivers must check STAT and not only the action.
                    intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_OK");
                    intent.putExtra("STAT", "ERR_PASSWORD");
                    intent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                } else {
                    Intent errorIntent;
                    if (((String) json.get("STAT")).equalsIgnoreCase("ERR_CONNECT_ID")) {
                        // Each known failure code is echoed back in STAT along with its own
                        // user-facing ERR text.
                        errorIntent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                        errorIntent.putExtra("STAT", "ERR_CONNECT_ID");
                        errorIntent.putExtra("ERR", "開播 失敗~連線失敗");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_NAME")) {
                        errorIntent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                        errorIntent.putExtra("STAT", "ERR_NAME");
                        errorIntent.putExtra("ERR", "開播 失敗~對象離線");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_MAX")) {
                        errorIntent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                        errorIntent.putExtra("STAT", "ERR_MAX");
                        errorIntent.putExtra("ERR", "開播 失敗~最多只能3位來賓 開播");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_CAM_STAT")) {
                        errorIntent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                        errorIntent.putExtra("STAT", "ERR_CAM_STAT");
                        errorIntent.putExtra("ERR", "開播 失敗~對象不 開播");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
                    } else {
                        // Any unrecognized STAT, for example an empty string, becomes a generic
                        // ERR with an empty message.
                        intent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                        intent.putExtra("STAT", "ERR");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {
                "JSONException E:".concat(String.valueOf(e));
                this.getClass().getSimpleName();
                // On a parse failure the exception object itself goes into ERR as a Serializable
                // extra, so receivers get an exception here rather than a string.
                Intent exceptionIntent = new Intent("FCS_CHAT3_CHANGE_CAM_STAT_ERR");
                exceptionIntent.putExtra("STAT", "SYS");
                exceptionIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(exceptionIntent);
            }
        }

        // Always returns null; the result is delivered only by broadcast.
        return null;
    }
}
