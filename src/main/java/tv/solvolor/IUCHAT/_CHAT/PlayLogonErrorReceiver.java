/*
 * Turns a chat logon or send error into a Toast. Unlike the sibling receivers, it acts only when
 * the app mode is "PLAY", compared ignoring case. It reads the "STAT" code from the extras, maps
 * it through a chain of comparisons to a Chinese message, and shows that message in a short Toast.
 * Codes that don't match keep a generic system-error text.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class PlayLogonErrorReceiver extends BroadcastReceiver {

    final U_PLAY play;

    PlayLogonErrorReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent p2) {
        // Every mode other than "PLAY" skips the broadcast here, not only "PUBLISH".
        if (play.app.model.app.mode.equalsIgnoreCase("PLAY")) {
            Bundle bundle = p2.getExtras();

            // trace message is built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver FCS_CHAT3_UID_LOGON_ERR = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();

            // Only the presence of "STAT" is tested, so an "ERR" extra on its own shows nothing.
            if ((bundle.containsKey("STAT")) && (bundle.containsKey("STAT"))) {
                // This is the fallback text for codes that aren't recognised, such as "ERR_X".
                String s = ("系統錯誤！請稍候嘗試！");

                if ((bundle.getString("STAT").equalsIgnoreCase("ERR_CONNECT_ID"))) {
                    s = "訊息傳送失敗~連線失敗！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_AID"))) {
                    s = "訊息傳送失敗~包廂編號錯誤！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_NAME"))) {
                    s = "訊息傳送失敗~網名錯誤！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_KNAME"))) {
                    s = "訊息傳送失敗~被禁止傳送訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_KUID"))) {
                    s = "訊息傳送失敗~被禁止傳送訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_KIP"))) {
                    s = "訊息傳送失敗~被禁止傳送訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_LEVEL"))) {
                    s = "訊息傳送失敗~會員才能傳送訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_TONAME"))) {
                    s = "訊息傳送失敗~對像離線！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_RE"))) {
                    s = "訊息傳送失敗~訊息重覆！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_S1"))) {
                    s = "訊息傳送失敗~每1秒不可超過1則訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_S3"))) {
                    s = "訊息傳送失敗~每3秒不可超過3則訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_S10"))) {
                    s = "訊息傳送失敗~每10秒不可超過5則訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_S30"))) {
                    s = "訊息傳送失敗~每30秒不可超過10則訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_S60"))) {
                    s = "訊息傳送失敗~每60秒不可超過15則訊息！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_SYS"))) {
                    s = "訊息傳送失敗~系統異常！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_SAY"))) {
                    s = "訊息傳送失敗~請輸入發言訊息！";
                } else if (((bundle.getString("STAT").equalsIgnoreCase("ERR")) || ("ERR".equalsIgnoreCase(bundle.getString("ERR"))))) {
                    s = "送禮失敗 : 系統錯誤！";
                }
                // Every branch sets non-empty text, so a Toast is shown whenever STAT is present.
                if (!s.equalsIgnoreCase("")) {
                    Toast.makeText(play.getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
