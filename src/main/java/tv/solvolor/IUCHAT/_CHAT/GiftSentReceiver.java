/*
 * Receives the gift-sent-OK broadcast. Outside "PUBLISH" mode it builds trace text from the
 * extras, including the "PHOTO" value, and then calls releaseStatic and prepareStatic on U_PLAY.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class GiftSentReceiver extends BroadcastReceiver {
    final U_PLAY play;

    GiftSentReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = intent.getExtras();

            // trace messages are built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver FCS_CHAT3_GIFT_SENT_OK = new BroadcastReceiver() {:DATA:").append(bundle);
            // releaseStatic runs before prepareStatic, the same order the gift and say error
            // receivers use.
            U_PLAY.releaseStatic();

            new StringBuilder(":ADD:UP5:").append(bundle.getString("PHOTO"));
            U_PLAY.prepareStatic();
        }
    }
}
