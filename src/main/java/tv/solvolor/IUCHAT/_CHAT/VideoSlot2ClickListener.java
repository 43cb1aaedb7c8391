/*
 * Click handler for the second video slot. When no video selection is active ("0"), it forwards
 * the tap as a local "ROOT_CLICK" broadcast; otherwise it asks the video view to maximize stream
 * 2.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class VideoSlot2ClickListener implements View.OnClickListener {
    final U_PLAY_TOP_VIDEO video;

    VideoSlot2ClickListener(U_PLAY_TOP_VIDEO video) {
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        U_PLAY_TOP_VIDEO.onStartHook();
        // videoSelect must be non-null; the comparison ignores case, and any value other than "0"
        // maximizes stream 2.
        if (video.app.pageModel.viewState.videoSelect.equalsIgnoreCase("0")) {
            Bundle streamExtras = new Bundle();
            streamExtras.putString("STAT", "0");
            streamExtras.putString("ERR", "");
            Intent execAction = new Intent("ROOT_CLICK");
            execAction.putExtras(streamExtras);
            LocalBroadcastManager.getInstance(video.app.getApplicationContext()).sendBroadcast(execAction);
        } else {
            video.maximizeStream(2);
        }
    }
}
