/*
 * Sends one image file together with form fields through HttpHelper.uploadImage under the field
 * name APHOTO, then turns the JSON reply into local broadcasts. A successful reply refreshes
 * app.pageModel.profile from the returned keys and sends A_PHOTO_UPLOAD_OK, and error codes are
 * forwarded in A_PHOTO_UPLOAD_ERR under STAT. The owning RoomPhotoUploader's busy flag is cleared
 * whether a reply or a network failure comes back, which lets the uploader accept the next upload.
 */
package tv.solvolor.IUCHAT.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.solvolor.IUCHAT._LIB.HttpHelper;

final class RoomPhotoUploadTask implements Runnable {

	/**
	 * Uploader that started this task; it supplies the app context and profile model, and its busy
	 * flag is released here.
	 */
	final RoomPhotoUploader owner;

	private final String url;
	private final HashMap params;

	/**
	 * fileName is the name sent with the upload, and file is the local file whose contents are
	 * read.
	 */
	private final String fileName;
	private final File file;

	RoomPhotoUploadTask(final RoomPhotoUploader uploader,
			final String url, final HashMap form, final String fileName,
			final File file) {
		this.owner = uploader;

		this.url = url;
		this.params = form;

		this.fileName = fileName;
		this.file = file;
	}

	@Override
	public final void run() {
		// A null result means no reply came back, and the final else branch reports it as a
		// network failure.
		final byte[] data = HttpHelper.uploadImage(this.url, this.params,
				"APHOTO", this.fileName, this.file);
		if (data != null) {
			"DATA:".concat(new String(data));
			this.owner.logCall();
			// Busy is released before parsing, so a malformed reply still leaves the uploader free
			// for a retry.
			this.owner.busy = false;
			try {
				final JSONObject jo = new JSONObject(new String(data));
				this.owner.logTrace();
				if (jo.has("ERR")) {
					Intent i;
					// Matching is case-insensitive, and each known code (PASSWORD, FILE_SIZE,
					// FILE_WH, FILE_TYPE) is passed through as STAT; for example, ERR "file_size"
					// gives STAT "FILE_SIZE".
					if (((String) jo.get("ERR")).equalsIgnoreCase("PASSWORD")) {
						i = new Intent("A_PHOTO_UPLOAD_ERR");
						i.putExtra("STAT", "PASSWORD");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase(
							"FILE_SIZE")) {
						i = new Intent("A_PHOTO_UPLOAD_ERR");
						i.putExtra("STAT", "FILE_SIZE");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase(
							"FILE_WH")) {
						i = new Intent("A_PHOTO_UPLOAD_ERR");
						i.putExtra("STAT", "FILE_WH");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("ERR")).equalsIgnoreCase(
							"FILE_TYPE")) {
						i = new Intent("A_PHOTO_UPLOAD_ERR");
						i.putExtra("STAT", "FILE_TYPE");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					} else if (((String) jo.get("RESULT")).
							equalsIgnoreCase("1")) {
						// A RESULT of "1" means success, and absent keys become empty strings, so
						// every profile field is replaced by what this reply holds.
						this.owner.app.pageModel.profile.uid = jo.has("UID") ? jo.
								getString("UID") : "";
						this.owner.app.pageModel.profile.uidType = jo.has("UID_TYPE") ? jo.
								getString("UID_TYPE")
								: "";
						this.owner.app.pageModel.profile.aCa = jo.has("A_CA") ? jo.
								getString("A_CA") : "";
						this.owner.app.pageModel.profile.aCountry = jo.has("A_COUNTRY") ? jo.
								getString("A_COUNTRY") : "";
						this.owner.app.pageModel.profile.aTitle = jo.has("A_TITLE") ? jo.
								getString("A_TITLE") : "";
						this.owner.app.pageModel.profile.aMemo = jo.has("A_MEMO") ? jo.
								getString("A_MEMO") : "";
						this.owner.app.pageModel.profile.aPhoto = jo.has("A_PHOTO") ? jo.
								getString("A_PHOTO") : "";
						// The OK broadcast is sent only after all seven profile fields have been
						// updated.
						i = new Intent("A_PHOTO_UPLOAD_OK");
						i.putExtra("STAT", "OK");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					} else {
						// An unrecognised RESULT reports STAT ERR here, unlike the SYS code that
						// ProfileUpdateTask uses for the same case.
						i = new Intent("A_PHOTO_UPLOAD_ERR");
						i.putExtra("STAT", "ERR");
						i.putExtra("ERR", "");
						LocalBroadcastManager.getInstance(this.owner.app.
								getApplicationContext()).sendBroadcast(i);
					}
				}
			} catch (final JSONException jse) {
				"JSON ERROR : ".concat(String.valueOf(jse));
				// Invalid JSON, or a key missing for get such as RESULT, ends here and reports
				// STAT SYS.
				this.owner.logState();
				Intent i = new Intent("A_PHOTO_UPLOAD_ERR");
				i.putExtra("STAT", "SYS");
				i.putExtra("ERR", "");
				LocalBroadcastManager.getInstance(this.owner.app.
						getApplicationContext()).sendBroadcast(i);
			}
		} else {
			// No reply from uploadImage is reported as STAT NETWORK after busy is released.
			this.owner.logState();
			this.owner.busy = false;
			Intent i = new Intent("A_PHOTO_UPLOAD_ERR");
			i.putExtra("STAT", "NETWORK");
			i.putExtra("ERR", "");
			LocalBroadcastManager.getInstance(this.owner.app.
					getApplicationContext()).sendBroadcast(i);
		}
	}
}
