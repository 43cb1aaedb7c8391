/*
 * Click handler for the main video view. It calls the static U_PLAY_TOP_VIDEO.onStartHook and then
 * sends a local "ROOT_CLICK" broadcast with STAT "0" and an empty ERR.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class VideoRootClickListener implements View.OnClickListener {
    final U_PLAY_TOP_VIDEO video;

    VideoRootClickListener(U_PLAY_TOP_VIDEO video) {
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // The hook runs before the broadcast on every click.
        U_PLAY_TOP_VIDEO.onStartHook();

        Bundle streamExtras = new Bundle();
        streamExtras.putString("STAT", "0");
        streamExtras.putString("ERR", "");
        Intent execAction = new Intent("ROOT_CLICK");
        execAction.putExtras(streamExtras);
        LocalBroadcastManager.getInstance(video.app.getApplicationContext()).sendBroadcast(execAction);
    }
}
