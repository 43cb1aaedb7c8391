/*
 * Copies the current member's AC and AC_R values from an incoming JSON message into the shared
 * page model, then announces the result through a local broadcast. The application instance is
 * fetched once at construction. A successful update sends AC_UPDATE with the member's string form
 * in DATA. A JSON parsing failure sends AC_UPDATE_ERR instead.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class AcUpdateHandler {
    private APP app = null;

    public AcUpdateHandler() {
        this.app = (APP) APP.getInstance();
    }

    public final String handle(JSONObject json) {
        this.getClass().getSimpleName();
        if (json.has("AC")) {
            try {
                this.app.pageModel.member.ac = json.has("AC") ? Float.valueOf(json.getString("AC")).floatValue() : 0.0F;
                // AC_R is optional, and a missing key resets acR to 0 rather than keeping the old
                // value.
                this.app.pageModel.member.acR = json.has("AC_R") ? Float.valueOf(json.getString("AC_R")).floatValue() : 0.0F;
                Intent intent = new Intent("AC_UPDATE");
                intent.putExtra("STAT", "OK");
                intent.putExtra("ERR", "");
                // DATA carries the member's toString text, not a serialized object.
                intent.putExtra("DATA", this.app.pageModel.member.toString());
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
            } catch (JSONException e) {
                "JSONException E:".concat(String.valueOf(e));
                this.getClass().getSimpleName();
                Intent errorIntent = new Intent("AC_UPDATE_ERR");
                errorIntent.putExtra("STAT", "SYS");
                errorIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
            }
        }

        // Always returns null, so listeners learn the outcome only from the broadcasts.
        return null;
    }
}
