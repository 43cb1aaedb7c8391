/*
 * Shows or hides the gift detail panel when a gift list item is picked. Outside "PUBLISH" mode, a
 * broadcast with a non-empty "CODE" fills giftShowData with the gift from the extras and the
 * recipient stored in the shared app model. The panel is then sized and made visible. Every other
 * case hides the panel. On each path the playGiftShowDataStat flag is set to match the panel's
 * visibility.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GiftShowListClickReceiver extends BroadcastReceiver {

    final U_PLAY play;

    GiftShowListClickReceiver(U_PLAY play) {
        this.play = play;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!play.app.model.app.mode.equalsIgnoreCase("PUBLISH")) {
            Bundle bundle = intent.getExtras();
            // trace messages are built but not passed on to the logger
            new StringBuilder("private BroadcastReceiver U_PLAY_GIFT_SHOW_LIST_CLICK = new BroadcastReceiver() {:DATA:").append(bundle);
            U_PLAY.releaseStatic();
            // When play is already initialized, the panel is hidden whatever the extras hold.
            if (!play.initialized) {
                if (bundle.containsKey("CODE")) {
                    // An empty CODE counts as no selection and hides the panel.
                    if (bundle.getString("CODE").equalsIgnoreCase("")) {
                        play.app.model.app.playGiftShowDataStat = false;
                        play.giftShowData.setVisibility(View.INVISIBLE);
                    } else {
                        new StringBuilder(":ID:").append(bundle.getString("ID"))
                                .append(":_APP._Model.APP.PLAY_GIFT_TO_UID:").append(play.app.model.app.giftToUid)
                                .append(":_APP._Model.APP.PLAY_GIFT_TO_NAME:").append(play.app.model.app.giftToName);
                        U_PLAY.prepareStatic();
                        
                        play.giftShowData.setGift(bundle.getString("ID"), bundle.getString("CODE"), bundle.getString("PHOTO"), bundle.getString("TITLE"), bundle.getString("MEMO"), bundle.getString("MUCH"));
                        
                        // The recipient comes from the giftTo fields of the shared model, not from
                        // this broadcast's extras.
                        play.giftShowData.setUser(
                                play.app.model.app.giftToUid,
                                play.app.model.app.giftToName,
                                play.app.model.app.giftToSex,
                                play.app.model.app.giftToPhoto);
                 
                        // The first argument is the screen height minus the last menu height and
                        // the panel height. For example, 1280 - 100 - 200 gives 980. The full
                        // width and the panel height follow.
                        play.giftShowData.resize(play.height - play.app.model.app.lastMenuHeight - play.app.model.app.showDataHeight, play.width, play.app.model.app.showDataHeight);
                        
                        play.app.model.app.playGiftShowDataStat = true;
                        
                        play.giftShowData.setVisibility(View.VISIBLE);
                    }
                } else {
                    play.app.model.app.playGiftShowDataStat = false;
                    play.giftShowData.setVisibility(View.INVISIBLE);
                }
            } else {
                play.app.model.app.playGiftShowDataStat = false;
                play.giftShowData.setVisibility(View.INVISIBLE);
            }
        }
    }
}
