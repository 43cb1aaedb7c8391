/*
 * Sends the typed chat line when a touch on the host's send control is released. With an empty uid
 * it only broadcasts GO_UID_LOGON_FORM. Otherwise, for non-empty input, it builds a ChatMessage
 * from the shared user and publish state, stores it in the model, and broadcasts it locally with
 * FCS_CHAT3_SAY_OK. It then sends a SAY request through the chat client and clears the input and
 * the gift selection. The local broadcast goes out before the request is handed to the chat
 * client.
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

@SuppressLint("ClickableViewAccessibility")
final class SendMessageTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST host;
SendMessageTouchListener(U_PUBLISH_LAST host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                // An empty uid sends nothing. The broadcast asks for the logon form, and the typed
                // text is kept in sayInput.
                if(host.app.model.user.uid.equalsIgnoreCase("")){
                    Bundle data = new Bundle();
                    data.putString("STAT", "GO_UID_LOGON_FORM");
                    data.putString("ERR", "");
                    Intent intent4 = new Intent("GO_UID_LOGON_FORM");
                    intent4.putExtras(data);
                    LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent4);
                }else{
                    // Only the empty string is refused; text made only of spaces still passes and
                    // is sent.
                    if(!host.sayInput.getText().toString().equalsIgnoreCase(""))
                    {
                        // The send time in milliseconds serves as both kid and id of the message
                        // and as ID and KID in the request.
                        String kid = String.valueOf(System.currentTimeMillis());
                        new StringBuilder(":KID:").append(kid);
                        host.noOpD();
                        tv.solvolor.IUCHAT.data.ChatMessage chatMessage = new tv.solvolor.IUCHAT.data.ChatMessage();
                        chatMessage.type = 1;
                        chatMessage.kid = kid;
                        chatMessage.id = kid;
                        chatMessage.room = host.app.chatClient.sessionId;
                        chatMessage.roomName = "";
                        chatMessage.roomType="";
                        chatMessage.uid = host.app.model.user.uid;
                        chatMessage.nickname = host.app.model.user.nickname;
                        chatMessage.name = host.app.model.user.account;
                        chatMessage.level = host.app.model.user.level;
                        chatMessage.photo = host.app.model.user.photo;
                        chatMessage.say = host.sayInput.getText().toString();
                        chatMessage.toUid = host.app.model.publish.publishSayToUid;
                        chatMessage.toUidType = host.app.model.publish.toUidType;
                        chatMessage.toName = host.app.model.publish.toNickname;
                        chatMessage.toPhoto = host.app.model.publish.toPhoto;
                        // The message carries the same target, pmState and font settings that go
                        // into the request below, so the local copy matches what is sent.
                        chatMessage.autoTo = host.app.model.publish.pmState;
                        chatMessage.wordMood = "";
                        chatMessage.data = host.app.model.publish.data;
                        chatMessage.dataType = host.app.model.publish.dataType;
                        chatMessage.color = host.app.model.publish.fontColor;
                        chatMessage.size = host.app.model.publish.fontSize;
                        // Two sends in the same millisecond get the same kid. The second is then
                        // not stored, though it is still broadcast and sent.
                        if(!host.app.model.messages.containsKey(chatMessage.kid))
                        {
                            host.app.model.messages.put(chatMessage.kid, chatMessage);
                        }
                        Intent intent = new Intent("FCS_CHAT3_SAY_OK");
                        intent.putExtra("STAT", "OK");
                        intent.putExtra("ERR", "");
                        Bundle packetX = new Bundle();
                        // The whole ChatMessage travels under the DATA extra, next to STAT "OK"
                        // and an empty ERR.
                        packetX.putSerializable("DATA", chatMessage);
                        intent.putExtras(packetX);
                        LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("P", "SAY");
                        params.put("ID",kid);
                        params.put("KID",kid);
                        String say = "";
                        try {
                            // URL encoding with UTF-8 turns spaces into "+" and non-ASCII
                            // characters into %XX bytes, so "hi there" becomes "hi+there". The
                            // ChatMessage keeps the raw text.
                            say=URLEncoder.encode(host.sayInput.getText().toString(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            new StringBuilder(":e.toString():").append(e.toString());
                            host.debugClassName();
                            // Java requires every platform to support UTF-8, so this fallback to
                            // the raw text is not expected to run.
                            say=host.sayInput.getText().toString();
                        }
                        params.put("SAY",say);
                        params.put("TOUID", host.app.model.publish.publishSayToUid);
                        params.put("TOUID_TYPE", host.app.model.publish.toUidType);
                        params.put("AUTOTO", host.app.model.publish.pmState);
                        params.put("WOOD_MOOD", "");
                        params.put("DATA", host.app.model.publish.data);
                        params.put("DATA_TYPE", host.app.model.publish.dataType);
                        params.put("FONTCOLOR", host.app.model.publish.fontColor);
                        params.put("FONTSIZE", host.app.model.publish.fontSize);
                        host.app.chatClient.sendMessage(params);
                        // The input is cleared only after its text has been read for the message
                        // and the request; clearing it earlier would send an empty line.
                        host.sayInput.setText("");
                        // Resetting the gift selection and broadcasting an empty
                        // U_PUBLISH_GIFT_SHOW_LIST_CLICK with MUCH "0" lets receivers drop any
                        // chosen gift along with the sent text.
                        host.app.model.publish.giftSelected2 = false;
                        host.app.model.publish.giftId = "";
                        Intent intent6 = new Intent("U_PUBLISH_GIFT_SHOW_LIST_CLICK");
                        intent6.putExtra("ERR", "");
                        intent6.putExtra("ID", "");
                        intent6.putExtra("MUCH", "0");
                        intent6.putExtra("CODE", "");
                        intent6.putExtra("PHOTO", "");
                        LocalBroadcastManager.getInstance(host.app.getApplicationContext()).sendBroadcast(intent6);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
