/*
 * Turns the camera flash on or off when a flash broadcast arrives. The wanted state is read from
 * the shared app state rather than from the broadcast extras, and the publisher's result is
 * written back to that same field. The broadcast is ignored while mode is PLAY.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.nodemedia.LivePublisher;

final class FlashReceiver extends BroadcastReceiver {
    final PublishPreviewView owner;

    FlashReceiver(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        new StringBuilder("private BroadcastReceiver U_PUBLISH_FLASH_ACTION = new BroadcastReceiver() {:DATA_TMP:").append(bundle);

        owner.logInit();

        if (this.owner._APP.pageModel.appState.mode.equalsIgnoreCase("PLAY") == true) {
            //播放時無反應
        } else {
            int flashStatus = 0;
            boolean flashState = true;

            // Only "1", compared ignoring case, asks for the flash on; "0", "-1" or any other
            // value asks for it off.
            if (this.owner._APP.pageModel.appState.flashStat.equalsIgnoreCase("1")) {
                flashState = true;
            } else {
                flashState = false;
            }

            flashStatus = LivePublisher.setFlashEnable(flashState);

            // The stored value follows the return code, not the request. For example, a return of
            // -1 stores "-1", which makes the next broadcast ask for off; a return of 0 stores
            // "0"; any other code, such as 2, stores "1".
            if (flashStatus == -1) {
                //ERROR
                this.owner._APP.pageModel.appState.flashStat = "-1";
            } else if (flashStatus == 0) {
                // 0 = OFF
                this.owner._APP.pageModel.appState.flashStat = "0";
            } else {
                // <> 0 = ON
                this.owner._APP.pageModel.appState.flashStat = "1";
            }
        }
    }
}
