/*
 * Applies a play-status message from the chat server to one slot of the shared
 * app.pageModel.playList and notifies local listeners. handle reads STAT as the slot number and
 * copies the optional name, type and device fields into that slot. It also stamps the slot with
 * the client's account id. It broadcasts FCS_CHAT3_U_PLAY with the slot as serialized DATA only
 * when one of those text fields changed. A JSON read failure is broadcast as FCS_CHAT3_U_PLAY_ERR
 * instead. The handler keeps no state of its own and works on the APP singleton it fetches at
 * construction.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class PlayHandler {

    private APP app = null;

    /**
     * The APP singleton must already exist when a handler is built, because it is fetched and cast
     * only once, here.
     */
    public PlayHandler() {
        app = (APP) APP.getInstance();
    }

    public final String handle(JSONObject json) {
        new StringBuilder("public String U_PLAY(JSONObject JDATA) {").append(json.toString());
        boolean result = false;
        // A message without STAT is ignored completely: no slot is updated and nothing is
        // broadcast.
        if (json.has("STAT")) {
            result = true;
        }
        try {
            if (result) {
                int _STAT = 0;
                // Each missing key leaves its field as an empty string, so an absent key clears
                // that field in the slot if it held text.
                String _NAME = "", _ANAME = "", _TYPE = "", _CAM = "", _MIC = "", _MX = "", _IP = "";
                if (json.has("STAT")) {
                    _STAT = json.getInt("STAT");
                }
                if (json.has("NAME")) {
                    _NAME = json.getString("NAME");
                }
                if (json.has("ANAME")) {
                    _ANAME = json.getString("ANAME");
                }
                if (json.has("TYPE")) {
                    _TYPE = json.getString("TYPE");
                }
                if (json.has("_CAM")) {
                    _CAM = json.getString("_CAM");
                }
                if (json.has("_MIC")) {
                    _MIC = json.getString("_MIC");
                }
                if (json.has("_MX")) {
                    _MX = json.getString("_MX");
                }
                if (json.has("_IP")) {
                    _IP = json.getString("_IP");
                }
                boolean __change = false;
                // Only slots 1 to 4 are touched, and playList must have an entry at each of those
                // indexes; any other STAT is silently dropped.
                if (_STAT > 0 && _STAT <= 4) {
                    // streamId and status are always overwritten but do not set the change flag,
                    // so on their own they never cause a broadcast.
                    app.pageModel.playList.get(_STAT).streamId = app.chatClient.accountId;
                    app.pageModel.playList.get(_STAT).status = _STAT;
                    // Comparisons ignore case. For example, NAME "Bob" against a stored "bob"
                    // counts as no change, and the stored casing stays. The stored fields must be
                    // non-null for these calls.
                    if (!app.pageModel.playList.get(_STAT).name.equalsIgnoreCase(_NAME)) {
                        app.pageModel.playList.get(_STAT).name = _NAME;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).aname.equalsIgnoreCase(_ANAME)) {
                        app.pageModel.playList.get(_STAT).aname = _ANAME;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).type.equalsIgnoreCase(_TYPE)) {
                        app.pageModel.playList.get(_STAT).type = _TYPE;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).cam.equalsIgnoreCase(_CAM)) {
                        app.pageModel.playList.get(_STAT).cam = _CAM;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).mic.equalsIgnoreCase(_MIC)) {
                        app.pageModel.playList.get(_STAT).mic = _MIC;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).mx.equalsIgnoreCase(_MX)) {
                        app.pageModel.playList.get(_STAT).mx = _MX;
                        __change = true;
                    }
                    if (!app.pageModel.playList.get(_STAT).ip.equalsIgnoreCase(_IP)) {
                        app.pageModel.playList.get(_STAT).ip = _IP;
                        __change = true;
                    }
                    new StringBuilder(":_IP1:").append(_IP);
                    if (__change == true) {
                        Intent intent = new Intent("FCS_CHAT3_U_PLAY");
                        intent.putExtra("STAT", "OK");
                        intent.putExtra("ERR", "");
                        Bundle bundle = new Bundle();
                        // The slot object itself goes into the bundle, so receivers see its state
                        // after all the updates above.
                        bundle.putSerializable("DATA", app.pageModel.playList.get(_STAT));
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            new StringBuilder("JSONException E:").append(e);
            Intent intent = new Intent("FCS_CHAT3_U_PLAY_ERR");
            intent.putExtra("STAT", "SYS");
            // ERR carries the exception object itself as a Serializable extra, not a message
            // string.
            intent.putExtra("ERR", e);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }
        // Always returns null; results leave only through the broadcasts.
        return null;
    }
}
