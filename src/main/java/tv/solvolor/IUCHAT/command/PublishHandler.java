/*
 * Records whether this client is publishing, as reported by a server message, and announces it
 * locally. handlePublish stores ANAME in app.chatClient.sessionUid when STAT is "1" and empties it
 * otherwise. It then broadcasts FCS_CHAT3_U_PUBLISH with STAT "1" or "0". A JSON read error is
 * broadcast as FCS_CHAT3_U_PUBLISH_ERR.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class PublishHandler {

    private APP app = null;

    public PublishHandler() {
        app = (APP) APP.getInstance();
    }

    public final String handlePublish(JSONObject json) {
        String classname = getClass().getSimpleName();
        boolean result = false;
        // Without STAT, sessionUid keeps its previous value and no broadcast is sent.
        if (json.has("STAT")) {
            result = true;
        }
        try {
            if (result) {
                String _STAT = "", _ANAME = "";
                if (json.has("STAT")) {
                    _STAT = json.getString("STAT");
                }
                if (json.has("ANAME")) {
                    _ANAME = json.getString("ANAME");
                }
                // STAT is read as text and compared with "1", so any other value, such as "2" or
                // an empty string, counts as not publishing. STAT "1" without ANAME stores an
                // empty sessionUid.
                if (_STAT.equalsIgnoreCase("1")) {
                    app.chatClient.sessionUid = _ANAME;
                    Intent intent = new Intent("FCS_CHAT3_U_PUBLISH");
                    intent.putExtra("STAT", "1");
                    intent.putExtra("ANAME", _ANAME);
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                } else {
                    app.chatClient.sessionUid = "";
                    Intent intent = new Intent("FCS_CHAT3_U_PUBLISH");
                    intent.putExtra("STAT", "0");
                    intent.putExtra("ANAME", "");
                    LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                }
            }
        } catch (JSONException e) {
            new StringBuilder("JSONException E:").append(e);
            classname = getClass().getSimpleName();
            Intent intent = new Intent("FCS_CHAT3_U_PUBLISH_ERR");
            intent.putExtra("STAT", "SYS");
            intent.putExtra("ERR", e);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }
        // Always returns null.
        return null;
    }
}
