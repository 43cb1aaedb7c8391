/*
 * Sends the chosen stick as a chat message when the say control is released. It first requires a
 * logged-in user. Then, in PLAY or PUBLISH mode with an addressee set, it requires that addressee
 * to appear in the user list, and raises an alert and stops otherwise. The message is built from
 * the stick icon's memo, the user, and the mode-specific addressee fields; it is stored in
 * sayList, broadcast locally as FCS_CHAT3_SAY_OK and sent through the chat client as a matching
 * request map. Finally the stick state is cleared and the panel hidden.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import tv.solvolor.IUCHAT.data.ChatMessage;

final class SayTouchListener implements View.OnTouchListener {

	final U_PLAY_STICK_SHOW_DATA data;

	SayTouchListener(U_PLAY_STICK_SHOW_DATA data) {
		this.data = data;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent m) {
		//noinspection IfCanBeSwitch
		if (m.getAction() == MotionEvent.ACTION_UP) {
			U_PLAY_STICK_SHOW_DATA.noOpAlt();
			// The login check runs before any addressee check, so a logged-out user only ever gets
			// the logon form.
			if (this.data.app.model.user.uid.equalsIgnoreCase("")) {
				// not logged in: open the logon form instead of saying
				Intent intent1 = new Intent("GO_UID_LOGON_FORM");
				Bundle Aata = new Bundle();
				Aata.putString("STAT", "GO_UID_LOGON_FORM");
				Aata.putString("ERR", "");
				intent1.putExtras(Aata);
				LocalBroadcastManager.getInstance(this.data.app.getApplicationContext()).sendBroadcast(intent1);
				// Returning here skips sending and leaves the panel visible.
				return true;
			} else if (
					(this.data.app.model.appState.mode.equalsIgnoreCase("PLAY")) &&
					(!this.data.app.model.appState.sayToUid.equalsIgnoreCase(""))) {
				// the say target must still be in the user list
				boolean say_to_online = false;
				// The scan stops at the first entry whose uid matches sayToUid, ignoring case. An
				// exception from next() also ends it, leaving say_to_online false unless a match
				// was already found.
				Iterator<String> iterator = this.data.app.model.userList.keySet().iterator();

				while (iterator.hasNext()) {
					String o;
					try {
						o = iterator.next();
					} catch (Exception ignored) {
						break;
					}
					if (this.data.app.model.userList.get(o).uid.equalsIgnoreCase(this.data.app.model.appState.sayToUid)) {
						say_to_online = true;
						new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(o).append(")).NAME:")
								.append(this.data.app.model.userList.get(o).name)
								.append(":((OModel)_APP._Model.O_LIST.get(").append(o).append(")).SEX:")
								.append(this.data.app.model.userList.get(o).sex);
						U_PLAY_STICK_SHOW_DATA.noOp();
						break;
					}
				}
				// A PLAY addressee not in the list raises U_PLAY_ALERT_ACTION with TYPE
				// SAY_TO_CLOSE and returns before anything is sent or hidden.
				if (!say_to_online) {

					Bundle Aata = new Bundle();
					Aata.putString("MSG", "發言對像離線不可發言!");
					Aata.putString("TYPE", "SAY_TO_CLOSE");
					Intent intent = new Intent("U_PLAY_ALERT_ACTION");
					intent.putExtras(Aata);
					LocalBroadcastManager.getInstance(this.data.app.getApplicationContext()).sendBroadcast(intent);
					return true;
				}
			} else if (
					(this.data.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) &&
					(!this.data.app.model.appState.publishSayToUid.equalsIgnoreCase(""))) {
				// This is the same check against publishSayToUid; with an empty addressee, or in
				// any other mode, the check is skipped and the message is sent.
				boolean say_to_online = false;
				Iterator<String> iterator = this.data.app.model.userList.keySet().iterator();
				while (iterator.hasNext()) {
					String o;
					try {
						o = iterator.next();
					} catch (Exception ignored) {
						break;
					}
					if (this.data.app.model.userList.get(o).uid.equalsIgnoreCase(this.data.app.model.appState.publishSayToUid)) {
						say_to_online = true;
						new StringBuilder(":((OModel)_APP._Model.O_LIST.get(").append(o).append(")).NAME:")
								.append(this.data.app.model.userList.get(o).name)
								.append(":((OModel)_APP._Model.O_LIST.get(").append(o).append(")).SEX:")
								.append(this.data.app.model.userList.get(o).sex);
						U_PLAY_STICK_SHOW_DATA.noOp();
						break;
					}
				}
				if (!say_to_online) {
					Bundle Aata = new Bundle();
					Aata.putString("MSG", "發言對像離線不可發言!");
					Aata.putString("TYPE", "SAY_TO_CLOSE");
					// Unlike the PLAY branch, this alert goes out as U_PUBLISH_ALERT_ACTION.
					Intent intent = new Intent("U_PUBLISH_ALERT_ACTION");
					intent.putExtras(Aata);
					LocalBroadcastManager.getInstance(this.data.app.getApplicationContext()).sendBroadcast(intent);
					return true;
				}
			}

			// the text said is the memo of the chosen stick icon, if it is known
			String SAY = "";
			// A code missing from stickIconIndex, or mapped to a negative index, leaves SAY empty,
			// and the message is still sent with no text.
			if (	(this.data.app.model.stickIconIndex.containsKey(this.data.code)) &&
					(this.data.app.model.stickIconIndex.get(this.data.code) >= 0)) {
				int index = this.data.app.model.stickIconIndex.get(this.data.code);
				new StringBuilder(":_APP._Model.STICK_ICON_LIST1.get(").append(index).append(").MEMO:")
						.append(this.data.app.model.stickIconList.get(index).memo);
				U_PLAY_STICK_SHOW_DATA.noOp();
				SAY = this.data.app.model.stickIconList.get(index).memo;
			}

			// The timestamp serves as id and kid of both the local message and the request. Two
			// sends in the same millisecond share it, so the second sayList.put replaces the
			// first.
			String _id = String.valueOf(System.currentTimeMillis());
			new StringBuilder(":KID:").append(_id);
			U_PLAY_STICK_SHOW_DATA.noOp();
			ChatMessage c = new ChatMessage();
			c.type = 1;
			c.kid = _id;
			c.id = _id;
			c.room = this.data.app.chatClient.roomId;
			c.roomName = "";
			c.roomType = "";
			c.uid = this.data.app.model.user.uid;
			c.uidType = this.data.app.model.user.uidType;
			c.name = this.data.app.model.user.name;
			c.sex = this.data.app.model.user.sex;
			c.photo = this.data.app.model.user.photo;
			c.say = SAY;
			// Addressee fields follow the mode: PUBLISH takes publishSayToUid with toUidType,
			// toNickname, sex and pmState, and any other mode takes the sayTo fields with toSex
			// and autoTo.
			if (this.data.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
				c.toUid = this.data.app.model.appState.publishSayToUid;
				c.toUidType = this.data.app.model.appState.toUidType;
				c.toName = this.data.app.model.appState.toNickname;
				c.toSex = this.data.app.model.appState.sex;
				c.autoTo = this.data.app.model.appState.pmState;
			} else {
				c.toUid = this.data.app.model.appState.sayToUid;
				c.toUidType = this.data.app.model.appState.sayToUidType;
				c.toName = this.data.app.model.appState.sayToName;
				c.toSex = this.data.app.model.appState.toSex;
				c.autoTo = this.data.app.model.appState.autoTo;
			}
			// The stick code travels as wordMood here and as WOOD_MOOD in the request.
			c.wordMood = this.data.code;
			if (this.data.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
				c.data = this.data.app.model.appState.data;
				c.dataType = this.data.app.model.appState.dataType;
			} else {
				c.data = this.data.app.model.appState.playSayData;
				c.dataType = this.data.app.model.appState.playSayDataType;
			}
			c.color = this.data.app.model.appState.fontColor;
			c.size = this.data.app.model.appState.fontSize;
			// The message is stored, keyed by its timestamp id, before either the broadcast or the
			// send.
			this.data.app.model.sayList.put(c.id, c);

			Bundle Aata = new Bundle();
			// ChatMessage travels as a Serializable extra under the DATA key.
			Aata.putSerializable("DATA", c);
			Intent intent = new Intent("FCS_CHAT3_SAY_OK");
			intent.putExtras(Aata);
			LocalBroadcastManager.getInstance(this.data.app.getApplicationContext()).sendBroadcast(intent);

			// the same message as a request for the client
			HashMap<String, String> to = new HashMap<>();
			to.put("P", "SAY");
			to.put("ID", _id);
			to.put("KID", _id);
			to.put("SAY", SAY);
			// These branches mirror the local message's addressee choice, so both carry the same
			// target.
			if (this.data.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
				to.put("TOUID", this.data.app.model.appState.publishSayToUid);
				to.put("TOUID_TYPE", this.data.app.model.appState.toUidType);
				to.put("AUTOTO", this.data.app.model.appState.pmState);
			} else {
				to.put("TOUID", this.data.app.model.appState.sayToUid);
				to.put("TOUID_TYPE", this.data.app.model.appState.sayToUidType);
				to.put("AUTOTO", this.data.app.model.appState.autoTo);
			}
			to.put("WOOD_MOOD", this.data.code);
			// DATA and DATA_TYPE take the tab-specific fields, as the local message does.
			if (this.data.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
				to.put("DATA", this.data.app.model.appState.data);
				to.put("DATA_TYPE", this.data.app.model.appState.dataType);
			} else {
				to.put("DATA", this.data.app.model.appState.playSayData);
				to.put("DATA_TYPE", this.data.app.model.appState.playSayDataType);
			}
			to.put("FONTCOLOR", this.data.app.model.appState.fontColor);
			to.put("FONTSIZE", this.data.app.model.appState.fontSize);
			// The request goes out after the sayList entry and the local broadcast.
			this.data.app.chatClient.sendMessage(to);

			// The clearing and hiding happen only on a completed send, after the request is handed
			// to the client.
			this.data.app.model.appState.playStickShowDataStat = false;
			this.data.app.model.appState.sayStickData = "";




			this.data.setVisibility(View.INVISIBLE);
		}
		return true;
	}

}
