/*
 * Turns the server's reply to a gift send into a local broadcast of FCS_CHAT3_GIFT_SENT_OK or
 * FCS_CHAT3_GIFT_SENT_ERR. Success is decided from STAT and, only when STAT alone is not enough,
 * from ERR. Each known failure code gets a user-facing message, and anything else becomes a
 * generic ERR. A JSON failure becomes a SYS error. A message without STAT produces no broadcast.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;

public final class GiftSentHandler {
    private APP app = null;

    public GiftSentHandler() {
        this.app = (APP) APP.getInstance();
    }

    /**
     * Sends exactly one broadcast whenever STAT is present and returns null in every case.
     */
    public final String handle(JSONObject json) {
        this.getClass().getSimpleName();
        if (json.has("STAT")) {
            try {
                Intent intent;
                // A reply counts as success when STAT is OK or 1, ignoring case, or when ERR is
                // OK. ERR is read only after both STAT tests fail, and json.get throws
                // JSONException if ERR is absent. For example, STAT "ERR_AC" with no ERR key ends
                // in the SYS broadcast, not the ERR_AC one.
                if (!((String) json.get("STAT")).equalsIgnoreCase("OK") && !((String) json.get("STAT")).equalsIgnoreCase("1") && !((String) json.get("ERR")).equalsIgnoreCase("OK")) {
                    // Known failure codes are passed through unchanged in STAT, each paired with
                    // its own ERR message text.
                    if (((String) json.get("STAT")).equalsIgnoreCase("ERR_PASSWORD")) {
                        intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                        intent.putExtra("STAT", "ERR_PASSWORD");
                        intent.putExtra("ERR", "送禮失敗 : 會員帳號密碼錯誤請重新登入");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_RESEND")) {
                        intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                        intent.putExtra("STAT", "ERR_RESEND");
                        intent.putExtra("ERR", "送禮失敗 : 每3分鐘只能送一次禮物");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_AC")) {
                        intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                        intent.putExtra("STAT", "ERR_AC");
                        intent.putExtra("ERR", "送禮失敗 : 點數不足");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    } else if (((String) json.get("STAT")).equalsIgnoreCase("ERR_AID")) {
                        intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                        intent.putExtra("STAT", "ERR_AID");
                        intent.putExtra("ERR", "送禮失敗 : 主播不在線");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    } else {
                        // Unrecognized failure codes fall back to STAT "ERR" with an empty
                        // message.
                        intent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                        intent.putExtra("STAT", "ERR");
                        intent.putExtra("ERR", "");
                        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
                    }
                } else {
                    Intent okIntent = new Intent("FCS_CHAT3_GIFT_SENT_OK");
                    okIntent.putExtra("STAT", "OK");
                    okIntent.putExtra("ERR", "");
                    LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(okIntent);
                }
            } catch (JSONException e) {
                "JSONException E:".concat(String.valueOf(e));
                this.getClass().getSimpleName();
                // The JSONException object itself is put into ERR as a Serializable extra.
                Intent errorIntent = new Intent("FCS_CHAT3_GIFT_SENT_ERR");
                errorIntent.putExtra("STAT", "SYS");
                errorIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
            }
        }

        return null;
    }
}
