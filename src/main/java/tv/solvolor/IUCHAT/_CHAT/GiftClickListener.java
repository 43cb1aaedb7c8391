/*
 * Click handler on the user menu that passes the menu's selected user to the gift flow. It copies
 * the user fields into the shared app state's gift target, marks the gift as sent from the icon
 * menu and switches the button flags. It then announces the change with a local GIFT_ICON_ACTION
 * broadcast and hides the menu.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GiftClickListener implements View.OnClickListener {
    final O3_SHOW_MENU owner;

    GiftClickListener(O3_SHOW_MENU view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        O3_SHOW_MENU.clearStatic();
        new StringBuilder("UID:").append(this.owner.userId).append(":NAME:").append(this.owner.groupId).append(":SEX:").append(this.owner.gender).append(":PHOTO:").append(this.owner.photoUrl);

        O3_SHOW_MENU.resetStatic();

        // These fields must be written before the broadcast below, because the broadcast itself
        // carries only STAT and ERR. The recipient reaches its receivers only through app state.
        this.owner._APP.pageModel.appState.giftToUid = this.owner.userId;
        this.owner._APP.pageModel.appState.giftToUidType = this.owner.groupId;
        this.owner._APP.pageModel.appState.giftToName = this.owner.groupId;
        this.owner._APP.pageModel.appState.giftToSex = this.owner.gender;
        this.owner._APP.pageModel.appState.giftToNote = "";
        this.owner._APP.pageModel.appState.giftToCountry = this.owner.level;
        this.owner._APP.pageModel.appState.giftToLevel = this.owner.chatLevel;
        this.owner._APP.pageModel.appState.giftToPhoto = this.owner.photoUrl;
        // Source "1" marks a gift sent from the icon menu; the target note is always cleared, the
        // sticker panel is closed and the gift panel opened, as the gift buttons do.
        this.owner._APP.pageModel.appState.giftSource = "1"; // 1 means send from iconMenu
        this.owner._APP.pageModel.appState.playStickBtnStat = false;
        this.owner._APP.pageModel.appState.playGiftBtnStat = true;

        Bundle dataBundle = new Bundle();
        dataBundle.putString("STAT", "GIFT_ICON_ACTION");
        dataBundle.putString("ERR", "");

        Intent provideFriendRequestStatusIntent = new Intent("GIFT_ICON_ACTION");
        provideFriendRequestStatusIntent.putExtras(dataBundle);
        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for the GIFT_ICON_ACTION action.
        android.support.v4.content.LocalBroadcastManager.getInstance(this.owner._APP.getApplicationContext()).sendBroadcast(provideFriendRequestStatusIntent);

        this.owner.setVisibility(View.INVISIBLE);
        this.owner.setVisibility(View.INVISIBLE);
    }
}
