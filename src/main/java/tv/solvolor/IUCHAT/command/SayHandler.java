/*
 * Converts an incoming say message into a ChatMessage and broadcasts it as FCS_CHAT3_SAY_OK. When
 * the message is addressed to the current member, it also refreshes that member's AC values in the
 * shared page model and redraws the publish view's top title. When ACTION_DATA names a known gift,
 * the displayed text becomes a gift line looked up from the page model's gift lists. A JSON
 * failure broadcasts FCS_CHAT3_SAY_ERR with STAT SYS.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.ChatMessage;
import tv.solvolor.IUCHAT.data.GiftIcon;

public final class SayHandler {
    private APP app = null;

    public SayHandler() {
        this.app = (APP) APP.getInstance();
    }

    private void trace() {
        this.getClass().getSimpleName();
    }

    /**
     * Only messages carrying STAT are handled, and STAT's value is never read. Every missing
     * string field becomes an empty string.
     */
    public final String handle(JSONObject json) {
        this.trace();
        if (json.has("STAT")) {
            try {
                ChatMessage message = new ChatMessage();
                // Every message built here has type 1.
                message.type = 1;
                message.kid = json.has("KID") ? json.getString("KID") : "";
                message.id = json.has("ID") ? json.getString("ID") : "";
                message.mid = json.has("MID") ? json.getString("MID") : "";
                message.room = json.has("ROOM") ? json.getString("ROOM") : "";
                message.loginTime = json.has("SDATE") ? json.getString("SDATE") : "";
                // This keeps characters 11 to 15 of SDATE; for "2000-01-01 12:34:56" that gives
                // "12:34". A missing or shorter SDATE is kept as it is.
                if (message.loginTime.length() >= 16) {
                    message.loginTime = message.loginTime.substring(11, 16);
                }
                message.uid = json.has("UID") ? json.getString("UID") : "";
                message.uidType = json.has("UID_TYPE") ? json.getString("UID_TYPE") : "";
                message.name = json.has("NAME") ? json.getString("NAME") : "";
                message.sex = json.has("SEX") ? json.getString("SEX") : "";
                message.photo = json.has("PHOTO") ? json.getString("PHOTO") : "";
                message.toUid = json.has("TO_UID") ? json.getString("TO_UID") : "";
                message.toUidType = json.has("TO_UID_TYPE") ? json.getString("TO_UID_TYPE") : "";
                message.toName = json.has("TO_NAME") ? json.getString("TO_NAME") : "";
                message.toSex = json.has("TO_SEX") ? json.getString("TO_SEX") : "";
                message.toPhoto = json.has("TO_PHOTO") ? json.getString("TO_PHOTO") : "";
                message.pm = json.has("PM") ? json.getString("PM") : "";
                String actionData = json.has("ACTION_DATA") ? json.getString("ACTION_DATA") : "";
                // NU is read as an int, and a value that cannot be converted throws JSONException,
                // which leads to the SYS error broadcast. When NU is absent, the count is 0.
                int count = json.has("NU") ? json.getInt("NU") : 0;
                // message addressed to the current member: refresh its AC values
                if (!message.toUid.equalsIgnoreCase("") && message.toUid.equalsIgnoreCase(this.app.pageModel.member.uid)) {
                    // AC is read with getDouble here, and a missing key resets the value to 0.
                    this.app.pageModel.member.ac = json.has("AC") ? (float) json.getDouble("AC") : 0.0F;
                    this.app.pageModel.member.acR = json.has("AC_R") ? (float) json.getDouble("AC_R") : 0.0F;
                    // The title is redrawn only after both AC values are stored, so it shows the
                    // new balance.
                    this.app.publishView.form.topTitle.SETUP();
                }

                String giftText = "";
                int giftIndex;
                // ACTION_DATA is looked up in the gift index map. An unknown or empty key gives
                // -1, which leaves giftText empty.
                if (this.app.pageModel.giftIndexMap.containsKey(actionData)) {
                    giftIndex = this.app.pageModel.giftIndexMap.get(actionData);
                } else {
                    giftIndex = -1;
                }

                if (giftIndex >= 0) {
                    new StringBuilder(":_APP._Model.GIFT_ICON_LIST1.get(").append(giftIndex).append(").TITLE:")
                            .append(this.app.pageModel.giftIconList.get(giftIndex).title);
                    this.trace();
                    // For example, count 3, gift title "Rose", toUid "u1" and toName "Amy" give "送
                    // 3個 Rose 給 u1[Amy] ", with a trailing space.
                    giftText = "送 " + count + "個 " + this.app.pageModel.giftIconList.get(giftIndex).title + " 給 " + message.toUid + "[" + message.toName + "] ";
                }

                this.trace();
                // The say text holds only the gift line, so it is empty for a message that is not
                // a gift.
                message.say = giftText;
                message.wordMood = json.has("WORD_MOOD") ? json.getString("WORD_MOOD") : "";
                message.data = json.has("DATA") ? json.getString("DATA") : "";
                message.dataType = json.has("DATA_TYPE") ? json.getString("DATA_TYPE") : "";
                message.color = json.has("COLOR") ? json.getString("COLOR") : "";
                message.size = json.has("SIZE") ? json.getString("SIZE") : "";
                Intent intent = new Intent("FCS_CHAT3_SAY_OK");
                intent.putExtra("STAT", "OK");
                intent.putExtra("ERR", "");
                Bundle bundle = new Bundle();
                // The whole ChatMessage travels as a Serializable extra under DATA, so ChatMessage
                // must be Serializable.
                bundle.putSerializable("DATA", message);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(intent);
            } catch (JSONException e) {
                "JSONException E:".concat(String.valueOf(e));
                this.getClass().getSimpleName();
                Intent errorIntent = new Intent("FCS_CHAT3_SAY_ERR");
                errorIntent.putExtra("STAT", "SYS");
                // The exception object itself goes into ERR, matching the other handlers' SYS
                // errors.
                errorIntent.putExtra("ERR", e);
                LocalBroadcastManager.getInstance(this.app.getApplicationContext()).sendBroadcast(errorIntent);
            }
        }

        // Always returns null; receivers get the message only through the broadcast.
        return null;
    }
}
