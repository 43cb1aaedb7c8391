/*
 * Posts a profile form to a server URL on whatever thread runs it, parses the JSON reply and
 * reports the outcome as local broadcasts. On success it copies the returned account fields into
 * app.pageModel.profile before sending A_UPDATE_OK, and known failures send A_UPDATE_ERR with a
 * STAT code. The owning ApiBase's busy flag is cleared as soon as a reply or a network failure
 * arrives, so the caller can start a new request.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

public final class ProfileUpdateTask implements Runnable {

	/**
	 * Shared ApiBase: its app supplies the broadcast context and the profile model, and this task
	 * clears its busy flag.
	 */
	final ApiBase owner;

	private final String url;
	private final HashMap params;

	/**
	 * The form map is kept by reference and posted exactly as it stands when run executes.
	 */
	public ProfileUpdateTask(final ApiBase api,
			final String url, final HashMap form) {
		this.owner = api;

		this.url = url;
		this.params = form;
	}

	@Override
	public final void run() {
		// postForm blocks until the reply arrives, and a null result is handled by the final else
		// branch as a network failure.
		final byte[] data = HttpHelper.postForm(url, this.params);
		if (data != null) {
			"DATA:".concat(new String(data));
			// Busy is cleared before parsing, so a later request can start even when this reply
			// turns out to be malformed.
			this.owner.busy = false;
			try {
				final JSONObject jo = new JSONObject(new String(data));
				// ERR values are matched case-insensitively, and each known code (CA, COUNTRY,
				// TITLE, MEMO, PASSWORD) is forwarded as a STAT of the same name; for example, ERR
				// "title" gives STAT "TITLE".
				if (jo.has("ERR")) {
					Intent i;
					if (((String) jo.get("ERR")).equalsIgnoreCase("CA")) {
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "CA");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase(
							"COUNTRY")) {
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "COUNTRY");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase(
							"TITLE")) {
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "TITLE");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase("MEMO")) {
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "MEMO");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase("PASSWORD")) {
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "PASSWORD");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("RESULT")).
							equalsIgnoreCase("1")) {
						// A RESULT of "1" counts as success, and each profile field falls back to
						// an empty string when its key is absent, so earlier values are
						// overwritten rather than kept.
						owner.app.pageModel.profile.uid = jo.has("UID") ? jo.
								getString("UID") : "";
						owner.app.pageModel.profile.uidType = jo.has("UID_TYPE") ? jo.
								getString("UID_TYPE") : "";
						owner.app.pageModel.profile.aCa = jo.has("A_CA") ? jo.
								getString("A_CA") : "";
						owner.app.pageModel.profile.aCountry = jo.has("A_COUNTRY") ? jo.
								getString("A_COUNTRY") : "";
						owner.app.pageModel.profile.aTitle = jo.has("A_TITLE") ? jo.
								getString("A_TITLE") : "";
						owner.app.pageModel.profile.aMemo = jo.has("A_MEMO") ? jo.
								getString("A_MEMO") : "";
						owner.app.pageModel.profile.aPhoto = jo.has("A_PHOTO") ? jo.
								getString("A_PHOTO") : "";
						// The OK broadcast is sent only after every profile field has been
						// written.
						i = new Intent("A_UPDATE_OK");
						i.putExtra("STAT", "OK");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					} else {
						// Any other RESULT value reports STAT SYS.
						i = new Intent("A_UPDATE_ERR");
						i.putExtra("STAT", "SYS");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
					}
				}
			} catch (final JSONException jse) {
				"JSON ERROR : ".concat(String.valueOf(jse));
				// Reached when the body is not valid JSON or lacks a key read with get, such as
				// RESULT; both cases report STAT SYS.
				this.owner.logCall();
				Intent i = new Intent("A_UPDATE_ERR");
				i.putExtra("STAT", "SYS");
				i.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(i);
			}
		} else {
			// A null body from postForm is reported as STAT NETWORK.
			this.owner.logCall();
			this.owner.busy = false;
			Intent i = new Intent("A_UPDATE_ERR");
			i.putExtra("STAT", "NETWORK");
			i.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(i);
		}
	}
}
