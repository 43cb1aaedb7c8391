/*
 * Turns the server's reply to a sent chat line into an in-app broadcast. handleSay reads the STAT
 * code from the reply. A success code builds a ChatMessage from the reply's fields and sends it
 * under FCS_CHAT3_SAY_OK. Each known error code sends FCS_CHAT3_SAY_ERR with the code and a
 * user-facing Chinese message. Unknown codes and JSON read failures also end in FCS_CHAT3_SAY_ERR,
 * with generic STAT values. The only shared state is the application singleton, which supplies the
 * context that LocalBroadcastManager needs.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.ChatMessage;

public final class DataHelper {

	/**
	 * Application singleton, used here only for its application context when broadcasting.
	 */
	private APP app = null; // 單例模式

	/**
	 * The instance is read once here. If getInstance returns null at this point, every later
	 * broadcast from this helper fails when it dereferences app.
	 */
	public DataHelper() {
		app = (APP) APP.getInstance();
	}

	/**
	 * Sends at most one broadcast per call, chosen by STAT. A reply without STAT sends nothing.
	 * The return value is always null, so callers learn the outcome only through the broadcast.
	 * STAT must be stored as a JSON string, because each branch casts the raw value instead of
	 * calling getString.
	 */
	public final String handleSay(JSONObject JDATA) {

		String Action = "";

		getClass().getSimpleName();

		if (JDATA.has("STAT")) {
			try {
				// Matching ignores case, so 'ok', 'OK' and '1' all count as success. Every other
				// value falls through the chain of error codes below.
				if ((((String) JDATA.get("STAT")).equalsIgnoreCase("OK"))
						|| (((String) JDATA.get("STAT")).equalsIgnoreCase("1"))) // 傳送成功
				{
					// type is fixed at 1 for every message built from a successful reply.
					ChatMessage O = new ChatMessage();
					O.type = 1;

					// Each optional key falls back to an empty string. A sparse reply such as
					// {STAT:'OK', SAY:'hi'} yields a message whose other text fields are all ''.
					O.kid = JDATA.has("KID") ? JDATA.getString("KID") : "";
					O.id = JDATA.has("ID") ? JDATA.getString("ID") : "";

					O.mid = JDATA.has("MID") ? JDATA.getString("MID") : "";
					O.room = JDATA.has("ROOM") ? JDATA.getString("ROOM") : "";
					// Here LTIME stays a string, unlike the int lastTime in UserProfile.
					O.loginTime = JDATA.has("LTIME") ? JDATA.getString("LTIME") : "";

					O.uid = JDATA.has("UID") ? JDATA.getString("UID") : "";
					O.uidType = JDATA.has("UID_TYPE") ? JDATA.getString("UID_TYPE") : "";

					O.name = JDATA.has("NAME") ? JDATA.getString("NAME") : "";
					O.sex = JDATA.has("SEX") ? JDATA.getString("SEX") : "";

					O.photo = JDATA.has("PHOTO") ? JDATA.getString("PHOTO") : "";

					O.toUid = JDATA.has("TO_UID") ? JDATA.getString("TO_UID") : "";
					O.toUidType = JDATA.has("TO_UID_TYPE") ? JDATA
							.getString("TO_UID_TYPE") : "";

					O.toName = JDATA.has("TO_NAME") ? JDATA.getString("TO_NAME")
							: "";
					O.toSex = JDATA.has("TO_SEX") ? JDATA.getString("TO_SEX") : "";
					O.toPhoto = JDATA.has("TO_PHOTO") ? JDATA.getString("TO_PHOTO")
							: "";
					O.pm = JDATA.has("PM") ? JDATA.getString("PM") : "";

					O.say = JDATA.has("SAY") ? JDATA.getString("SAY") : "";
					O.wordMood = JDATA.has("WORD_MOOD") ? JDATA
							.getString("WORD_MOOD") : "";

					O.data = JDATA.has("DATA") ? JDATA.getString("DATA") : "";
					O.dataType = JDATA.has("DATA_TYPE") ? JDATA.getString("DATA_TYPE")
							: "";

					O.color = JDATA.has("COLOR") ? JDATA.getString("COLOR") : "";
					O.size = JDATA.has("SIZE") ? JDATA.getString("SIZE") : "";

					// Action names the broadcast, and receivers must register for this exact
					// string to get the message.
					Action = "FCS_CHAT3_SAY_OK";
					Intent MyIntent = new Intent(Action);
					// On success ERR is sent as an empty string, so receivers that read ERR see ''
					// rather than a missing extra.
					MyIntent.putExtra("STAT", "OK");
					MyIntent.putExtra("ERR", "");
					Bundle MyBundle = new Bundle();
					// putSerializable accepts only Serializable values, so ChatMessage must stay
					// Serializable for this to compile.
					MyBundle.putSerializable("DATA", O);
					MyIntent.putExtras(MyBundle);

					// LocalBroadcastManager delivers only to receivers registered in this app's
					// process. It is obtained through the application context, so no Activity is
					// held.
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);
				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_CONNECT_ID")) {
					// All failure codes share this one action, and receivers can tell them apart
					// only by the STAT extra.
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_CONNECT_ID");
					MyIntent.putExtra("ERR", "訊息傳送失敗~連線失敗");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_AID")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_AID");
					MyIntent.putExtra("ERR", "登入失敗!包廂編號錯誤");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_NAME")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_NAME");
					MyIntent.putExtra("ERR", "訊息傳送失敗~網名錯誤");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_KNAME")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_KNAME");
					MyIntent.putExtra("ERR", "訊息傳送失敗~您使用的網名被禁止傳送訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());
					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_KUID")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_KUID");
					MyIntent.putExtra("ERR", "訊息傳送失敗~您使用的會員帳號被禁止傳送訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());
					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_KIP")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					// The STAT sent here is ERR_AIP, not the ERR_KIP that was received, so
					// receivers must match ERR_AIP for this case.
					MyIntent.putExtra("STAT", "ERR_AIP");
					MyIntent.putExtra("ERR", "訊息傳送失敗~您使用的IP被禁止傳送訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());
					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_LEVEL")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_LEVEL");
					MyIntent.putExtra("ERR", "訊息傳送失敗~會員才能傳送訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());
					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_TONAME")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_TONAME");

					// The offline target's name comes from NAME when present. NAME 'Amy' gives
					// 訊息傳送失敗~[Amy]離線; without NAME the bracketed part is left out.
					if (JDATA.has("NAME"))
						MyIntent.putExtra("ERR", "訊息傳送失敗~["
								+ JDATA.getString("NAME") + "]離線");
					else
						MyIntent.putExtra("ERR", "訊息傳送失敗~離線");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_RE")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_RE");
					MyIntent.putExtra("ERR", "訊息傳送失敗~訊息重覆");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_S1")) {
					// The ERR_S* codes are rate limits whose messages spell out the window. For
					// example, ERR_S10 reads as at most 5 messages per 10 seconds, and ERR_S60 as
					// at most 15 per 60 seconds.
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_S1");
					MyIntent.putExtra("ERR", "訊息傳送失敗~每1秒不可超過1則訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_S3")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_S3");
					MyIntent.putExtra("ERR", "訊息傳送失敗~每3秒不可超過3則訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_S10")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_S10");
					MyIntent.putExtra("ERR", "訊息傳送失敗~每10秒不可超過5則訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_S30")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_S30");
					MyIntent.putExtra("ERR", "訊息傳送失敗~每30秒不可超過10則訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				}

				else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_S60")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_S60");
					MyIntent.putExtra("ERR", "訊息傳送失敗~每60秒不可超過15則訊息");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);

				} else if (((String) JDATA.get("STAT"))
						.equalsIgnoreCase("ERR_SYS")) {
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR_SYS");
					MyIntent.putExtra("ERR", "訊息傳送失敗~系統異常");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());

					localBroadcastManager.sendBroadcast(MyIntent);
				} else {
					// Any STAT not matched above, including an empty string, is reported as plain
					// ERR with an empty message.
					Action = "FCS_CHAT3_SAY_ERR";
					Intent MyIntent = new Intent(Action);
					MyIntent.putExtra("STAT", "ERR");
					MyIntent.putExtra("ERR", "");
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
							.getInstance(app.getApplicationContext());
					localBroadcastManager.sendBroadcast(MyIntent);
				}
			} catch (JSONException E) {
				new StringBuilder("JSONException E:").append(E);

				getClass().getSimpleName();
				// Any JSONException from the reads above lands here and is reported with STAT SYS
				// instead of a server code.
				Action = "FCS_CHAT3_SAY_ERR";
				Intent MyIntent = new Intent(Action);
				MyIntent.putExtra("STAT", "SYS");
				// The exception object itself is put as a Serializable extra. A receiver calling
				// getStringExtra on ERR therefore gets null here and must use getSerializableExtra
				// instead.
				MyIntent.putExtra("ERR", E);
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
						.getInstance(app.getApplicationContext());
				localBroadcastManager.sendBroadcast(MyIntent);
			}
		}

		// Always null; the computed Action is not returned.
		return null;
	}
}
