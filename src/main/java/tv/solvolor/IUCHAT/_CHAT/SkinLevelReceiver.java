package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.nodemedia.LivePublisher;

final class SkinLevelReceiver extends BroadcastReceiver {
    final PublishPreviewView owner;

    SkinLevelReceiver(PublishPreviewView publishView) {
        this.owner = publishView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        new StringBuilder("private BroadcastReceiver U_PUBLISH_SKINLEVEL_ACTION = new BroadcastReceiver() {:DATA_TMP:").append(bundle);

        owner.logInit();

        // Reads the level from app state, not from the intent extras, so the sender must update
        // skinLevel first.
        if (this.owner._APP.pageModel.appState.mode.equalsIgnoreCase("PLAY") == true) {
            //播放時無反應
        } else {
            LivePublisher.setSmoothSkinLevel(this.owner._APP.pageModel.appState.skinLevel);
        }
    }
}
