/*
 * Sets the send state and reopens the last input after a last-action broadcast. This happens only
 * outside "PUBLISH" mode and when chatMode is "PC". The integer "STAT" extra decides the
 * playSendStat string before openLastInput is called.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class LastActionReceiver extends BroadcastReceiver {

    final U_PLAY play;

    LastActionReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context aContext, Intent aIntent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = aIntent.getExtras();
            // trace message is built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver U_PLAY_LAST_ACTION = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();
            if (bundle.containsKey("STAT")) {
                int i = bundle.getInt("STAT");
                if (play.app.model.app.chatMode.equalsIgnoreCase("PC")) {
                    // STAT 0 or 1 gives "1", and any other value, such as 2 or -1, gives "0".
                    // openLastInput runs in both cases, after the state is set.
                    if ((i == 0) || (i == 1)) {
                        play.app.model.app.playSendStat = ("1");
                        play.openLastInput();
                    } else {
                        play.app.model.app.playSendStat = ("0");
                        play.openLastInput();
                    }
                }
            }
        }
    }
}
