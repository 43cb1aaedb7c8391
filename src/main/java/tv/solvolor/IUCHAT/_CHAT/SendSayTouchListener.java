/*
 * Sends the text in sayInput as a chat message when a tap finishes. It stops with a broadcast when
 * no user is logged in (GO_UID_LOGON_FORM), when the input is empty (FCS_CHAT3_SAY_ERR), or when a
 * chosen target's uid is missing from the online list (U_PLAY_ALERT_ACTION). Otherwise it builds a
 * ChatMessage keyed by the current time in milliseconds, stores it in sayList and broadcasts
 * FCS_CHAT3_SAY_OK with it. It then hands a parameter map with URL-encoded text to
 * chatClient.sendMessage and clears the input.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import tv.solvolor.IUCHAT.data.ChatMessage;
import tv.solvolor.IUCHAT.data.UserProfile;

/**
 *SendSay
 */
@SuppressLint("ClickableViewAccessibility")
final class SendSayTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    SendSayTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {


            case MotionEvent.ACTION_UP:

                this.owner.printClassName();

                // An empty user uid means nobody is logged in, so the logon form is requested and
                // nothing is sent.
                if (this.owner.activity.model.user.uid.equalsIgnoreCase("")) {
                    this.owner.printClassName();
                    Bundle logonBundle = new Bundle();
                    logonBundle.putString("STAT", "GO_UID_LOGON_FORM");
                    logonBundle.putString("ERR", "");
                    Intent logonIntent = new Intent("GO_UID_LOGON_FORM");
                    logonIntent.putExtras(logonBundle);
                    LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(logonIntent);
                    break;
                }

                // Only a completely empty string is rejected; text made only of spaces still
                // passes.
                if (this.owner.sayInput.getText().toString().equalsIgnoreCase("")) {
                    this.owner.printClassName();
                    Intent errorIntent = new Intent("FCS_CHAT3_SAY_ERR");
                    errorIntent.putExtra("STAT", "ERR_SAY");
                    errorIntent.putExtra("ERR", "訊息傳送失敗~請輸入發言訊息");
                    LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(errorIntent);
                    break;
                }

