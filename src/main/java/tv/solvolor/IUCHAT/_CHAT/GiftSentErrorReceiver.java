/*
 * Turns a failed-gift broadcast into a short Toast. Outside "PUBLISH" mode, onReceive reads the
 * "STAT" code from the extras, and for some cases an "ERR" code as well. It picks a matching
 * Chinese message and shows it using the play screen's context. Codes it does not know keep a
 * generic system-error message.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class GiftSentErrorReceiver extends BroadcastReceiver {
    final U_PLAY play;

    GiftSentErrorReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = intent.getExtras();

            // trace messages are built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver FCS_CHAT3_GIFT_SENT_ERR = new BroadcastReceiver() {:DATA:").append(bundle);
            // releaseStatic and prepareStatic are called in this order, with the trace builders
            // between them, the same order the other receivers use when they call both.
            U_PLAY.releaseStatic();

            new StringBuilder(":STAT:").append(bundle.getString("STAT"));
            U_PLAY.prepareStatic();

            // Without a "STAT" key nothing is shown, even when an "ERR" extra is present.
            if (bundle.containsKey("STAT")) {
                // This default text (system error, try again later) stays when no branch matches,
                // for example when STAT is "TIMEOUT".
                String s = "系統錯誤！請稍候嘗試！";

                // Insufficient points may arrive as "ERR_AC" or "AC" under either the "STAT" or
                // the "ERR" key; the "ERR" checks run only when STAT did not match.
                if ((bundle.getString("STAT").equalsIgnoreCase("ERR_AC")) || ("ERR_AC".equalsIgnoreCase(bundle.getString("ERR"))) || (bundle.getString("STAT").equalsIgnoreCase("AC")) || ("AC".equalsIgnoreCase(bundle.getString("ERR")))) {
                    s = "送禮失敗 : 點數不足！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("NETWORK"))) {
                    s = "網路狀態異常！";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_PASSWORD"))) {
                    s = "送禮失敗 : 會員帳號密碼錯誤請重新登入";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_RESEND"))) {
                    s = "送禮失敗 : 每3分鐘只能送一次禮物";
                } else if ((bundle.getString("STAT").equalsIgnoreCase("ERR_AID")) || ("ERR_AID".equalsIgnoreCase(bundle.getString("ERR")))) {
                    s = "送禮失敗 : 主播不在線！";
                } else if (((bundle.getString("STAT").equalsIgnoreCase("ERR")) || ("ERR".equalsIgnoreCase(bundle.getString("ERR"))))) {
                    s = "送禮失敗 : 系統錯誤！";
                }

                // Every branch assigns non-empty text, so a Toast appears whenever STAT is
                // present.
                if (!s.equalsIgnoreCase("")) {
                    Toast.makeText(play.getContext(), s, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
