/*
 * Shows or hides the stickShowData panel when a list item is picked. Outside "PUBLISH" mode, a
 * non-empty "CODE" binds the panel to the ID, CODE, PHOTO, TITLE, MEMO and MUCH extras, and layout
 * is then left to resizeStick. Every other case hides the panel. On each path,
 * playStickShowDataStat is set to match.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PlayStickListClickReceiver extends BroadcastReceiver {

    final U_PLAY play;

    PlayStickListClickReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = intent.getExtras();
            // trace messages are built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver BACK_ACTION = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();
            // When play is initialized, this branch hides the panel and clears the flag.
            if (!play.initialized) {
                if (bundle.containsKey("CODE")) {
                    // An empty CODE is treated the same as no selection.
                    if (bundle.getString("CODE").equalsIgnoreCase("")) {
                        play.app.model.app.playStickShowDataStat = false;
                        play.stickShowData.setVisibility(View.INVISIBLE);
                    } else {
                        new StringBuilder(":ID:").append(bundle.getString("ID"));
                        U_PLAY.prepareStatic();
                        play.stickShowData.bind(bundle.getString("ID"), bundle.getString("CODE"), bundle.getString("PHOTO"), bundle.getString("TITLE"), bundle.getString("MEMO"), bundle.getString("MUCH"));
                        // The flag is set to true before resizeStick runs. Unlike the hide paths,
                        // this branch makes no setVisibility call itself.
                        play.app.model.app.playStickShowDataStat = true;
                        play.resizeStick();
                    }
                } else {
                    play.app.model.app.playStickShowDataStat = false;
                    play.stickShowData.setVisibility(View.INVISIBLE);
                }
            } else {
                play.app.model.app.playStickShowDataStat = false;
                play.stickShowData.setVisibility(View.INVISIBLE);
            }
        }
    }
}