                // Only a directed message needs this check; with an empty sayToUid the message
                // goes out without consulting onlineList.
                if (!this.owner.activity.model.app.sayToUid.equalsIgnoreCase("")) {
                    // 確認發言對象仍在線上清單中
                    Iterator iterator = this.owner.activity.model.onlineList.keySet().iterator();
                    // found becomes 1 once an entry's uid matches sayToUid. It is reset to 0
                    // before each fetch, so an exception from next() leaves it at 0 and the target
                    // is treated as offline.
                    int found;
                    while (true) {
                        if (!iterator.hasNext()) {
                            found = 0;
                            break;
                        }
                        found = 0;
                        String key;
                        try {
                            key = (String) iterator.next();
                        } catch (Exception exception) {
                            break;
                        }
                        // The comparison uses each entry's uid field, ignoring case, not the map
                        // key.
                        if (!this.owner.activity.model.onlineList.get(key).uid.equalsIgnoreCase(this.owner.activity.model.app.sayToUid)) {
                            continue;
                        }
                        new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).NAME:").append(this.owner.activity.model.onlineList.get(key).name).append(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).SEX:").append(this.owner.activity.model.onlineList.get(key).sex);
                        this.owner.printClassName();
                        found = 1;
                        break;
                    }
                    if (found == 0) {
                        this.owner.printClassName();
                        Bundle alertBundle = new Bundle();
                        alertBundle.putString("MSG", "發言對像離線不可發言!");
                        alertBundle.putString("TYPE", "SAY_TO_CLOSE");
                        Intent alertIntent = new Intent("U_PLAY_ALERT_ACTION");
                        alertIntent.putExtras(alertBundle);
                        LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(alertIntent);
                        break;
                    }
                    this.owner.printClassName();
                }


                // kid serves as id, kid and the sayList key. Two sends within the same millisecond
                // share it, so the later message is not stored in sayList.
                String kid = String.valueOf(System.currentTimeMillis());

                new StringBuilder(":KID:").append(kid);
                this.owner.printClassName();

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.type = 1;
                chatMessage.kid = kid;
                chatMessage.id = kid;

                // Only the room id comes from chatClient; the room name and type stay empty.
                chatMessage.room = this.owner.activity.chatClient.roomId;
                chatMessage.roomName = "";
                chatMessage.roomType = "";

                chatMessage.uid = this.owner.activity.model.user.uid;
                chatMessage.uidType = this.owner.activity.model.user.uidType;
                chatMessage.name = this.owner.activity.model.user.name;
                chatMessage.sex = this.owner.activity.model.user.sex;
                chatMessage.photo = this.owner.activity.model.user.photo;
                chatMessage.say = this.owner.sayInput.getText().toString();
                chatMessage.toUid = this.owner.activity.model.app.sayToUid;
                chatMessage.toUidType = this.owner.activity.model.app.sayToUidType;
                chatMessage.toName = this.owner.activity.model.app.sayToName;
                chatMessage.toSex = this.owner.activity.model.app.toSex;
                chatMessage.autoTo = this.owner.activity.model.app.autoTo;

                chatMessage.wordMood = "";
                chatMessage.data = this.owner.activity.model.app.playSayData;
                chatMessage.dataType = this.owner.activity.model.app.playSayDataType;
                chatMessage.color = this.owner.activity.model.app.fontColor;
                chatMessage.size = this.owner.activity.model.app.fontSize;

                // put adds the message only when no entry is stored under this kid yet.
                if (!this.owner.activity.model.sayList.containsKey(chatMessage.kid)) {
                    this.owner.activity.model.sayList.put(chatMessage.kid, chatMessage);
                }
                // The local OK broadcast goes out before chatClient.sendMessage is called.
                Intent okIntent = new Intent("FCS_CHAT3_SAY_OK");
                okIntent.putExtra("STAT", "OK");
                okIntent.putExtra("ERR", "");
                Bundle okBundle = new Bundle();
                // putSerializable requires ChatMessage to be Serializable so the whole message can
                // travel in the intent.
                okBundle.putSerializable("DATA", chatMessage);
                okIntent.putExtras(okBundle);
                LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(okIntent);

                HashMap<String, String> params = new HashMap<>();
                params.put("P", "SAY");
                params.put("ID", kid);
                params.put("KID", kid);
                String say;
                try {
                    // UTF-8 URL encoding turns a space into "+" and each non-ASCII character into
                    // percent-escaped bytes. The local ChatMessage keeps the raw text.
                    say = URLEncoder.encode(this.owner.sayInput.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    new StringBuilder(":e.toString():").append(unsupportedEncodingException.toString());
                    this.owner.printClassName();
                    say = this.owner.sayInput.getText().toString();
                }
                params.put("SAY", say);

                params.put("TOUID", this.owner.activity.model.app.sayToUid);
                params.put("TOUID_TYPE", this.owner.activity.model.app.sayToUidType);
                params.put("AUTOTO", this.owner.activity.model.app.autoTo);

                params.put("WOOD_MOOD", "");
                params.put("DATA", this.owner.activity.model.app.playSayData);
                params.put("DATA_TYPE", this.owner.activity.model.app.playSayDataType);
                params.put("FONTCOLOR", this.owner.activity.model.app.fontColor);
                params.put("FONTSIZE", this.owner.activity.model.app.fontSize);

                this.owner.activity.chatClient.sendMessage(params);
                // The input and saved text are cleared only after sendMessage() returns.
                this.owner.sayInput.setText(""); //清除發言框
                this.owner.activity.model.app.sayText = ""; //清除發言

                // sayEditing is set to false here, after the message has been handed to
                // sendMessage.
                this.owner.activity.model.app.sayEditing = false;
                this.owner.activity.model.app.sayText = "";

                break;
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
