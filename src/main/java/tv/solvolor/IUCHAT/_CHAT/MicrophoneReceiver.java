/*
 * Receives microphone broadcasts for the publish view. The view's activate registers it under
 * U_PUBLISH_MICROPHONE_ACTION, and deactivate unregisters it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class MicrophoneReceiver extends BroadcastReceiver {
    final PublishPreviewView owner;

    MicrophoneReceiver(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver U_PUBLISH_MICROPHONE_ACTION = new BroadcastReceiver() {:DATA_TMP:").append(bundle);

        owner.logInit();

        // Mode is compared ignoring case, so "play" also counts as PLAY.
        if (this.owner._APP.pageModel.appState.mode.equalsIgnoreCase("PLAY") == true) {
            //播放時無反應
        } else {
            // TODO : Microphone
        }
    }
}
