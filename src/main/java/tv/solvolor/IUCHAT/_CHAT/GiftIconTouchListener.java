/*
 * Handles a release on the gift icon by choosing a gift recipient in the shared app state, then
 * either raising an alert that none is chosen or opening the gift tool. With no recipient yet, it
 * scans the user list. With one already set, the current say target replaces it when its
 * playSayToMoney reaches 200. Both outcomes are announced by local broadcasts, and every touch is
 * consumed.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

@SuppressLint("ClickableViewAccessibility")
final class GiftIconTouchListener implements View.OnTouchListener {

	final U_PLAY_LAST_TOOL tool;

	GiftIconTouchListener(U_PLAY_LAST_TOOL tool) {
		this.tool = tool;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		// Only the release acts, so a press that is dragged away and cancelled does nothing.
		switch (m.getAction()) {
			case MotionEvent.ACTION_UP:
				U_PLAY_LAST_TOOL.noOpAlt();
				if (this.tool.app.model.appState.giftToUid.equalsIgnoreCase("")) {
					// no gift target yet: the last listed user with money of at least 250 becomes it
					Iterator iterator = this.tool.app.model.userList.keySet().iterator();
					// The loop never breaks, so each qualifying user overwrites the fields; levels
					// 300 then 260 in iteration order leave the 260 user chosen, and level 250
					// itself qualifies.
					while (iterator.hasNext()) {
						String key;
						try {
							// An exception from next() ends the scan early, keeping whatever an
							// earlier match already wrote.
							key = (String) iterator.next();
						} catch (Exception e) {
							break;
						}
						if (this.tool.app.model.userList.get(key).level >= 250) {
							new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).NAME:")
									.append(this.tool.app.model.userList.get(key).name)
									.append(":((OModel)_APP._Model.O_LIST.get(").append(key).append(")).SEX:")
									.append(this.tool.app.model.userList.get(key).sex);
							U_PLAY_LAST_TOOL.noOp();
							this.tool.app.model.appState.giftToUid = this.tool.app.model.userList.get(key).uid;
							this.tool.app.model.appState.giftToUidType = this.tool.app.model.userList.get(key).uidType;
							this.tool.app.model.appState.giftToName = this.tool.app.model.userList.get(key).name;
							this.tool.app.model.appState.giftToSex = this.tool.app.model.userList.get(key).sex;
							// The note is cleared, giftToCountry takes the user's rank and
							// giftToPhoto takes the user's photo.
							this.tool.app.model.appState.giftToNote = "";
							this.tool.app.model.appState.giftToCountry = this.tool.app.model.userList.get(key).rank;
							this.tool.app.model.appState.giftToLevel = this.tool.app.model.userList.get(key).level;
							this.tool.app.model.appState.giftToPhoto = this.tool.app.model.userList.get(key).photo;
						}
					}
				} else if (
						   (!this.tool.app.model.appState.sayToUid.equalsIgnoreCase("")) &&
						   (this.tool.app.model.appState.playSayToMoney >= 200)) {
					// the current say target becomes the gift target
					new StringBuilder(":_APP._Model.APP.PLAY_GIFT_TO_NAME:").append(this.tool.app.model.appState.giftToName);
					U_PLAY_LAST_TOOL.noOp();
					// This branch is reached only when a recipient already exists: playSayToMoney
					// 200 switches it to the say target, while 199 keeps the old one. giftToLevel
					// takes playSayToMoney and giftToPhoto takes playSayToAge.
					this.tool.app.model.appState.giftToUid = this.tool.app.model.appState.sayToUid;
					this.tool.app.model.appState.giftToUidType = this.tool.app.model.appState.sayToUidType;
					this.tool.app.model.appState.giftToName = this.tool.app.model.appState.sayToName;
					this.tool.app.model.appState.giftToSex = this.tool.app.model.appState.toSex;
					this.tool.app.model.appState.giftToNote = "";
					this.tool.app.model.appState.giftToCountry = this.tool.app.model.appState.playSayToCountry;
					this.tool.app.model.appState.giftToLevel = this.tool.app.model.appState.playSayToMoney;
					this.tool.app.model.appState.giftToPhoto = this.tool.app.model.appState.playSayToAge;
				}
				// This runs after both branches, so the alert fires only when no recipient was set
				// before and the scan found no user at level 250 or more.
				if (this.tool.app.model.appState.giftToUid.equalsIgnoreCase("")) {
					U_PLAY_LAST_TOOL.noOp();
					Bundle Aata = new Bundle();
					Aata.putString("MSG", "尚未選擇送禮對像！");
					Aata.putString("TYPE", "GIFT_TO");
					Intent intent = new Intent("U_PLAY_ALERT_ACTION");
					intent.putExtras(Aata);
					LocalBroadcastManager.getInstance(this.tool.app.getApplicationContext()).sendBroadcast(intent);
				} else {
					// Both fields are written before the broadcast, so receivers of
					// GIFT_ICON_ACTION read the updated toolButton and playGiftBtnStat.
					this.tool.app.model.appState.toolButton = "1";
					this.tool.app.model.appState.playGiftBtnStat = true;
					Bundle Aata = new Bundle();
					Aata.putString("STAT", "GIFT_ICON_ACTION");
					Aata.putString("ERR", "");
					Intent intent = new Intent("GIFT_ICON_ACTION");
					intent.putExtras(Aata);
					LocalBroadcastManager.getInstance(this.tool.app.getApplicationContext()).sendBroadcast(intent);
				}
				break;
		}

		return true;
	}

}
