/*
 * Keeps the in-app list of online users in step with user-status records from the chat server.
 * handleUser parses one record into a UserProfile and stores the user count on the chat client. It
 * then adds, removes or patches the entry for that UID in the shared onlineUsers map. Each change
 * is announced with a local broadcast (O_INSERT, O_DEL or O_UPDATE) that carries the profile. The
 * map and the chat client both live on the application singleton, so this code and every reader of
 * them share the same state.
 */
package tv.solvolor.IUCHAT.command;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.UserProfile;

public final class InputHelper {

	private APP app = null;

	/**
	 * Reads the application singleton once. All map, client and broadcast access in this helper
	 * goes through it.
	 */
	public InputHelper() {
		app = (APP) APP.getInstance();
	}

	/**
	 * Does nothing unless the record has STAT. Otherwise it always returns null and reports only
	 * through broadcasts and the shared map. STAT '1' means online; any other value is handled as
	 * offline.
	 */
	public final String handleUser(JSONObject JDATA) {

		new StringBuilder("public String O(JSONObject JDATA) {")
				.append(JDATA.toString());

		String Action = "";

		if (JDATA.has("STAT")) {
			try {
				UserProfile O = new UserProfile();

				O.stat = JDATA.has("STAT") ? JDATA.getString("STAT") : "";

				// This micState is overwritten by the MIC read further down, so the stored
				// micState ends up as MIC, or '' when MIC is absent.
				O.micState = JDATA.has("MID") ? JDATA.getString("MID") : "";

				O.aid = JDATA.has("AID") ? JDATA.getString("AID") : "";

				// Numeric keys follow one pattern. An absent key leaves the UserProfile default,
				// an empty string gives 0, and digits are parsed, e.g. LTIME '120' gives 120. A
				// non-numeric value throws NumberFormatException, which the JSONException handler
				// below does not catch.
				if (JDATA.has("LTIME")) {
					O.lastTime = !JDATA.getString("LTIME").equalsIgnoreCase("") ? Integer
							.valueOf(JDATA.getString("LTIME").toString())
							.intValue() : 0;
				}

				if (JDATA.has("SAYNUMBER")) {
					O.sayNumber = !JDATA.getString("SAYNUMBER").equalsIgnoreCase("") ? Integer
							.valueOf(JDATA.getString("SAYNUMBER").toString())
							.intValue() : 0;
				}

				O.uid = JDATA.has("UID") ? JDATA.getString("UID") : "";

				O.name = JDATA.has("NAME") ? JDATA.getString("NAME") : "";

				O.sex = JDATA.has("SEX") ? JDATA.getString("SEX") : "";

				O.photo = JDATA.has("PHOTO") ? JDATA.getString("PHOTO") : "";

				O.ip = JDATA.has("IP") ? JDATA.getString("IP") : "";

				if (JDATA.has("LEVEL")) {
					O.level = !JDATA.getString("LEVEL").equalsIgnoreCase("") ? Integer
							.valueOf(JDATA.getString("LEVEL").toString())
							.intValue() : 0;
				}

				if (JDATA.has("CLEVEL")) {
					O.cLevel = !JDATA.getString("CLEVEL").equalsIgnoreCase("") ? Integer
							.valueOf(JDATA.getString("CLEVEL").toString())
							.intValue() : 0;
				}

				O.aid = JDATA.has("AID") ? JDATA.getString("AID") : "";

				// AC is parsed as a float the same way: '2.5' gives 2.5f and '' gives 0.
				if (JDATA.has("AC")) {
					O.ac = !JDATA.getString("AC").equalsIgnoreCase("") ? Float
							.valueOf(JDATA.getString("AC")).floatValue() : 0;
				}

				O.cam = JDATA.has("CAM") ? JDATA.getString("CAM") : "";

				O.mic = JDATA.has("MIC") ? JDATA.getString("MIC") : "";

				// camState and cam both take the CAM value, so they start out equal in a newly
				// parsed profile.
				O.camState = JDATA.has("CAM") ? JDATA.getString("CAM") : "";

				O.micState = JDATA.has("MIC") ? JDATA.getString("MIC") : "";

				O.connectId = JDATA.has("CONNECT_ID") ? JDATA.getString("CONNECT_ID")
						: "";

				// The user count is overwritten by every record that has STAT, and falls back to 0
				// when NU is missing.
				app.chatClient.userNumber = JDATA.has("NU") ? JDATA.getInt("NU") : 0;

				// '-1' marks that the UID is not yet in the map. Once the UID is found, N holds it
				// and serves as the key for every later lookup.
				String N = "-1";

				if (app.pageModel.onlineUsers.containsKey(O.uid)) {
					N = O.uid;
					// A known user going offline is broadcast with the fresh profile first and
					// then dropped from the map. An unknown user going offline sends nothing.
					if (!O.stat.equalsIgnoreCase("1")) // Offline
					{
						Action = "O_DEL"; // 更新線上名單
						Intent MyIntent = new Intent(Action);
						Bundle MyBundle = new Bundle();
						MyBundle.putSerializable("DATA", O);
						MyIntent.putExtras(MyBundle);
						LocalBroadcastManager Mylbm = LocalBroadcastManager
								.getInstance(app.getApplicationContext());
						Mylbm.sendBroadcast(MyIntent);

						app.pageModel.onlineUsers.remove(O.uid);
					}
				}

				if (O.stat.equalsIgnoreCase("1")) // Online
				{
					// A new online user is stored as the parsed object itself and announced with
					// O_INSERT.
					if (N.equalsIgnoreCase("-1")) {
						app.pageModel.onlineUsers.put(O.uid, O);

						Action = "O_INSERT"; // 更新線上名單
						Intent MyIntent = new Intent(Action);
						Bundle MyBundle = new Bundle();
						MyBundle.putSerializable("DATA", O);
						MyIntent.putExtras(MyBundle);
						LocalBroadcastManager Mylbm = LocalBroadcastManager
								.getInstance(app.getApplicationContext());
						Mylbm.sendBroadcast(MyIntent);
					} else {
						// For a known user, the stored profile is patched field by field instead
						// of replaced, so the object already in the map stays the same instance.
						// Comparisons ignore case, so a change only in letter case, such as name
						// 'amy' to 'Amy', is not copied.
						boolean IsChanged = false;
						if (!app.pageModel.onlineUsers.get(N).stat.equalsIgnoreCase(O.stat)) {
							app.pageModel.onlineUsers.get(N).stat = O.stat;
							IsChanged = true;
						}

						// info, memo and mode are never read from the record, so these checks
						// compare against the values a fresh UserProfile starts with.
						if (!app.pageModel.onlineUsers.get(N).info
								.equalsIgnoreCase(O.info)) {
							app.pageModel.onlineUsers.get(N).info = O.info;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).aid
								.equalsIgnoreCase(O.aid)) {
							app.pageModel.onlineUsers.get(N).aid = O.aid;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).lastTime != O.lastTime) {
							app.pageModel.onlineUsers.get(N).lastTime = O.lastTime;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).sayNumber != O.sayNumber) {
							app.pageModel.onlineUsers.get(N).sayNumber = O.sayNumber;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).uid
								.equalsIgnoreCase(O.uid)) {
							app.pageModel.onlineUsers.get(N).uid = (JDATA.has("UID") ? JDATA
									.getString("UID") : "");
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).name
								.equalsIgnoreCase(O.name)) {
							app.pageModel.onlineUsers.get(N).name = (JDATA.has("NAME") ? JDATA
									.getString("NAME") : "");
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).sex
								.equalsIgnoreCase(O.sex)) {
							app.pageModel.onlineUsers.get(N).sex = (JDATA.has("SEX") ? JDATA
									.getString("SEX") : "");
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).photo
								.equalsIgnoreCase(O.photo)) {
							app.pageModel.onlineUsers.get(N).photo = O.photo;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).ip
								.equalsIgnoreCase(O.ip)) {
							app.pageModel.onlineUsers.get(N).ip = O.ip;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).level != O.level) {
							app.pageModel.onlineUsers.get(N).level = O.level;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).cLevel != O.cLevel) {
							app.pageModel.onlineUsers.get(N).cLevel = O.cLevel;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).memo
								.equalsIgnoreCase(O.memo)) {
							app.pageModel.onlineUsers.get(N).memo = O.memo;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).ac != O.ac) {
							app.pageModel.onlineUsers.get(N).ac = O.ac;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).cam
								.equalsIgnoreCase(O.cam)) {
							app.pageModel.onlineUsers.get(N).cam = O.cam;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).mic
								.equalsIgnoreCase(O.mic)) {
							app.pageModel.onlineUsers.get(N).mic = O.mic;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).camState
								.equalsIgnoreCase(O.camState)) {
							app.pageModel.onlineUsers.get(N).camState = O.camState;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).micState
								.equalsIgnoreCase(O.micState)) {
							app.pageModel.onlineUsers.get(N).micState = O.micState;
							IsChanged = true;
						}

						if (!app.pageModel.onlineUsers.get(N).connectId
								.equalsIgnoreCase(O.connectId)) {
							app.pageModel.onlineUsers.get(N).connectId = O.connectId;
							IsChanged = true;
						}

						if (app.pageModel.onlineUsers.get(N).mode != O.mode) {
							app.pageModel.onlineUsers.get(N).mode = O.mode;
							IsChanged = true;
						}

						// Both branches send the same O_UPDATE with the stored profile. An update
						// is therefore broadcast on every online refresh of a known user, whether
						// or not any field changed.
						if (IsChanged == true) {
							Action = "O_UPDATE"; // 更新線上名單
							Intent MyIntent = new Intent(Action);
							Bundle MyBundle = new Bundle();
							MyBundle.putSerializable("DATA",
									app.pageModel.onlineUsers.get(N));
							MyIntent.putExtras(MyBundle);
							LocalBroadcastManager Mylbm = LocalBroadcastManager
									.getInstance(app.getApplicationContext());
							Mylbm.sendBroadcast(MyIntent);
						} else {
							Action = "O_UPDATE"; // 更新線上名單
							Intent MyIntent = new Intent(Action);
							Bundle MyBundle = new Bundle();
							MyBundle.putSerializable("DATA",
									app.pageModel.onlineUsers.get(N));
							MyIntent.putExtras(MyBundle);
							LocalBroadcastManager Mylbm = LocalBroadcastManager
									.getInstance(app.getApplicationContext());
							Mylbm.sendBroadcast(MyIntent);
						}
					}
				}

			} catch (JSONException E) {
				new StringBuilder("JSONException E:").append(E);

				// Parse failures reuse the chat-send error action, with STAT SYS and the exception
				// as ERR, so FCS_CHAT3_SAY_ERR receivers also see user-list failures.
				Action = "FCS_CHAT3_SAY_ERR";
				Intent MyIntent = new Intent(Action);
				MyIntent.putExtra("STAT", "SYS");
				MyIntent.putExtra("ERR", E);
				LocalBroadcastManager Mylbm = LocalBroadcastManager
						.getInstance(app.getApplicationContext());
				Mylbm.sendBroadcast(MyIntent);
			}
		}

		// Always null; results reach callers only through the map and the broadcasts.
		return null;
	}

}
