/*
 * Shows one incoming chat message on the play screen. When the shared app mode is anything but
 * "PUBLISH", onReceive takes a ChatMessage from the intent extras and passes its fields to the
 * play screen's sShow view.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.solvolor.IUCHAT.data.ChatMessage;

final class ChatMessageReceiver extends BroadcastReceiver {
    final U_PLAY play;

    ChatMessageReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent p2) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            // The "DATA" extra must hold a ChatMessage; a serialized value of any other type fails
            // this cast with a ClassCastException.
            final ChatMessage cd = (ChatMessage) p2.getExtras().getSerializable("DATA");
            
            // The arguments follow the order of setMessage's parameters, so a reordering on either
            // side misplaces fields without any compile error.
            play.sShow.setMessage(
                    cd.id,
                    cd.kid,
                    cd.uid,
                    cd.name,
                    cd.sex,
                    cd.photo,
                    cd.loginTime,
                    cd.wordMood,
                    cd.data,
                    cd.dataType,
                    cd.say,
                    cd.pm,
                    cd.toUid,
                    cd.toName,
                    cd.toSex,
                    cd.toPhoto,
                    cd.size,
                    cd.color);
        }
    }
}
