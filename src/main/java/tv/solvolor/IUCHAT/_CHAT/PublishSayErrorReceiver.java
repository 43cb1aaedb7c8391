/*
 * Turns a say-error broadcast into a Toast on the publish form. Unlike the receivers that require
 * an active form in PUBLISH mode, it only checks that the session mode is not PLAY, so it also
 * acts while the form is inactive. When "STAT" is present, the code goes through the same ERR_*
 * chain as the logon-error receiver. Any unmatched code falls back to the generic system-error
 * message.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class PublishSayErrorReceiver extends BroadcastReceiver {
final U_PUBLISH_FORM publishForm;

PublishSayErrorReceiver(U_PUBLISH_FORM form) {
publishForm = form;
}

public final void onReceive(Context context, Intent intent) {

 // Any mode except PLAY, compared case-insensitively, passes, including an empty string; a null
 // mode would throw.
 if(!(this.publishForm.app.pageModel.session.mode.equalsIgnoreCase("PLAY"))) {
 // getExtras() returns null for an intent without extras, and that would fail at the first
 // getString below.
 Bundle extras = intent.getExtras();
 new StringBuilder("private BroadcastReceiver FCS_CHAT3_SAY_ERR = new BroadcastReceiver() {:DATA:").append(extras);
 U_PUBLISH_FORM.releaseStatic();
 new StringBuilder(":STAT:").append(extras.getString("STAT"));
 U_PUBLISH_FORM.resetStatic();
 if(extras.containsKey("STAT")) {
 // Default text for any STAT value that none of the branches below matches.
 String message = "系統錯誤！請稍候嘗試！";
 if(extras.getString("STAT").equalsIgnoreCase("ERR_CONNECT_ID")) {
 message = "訊息傳送失敗~連線失敗！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_AID")) {
 message = "訊息傳送失敗~包廂編號錯誤！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_NAME")) {
 message = "訊息傳送失敗~網名錯誤！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_KNAME")) {
 message = "訊息傳送失敗~被禁止傳送訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_KUID")) {
 message = "訊息傳送失敗~被禁止傳送訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_KIP")) {
 message = "訊息傳送失敗~被禁止傳送訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_LEVEL")) {
 message = "訊息傳送失敗~會員才能傳送訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_TONAME")) {
 message = "訊息傳送失敗~對像離線！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_RE")) {
 message = "訊息傳送失敗~訊息重覆！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_S1")) {
 // The ERR_S* codes report rate limits, e.g. ERR_S30 caps sending at 10 messages per 30 seconds.
 message = "訊息傳送失敗~每1秒不可超過1則訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_S3")) {
 message = "訊息傳送失敗~每3秒不可超過3則訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_S10")) {
message = "訊息傳送失敗~每10秒不可超過5則訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_S30")) {
message = "訊息傳送失敗~每30秒不可超過10則訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_S60")) {
message = "訊息傳送失敗~每60秒不可超過15則訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_SYS")) {
message = "訊息傳送失敗~系統異常！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR_SAY")) {
message = "訊息傳送失敗~請輸入發言訊息！";
} else if(extras.getString("STAT").equalsIgnoreCase("ERR")) {
// A plain "ERR" status gives the generic send-failure text. The next else-if reads the separate
// "ERR" extra only when STAT matched nothing.
message = "訊息傳送失敗 : 系統錯誤！";
} else if ("ERR".equalsIgnoreCase(extras.getString("ERR"))) {
 message = "訊息傳送失敗 : 系統錯誤！";
}

 // Every branch assigns a non-empty literal, so the Toast always shows once STAT is present.
 if(!message.equalsIgnoreCase("")) { Toast.makeText(this.publishForm.getContext(), message, Toast.LENGTH_SHORT).show(); }
}
}
}
}
