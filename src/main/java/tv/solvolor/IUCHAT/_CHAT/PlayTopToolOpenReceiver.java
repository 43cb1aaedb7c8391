/*
 * Passes a top-tool-open broadcast on to the play screen. Outside "PUBLISH" mode it builds trace
 * text with the model's playZoomStat and playSayStat, then calls releaseStatic and prepareStatic.
 * Finally it hands the whole extras Bundle to setTopToolOpen, which reads whatever keys it needs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PlayTopToolOpenReceiver extends BroadcastReceiver {
    final U_PLAY play;

    PlayTopToolOpenReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context aContext, Intent aIntent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = aIntent.getExtras();
            // trace messages are built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver U_PLAY_TOP_TOOL_OPEN_ACTION = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();
            new StringBuilder(":_APP._Model.APP.PLAY_ZOON_STAT:").append(play.app.model.app.playZoomStat)
                    .append("_APP._Model.APP.PLAY_SAY_STA").append(play.app.model.app.playSayStat);
            U_PLAY.prepareStatic();
            // setTopToolOpen is called last, after both static calls have run.
            play.setTopToolOpen(bundle);
        }
    }
}
