/*
 * Reapplies the video encoding profile on the owning publish view when a bandwidth broadcast
 * arrives. The broadcast extras are not read, and nothing happens while the app state's mode is
 * PLAY.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class BandwidthReceiver extends BroadcastReceiver {
    final PublishPreviewView owner;

    BandwidthReceiver(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver U_PUBLISH_BANDWIDTH_ACTION = new BroadcastReceiver() {:DATA_TMP:").append(bundle);

        owner.logInit();

        if (this.owner._APP.pageModel.appState.mode.equalsIgnoreCase("PLAY") == true) {
            //播放時無反應
        } else {
            // applyVideoParams changes nothing unless the view is both initialized and publishing.
            this.owner.applyVideoParams();
        }
    }
}
