/*
 * Handles a press on an item in the say list. Outside "PUBLISH" mode it reads the extras into
 * trace text, calls U_PLAY.releaseStatic, and does nothing further.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class SayListPressReceiver extends BroadcastReceiver {

    final U_PLAY play;

    SayListPressReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context aContext, Intent aIntent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = aIntent.getExtras();
            // trace message is built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver U_PLAY_S_SHOW_LIST_SAY_PRESS = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();
        }
    }
}
