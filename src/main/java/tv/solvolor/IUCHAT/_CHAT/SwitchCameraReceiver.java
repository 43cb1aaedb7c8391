/*
 * Asks the publisher to switch camera when a switch broadcast arrives, except in PLAY mode, and
 * then turns the flash off.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.nodemedia.LivePublisher;

final class SwitchCameraReceiver extends BroadcastReceiver {
    final PublishPreviewView owner;

    SwitchCameraReceiver(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        new StringBuilder("private BroadcastReceiver U_PUBLISH_SWITCH_ACTION = new BroadcastReceiver() {:DATA_TMP:").append(bundle).append(":_APP._Model.APP.PUBLISH_SWITCH_STAT:").append(this.owner._APP.pageModel.appState.switchStat);

        owner.logInit();

        if (this.owner._APP.pageModel.appState.mode.equalsIgnoreCase("PLAY") == true) {
            //播放時無反應
            this.owner.logInit();
        } else {
            // The switchCamera call inside this expression is what actually switches the camera,
            // so deleting this line as a log line would stop switching.
            new StringBuilder(":LivePublisher.switchCamera():").append(LivePublisher.switchCamera());

            this.owner.logTrace();

            // Flash is turned off after every switch, while appState.flashStat and switchStat are
            // left as they were.
            LivePublisher.setFlashEnable(false);
        }
    }
}
