/*
 * On a finger lift, this checks and sends a gift. It rejects a quantity of "0", sends a user with
 * no uid to the login form, and checks the ac balance against unit count times quantity. For a
 * targeted gift it also requires the target uid to be in the online list. Each rejection is a
 * local broadcast, either an alert or the login intent. A gift that passes becomes a
 * timestamp-keyed ChatMessage stored in the model and broadcast as FCS_CHAT3_SAY_OK. A GIFT_SENT
 * map then goes through the chat client, and the quantity state is closed and the panel hidden.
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
import java.util.Map;

import tv.solvolor.IUCHAT.data.ChatMessage;

final class GiftSendTouchListener implements View.OnTouchListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftSendTouchListener(final U_PLAY_GIFT_SHOW_DATA U_PLAY_GIFT_SHOW_DATA) {
		data = U_PLAY_GIFT_SHOW_DATA;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
    public final boolean onTouch(final View v, final MotionEvent evt) {
		final int evtAction = evt.getAction();
		switch (evtAction) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			U_PLAY_GIFT_SHOW_DATA.resetState();

			// The quantity is compared as text, so only the exact string "0" is caught here.
			if (data.app.model.playState.giftCount.equalsIgnoreCase("0")) {
				U_PLAY_GIFT_SHOW_DATA.clearState();

				final Bundle b = new Bundle();
				b.putString("MSG", "禮物數量錯誤!!");
				b.putString("TYPE", "GIFT_NU");
				final Intent i = new Intent("U_PLAY_ALERT_ACTION");
				i.putExtras(b);
				LocalBroadcastManager.getInstance(data.app.getApplicationContext()).sendBroadcast(i);
			} else {
				new StringBuilder("=============== ").append("送出: ").append(data.app.model.playState.giftCount).append(" 個: ").append(data.giftName);
				U_PLAY_GIFT_SHOW_DATA.clearState();

				// An empty uid means no logged-in user; returning false stops before the balance
				// check and before anything is sent.
				if (data.app.model.user.uid.equalsIgnoreCase("")) {
					final Bundle b = new Bundle();
					b.putString("STAT", "GO_UID_LOGON_FORM");
					b.putString("ERR", "");
					final Intent i = new Intent("GO_UID_LOGON_FORM");
					i.putExtras(b);
					LocalBroadcastManager.getInstance(
							data.app.getApplicationContext())
							.sendBroadcast(i);

					return false;

				}


				// The cost is the unit count times the quantity. For example, unit 20 and quantity
				// 3 need ac of at least 60, so ac 59 raises the GIFT_AC alert and nothing is sent.
				if (data.app.model.user.ac < (Integer.valueOf(data.giftCount) * Integer
						.valueOf(data.app.model.playState.giftCount))) {
					final Bundle b = new Bundle();
					b.putString("MSG", "送禮失敗 : 點數不足！");
					b.putString("TYPE", "GIFT_AC");
					final Intent i = new Intent("U_PLAY_ALERT_ACTION");
					i.putExtras(b);
					LocalBroadcastManager.getInstance(
							data.app.getApplicationContext())
							.sendBroadcast(i);

				} else {
					// An empty giftToUid means no specific target: the online check is skipped and
					// the gift goes out with an empty AID and toUid.
					if (!data.app.model.playState.giftToUid.equalsIgnoreCase("")) {
						boolean ss = false;
						String s;

						for (final Iterator<String> it = data.app.model.onlineList.keySet()
								.iterator(); it.hasNext();) {
							// If next() throws, the scan ends as if the list were exhausted, and
							// ss stays false unless a match was already found.
							try {
								s = it.next();
							} catch (Exception e) {
								break;
							}

							// Each online entry's uid is compared with the target uid, ignoring
							// case; the first match sets ss and ends the scan.
							if (data.app.model.onlineList.get(s).uid.equalsIgnoreCase(data.app.model.playState.giftToUid)) {
								ss = true;
								new StringBuilder(
										":((OModel)_APP._Model.O_LIST.get(")
										.append(s).append(")).NAME:")
										.append(data.app.model.onlineList.get(s).name)
										.append(":((OModel)_APP._Model.O_LIST.get(")
										.append(s).append(")).SEX:")
										.append(data.app.model.onlineList.get(s).sex);
								U_PLAY_GIFT_SHOW_DATA.clearState();

								break;
							}
						}
						// A target not found online raises the GIFT_TO_CLOSE alert and returns
						// before any message is built or sent.
						if (!ss) {

							final Bundle b = new Bundle();
							b.putString("MSG", "發言對像離線不可發言!");
							b.putString("TYPE", "GIFT_TO_CLOSE");
							final Intent i = new Intent("U_PLAY_ALERT_ACTION");
							i.putExtras(b);
							LocalBroadcastManager.getInstance(
									data.app.getApplicationContext())
									.sendBroadcast(i);

							return false;
						}
					}
					String msg = "";

					// The say text is built only when the gift code maps to a non-negative index
					// in the gift icon list; otherwise msg stays empty and the gift is still sent.
					if (data.app.model.giftIndex.containsKey(data.giftCode)) {
						if (data.app.model.giftIndex.get(data.giftCode) >= 0) {
							new StringBuilder(":_APP._Model.GIFT_ICON_LIST1.get(")
									.append(data.app.model.giftIndex.get(data.giftCode))
									.append(").TITLE:")
									.append(data.app.model.giftIconList.get(data.app.model.giftIndex.get(data.giftCode)).title);
							U_PLAY_GIFT_SHOW_DATA.clearState();

							// For example, quantity 3 with target uid U and name N gives "送 3個
							// <icon title> 給 U[N] ".
							msg = "送 " + data.app.model.playState.giftCount
									+ "個 "
									+ data.app.model.giftIconList.get(data.app.model.giftIndex
											.get(data.giftCode)).title + " 給 "
									+ data.app.model.playState.giftToUid + "["
									+ data.app.model.playState.giftToName + "] ";
						}
					}

					// The current time in milliseconds is used as the message id, the kid, and the
					// map's ID and KID. Two sends in the same millisecond therefore share a key in
					// the messages map.
					final String kid = String.valueOf(System
							.currentTimeMillis());

					new StringBuilder(":KID:").append(kid);
					U_PLAY_GIFT_SHOW_DATA.clearState();

					final ChatMessage message = new ChatMessage();
					
					message.type = 1;
					message.kid = kid;
					message.id = kid;
					message.room = data.app.chatClient.roomId;
					message.roomName = "";
					message.roomType = "";
					message.uid = data.app.model.user.uid;
					message.uidType = data.app.model.user.uidType;
					message.name = data.app.model.user.name;
					message.sex = data.app.model.user.sex;
					message.photo = data.app.model.user.photo;
					message.say = msg;
					message.toUid = data.app.model.playState.giftToUid;
					message.toUidType = data.app.model.playState.targetCode;
					message.pm = data.app.model.playState.privateMode;
					message.toName = data.app.model.playState.giftToName;
					message.toSex = data.app.model.playState.giftToSex;
					message.toPhoto = data.app.model.playState.giftToPhoto;
					message.giftCode = data.giftCode;
					message.targetLevel = data.app.model.playState.targetLevel;
					message.targetRank = data.app.model.playState.targetRank;
					message.targetBadge = data.app.model.playState.targetBadge;
					message.targetTitle = data.app.model.playState.targetTitle;

					// The message is stored under its id before the FCS_CHAT3_SAY_OK broadcast
					// carries the same object as a Serializable extra.
					data.app.model.messages.put(message.id, message);

					final Bundle b = new Bundle();
					b.putSerializable("DATA", message);
					final Intent i = new Intent("FCS_CHAT3_SAY_OK");
					i.putExtras(b);
					LocalBroadcastManager.getInstance(
							data.app.getApplicationContext())
							.sendBroadcast(i);

					// The network payload carries MUCH as the panel's unit count and NU as the
					// chosen quantity, both as strings, with PM as the current privateMode text.
					final Map<String, String> mm = new HashMap<String, String>();
					mm.put("P", "GIFT_SENT");
					mm.put("ID", kid);
					mm.put("KID", kid);
					mm.put("AID", data.app.model.playState.giftToUid);
					mm.put("ACTION_DATA", data.giftCode);
					mm.put("MUCH", data.giftCount);
					mm.put("NU", data.app.model.playState.giftCount);
					mm.put("PM", data.app.model.playState.privateMode);
					mm.put("SAY", msg);
					data.app.chatClient.sendMessage((HashMap) mm);

					// Same close-out as the stop listener: the flag is cleared and announced only
					// if it was set, and then the panel is hidden.
					if (data.app.model.playState.giftNuActive) {
						data.app.model.playState.giftNuActive = false;

						final Bundle b2 = new Bundle();
						b2.putString("STAT", "GIFT_NU_ACTION");
						b2.putString("ERR", "");
						final Intent i2 = new Intent("GIFT_NU_ACTION");
						i2.putExtras(b2);
						LocalBroadcastManager.getInstance(
								data.app.getApplicationContext())
								.sendBroadcast(i2);
					}

					data.app.model.playState.playGiftShowDataStat = false;
					data.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves each event to the view's own onTouchEvent; the early returns
		// above also give false.
		return false;
	}

}
