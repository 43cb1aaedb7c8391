/*
 * Clears one slot of the shared app.pageModel.playList when the server reports that play has
 * stopped. For STAT 1 to 4, handlePlayStop empties the slot's stream id and all its text fields
 * and sets status to the slot number. It broadcasts FCS_CHAT3_U_PLAY_STOP with the cleared slot
 * only if the incoming NAME or ANAME matched the stored value before clearing. JSON read errors go
 * out as FCS_CHAT3_U_PLAY_STOP_ERR.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class PlayStopHandler {

    private APP app = null;

    public PlayStopHandler() {
        app = (APP) APP.getInstance();
    }

    public final String handlePlayStop(JSONObject json) {
        String classname = getClass().getSimpleName();
        boolean result = false;
        // Without STAT the slot list is left untouched and nothing is broadcast.
        if (json.has("STAT")) {
            result = true;
        }
        try {
            if (result) {
                int _STAT = 0;
                String _NAME = "", _ANAME = "";
                if (json.has("STAT")) {
                    _STAT = json.getInt("STAT");
                }
                if (json.has("NAME")) {
                    _NAME = json.getString("NAME");
                }
                if (json.has("ANAME")) {
                    _ANAME = json.getString("ANAME");
                }
                boolean __change = false;
                // playList must have an entry at each index from 1 to 4; other STAT values are
                // ignored.
                if (_STAT > 0 && _STAT <= 4) {
                    app.pageModel.playList.get(_STAT).streamId = "";
                    app.pageModel.playList.get(_STAT).status = _STAT;
                    // The match is checked before the clearing below. For example, a stored name
                    // "Ann" and NAME "ann" set the flag. If neither value matches, the slot is
                    // still cleared but nothing is sent.
                    if (app.pageModel.playList.get(_STAT).name.equalsIgnoreCase(_NAME)) {
                        __change = true;
                    }
                    if (app.pageModel.playList.get(_STAT).aname.equalsIgnoreCase(_ANAME)) {
                        __change = true;
                    }
                    // The slot is cleared whether or not the flag was set.
                    app.pageModel.playList.get(_STAT).name = "";
                    app.pageModel.playList.get(_STAT).aname = "";
                    app.pageModel.playList.get(_STAT).type = "";
                    app.pageModel.playList.get(_STAT).cam = "";
                    app.pageModel.playList.get(_STAT).mic = "";
                    app.pageModel.playList.get(_STAT).mx = "";
                    app.pageModel.playList.get(_STAT).ip = "";
                    if (__change == true) {
                        Intent intent = new Intent("FCS_CHAT3_U_PLAY_STOP");
                        intent.putExtra("STAT", "OK");
                        intent.putExtra("ERR", "");
                        Bundle bundle = new Bundle();
                        // DATA therefore carries the slot in its cleared state, with only status
                        // still set.
                        bundle.putSerializable("DATA", app.pageModel.playList.get(_STAT));
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            new StringBuilder("JSONException E:").append(e);
            classname = getClass().getSimpleName();
            Intent intent = new Intent("FCS_CHAT3_U_PLAY_STOP_ERR");
            intent.putExtra("STAT", "SYS");
            intent.putExtra("ERR", e);
            LocalBroadcastManager.getInstance(app.getApplicationContext()).sendBroadcast(intent);
        }
        // Always returns null; listeners learn the outcome only from the broadcasts.
        return null;
    }
}
