/*
 * On a finished tap, picks a gift recipient and then opens the gift panel. When giftToUid is
 * empty, it copies an online-list entry whose level is at least 250 into the giftTo fields of the
 * shared app model. When giftToUid is already set, a chat target with playSayToMoney of at least
 * 200 replaces it. If there is still no recipient, it broadcasts a U_PLAY_ALERT_ACTION alert and
 * stops; otherwise it marks the gift button active and broadcasts GIFT_ICON_ACTION.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import tv.solvolor.IUCHAT.data.UserProfile;

/**
 * 送禮物給特定對象
 */
@SuppressLint("ClickableViewAccessibility")
final class GiftToTouchListener implements View.OnTouchListener {
    /**
     * The U_PLAY_LAST whose activity model holds every value this handler reads and writes.
     */
    final U_PLAY_LAST owner;

    GiftToTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts, so the whole handler runs once per finished tap;
        // other actions fall through untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();
                if (this.owner.activity.model.app.giftToUid.equalsIgnoreCase("")) {
                    // 未選擇送禮對象時，以線上清單中等級達 250 者(最後一位)為對象
                    Iterator iterator = this.owner.activity.model.onlineList.keySet().iterator();
                    // The loop has no break after a match, so when entries at levels 300 and 260
                    // both qualify, whichever the iterator returns later is kept.
                    while (iterator.hasNext()) {
                        String key;
                        try {
                            // An exception from next(), such as the map changing during the walk,
                            // ends the search and keeps whatever recipient was picked so far.
                            key = (String) iterator.next();
                        } catch (Exception exception) {
                            break;
                        }
                        if (this.owner.activity.model.onlineList.get(key).level >= 250) {
                            // The built string is discarded; only the printClassName call that follows
                            // has any effect.
                            new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).NAME:").append(this.owner.activity.model.onlineList.get(key).name).append(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).SEX:").append(this.owner.activity.model.onlineList.get(key).sex);
                            this.owner.printClassName();
                            this.owner.activity.model.app.giftToUid = this.owner.activity.model.onlineList.get(key).uid;
                            this.owner.activity.model.app.giftToUidType = this.owner.activity.model.onlineList.get(key).uidType;
                            this.owner.activity.model.app.giftToName = this.owner.activity.model.onlineList.get(key).name;
                            this.owner.activity.model.app.giftToSex = this.owner.activity.model.onlineList.get(key).sex;
                            // Online entries carry no note, so the note is reset to empty rather
                            // than left from an earlier recipient.
                            this.owner.activity.model.app.giftToNote = "";
                            this.owner.activity.model.app.giftToCountry = this.owner.activity.model.onlineList.get(key).rank;
                            this.owner.activity.model.app.giftToLevel = this.owner.activity.model.onlineList.get(key).level;
                            this.owner.activity.model.app.giftToPhoto = this.owner.activity.model.onlineList.get(key).photo;
                        }
                    }
                } else if ((!this.owner.activity.model.app.sayToUid.equalsIgnoreCase("")) && (this.owner.activity.model.app.playSayToMoney >= 200)) {
                    new StringBuilder(":_APP._Model.APP.PLAY_GIFT_TO_NAME:").append(this.owner.activity.model.app.giftToName);
                    this.owner.printClassName();
                    this.owner.activity.model.app.giftToUid = this.owner.activity.model.app.sayToUid;
                    this.owner.activity.model.app.giftToUidType = this.owner.activity.model.app.sayToUidType;
                    this.owner.activity.model.app.giftToName = this.owner.activity.model.app.sayToName;
                    this.owner.activity.model.app.giftToSex = this.owner.activity.model.app.toSex;
                    this.owner.activity.model.app.giftToNote = "";
                    this.owner.activity.model.app.giftToCountry = this.owner.activity.model.app.playSayToCountry;
                    // giftToLevel receives playSayToMoney, the same value just tested against 200.
                    this.owner.activity.model.app.giftToLevel = this.owner.activity.model.app.playSayToMoney;
                    this.owner.activity.model.app.giftToPhoto = this.owner.activity.model.app.playSayToAge;
                }
                // Checked again after both branches. The value is still empty when the online list
                // was empty or had no entry at level 250 or above.
                if (this.owner.activity.model.app.giftToUid.equalsIgnoreCase("")) {
                    this.owner.printClassName();
                    Bundle bundle = new Bundle();
                    bundle.putString("MSG", "尚未選擇送禮對像！");
                    bundle.putString("TYPE", "GIFT_TO");
                    Intent intent = new Intent("U_PLAY_ALERT_ACTION");
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(intent);
                    // Leaving the switch here leaves the button flags untouched and sends no
                    // GIFT_ICON_ACTION.
                    break;
                }
                // The gift and sticker flags are set as opposites, so only the gift button is
                // marked active.
                this.owner.activity.model.app.toolButton = "1";
                this.owner.activity.model.app.playStickBtnStat = false;
                this.owner.activity.model.app.playGiftBtnStat = true;
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "GIFT_ICON_ACTION");
                bundle.putString("ERR", "");
                // The action string is repeated as the STAT extra. LocalBroadcastManager delivers
                // it only to receivers registered in this app's process.
                Intent intent = new Intent("GIFT_ICON_ACTION");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(this.owner.activity.getApplicationContext()).sendBroadcast(intent);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
