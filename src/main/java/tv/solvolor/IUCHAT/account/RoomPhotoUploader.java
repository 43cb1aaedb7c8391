/*
 * Validates a photo upload request and, when it passes, starts a background RoomPhotoUploadTask
 * against the first configured server URL. Rejections come back at once as a Bundle with STAT and
 * ERR, while an accepted request returns null and its outcome arrives later as a local broadcast
 * from the task. A STAT of RE means an earlier upload has not finished yet.
 */
package tv.solvolor.IUCHAT.account;

import android.os.Bundle;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import tv.solvolor.IUCHAT.APP;

public final class RoomPhotoUploader {

	/**
	 * Application singleton, read by the task for its context and the profile model.
	 */
	APP app = null;

	/**
	 * Read and written both here and on the task's thread, with no synchronisation in the shown
	 * code.
	 */
	Boolean busy = false;

	public RoomPhotoUploader() {
		logTrace();
		this.app = (APP) APP.getInstance();
	}

	/**
	 * Checks run in order and the first failure wins; for example, an empty uid reports UID even
	 * when the password is also invalid.
	 */
	public final Bundle upload(final String uid,
			final String password, final File file, final String fileName,
			final String fileType) {
		logTrace();
		Bundle result = new Bundle();
		if (this.busy) {
			logCall();
			result.putString("STAT", "RE");
			result.putString("ERR", "");
		} else if (!this.app.networkReady) {
			logCall();
			result.putString("STAT", "NETWORK");
			result.putString("ERR", "");
		} else if (uid == null) {
			logCall();
			result.putString("STAT", "UID");
			result.putString("ERR", "");
		} else if (uid.length() == 0) {
			logCall();
			result.putString("STAT", "UID");
			result.putString("ERR", "");
		} else if (!Pattern.compile("^[0-9]+$").matcher(uid).matches()) {
			logCall();
			result.putString("STAT", "UID");
			result.putString("ERR", "");
		} else if (password == null) {
			logCall();
			result.putString("STAT", "PASSWORD");
			result.putString("ERR", "");
		} else if (password.length() != 32 && (password.length() < 6 || password.length() > 20)) {
			logCall();
			result.putString("STAT", "PASSWORD");
			result.putString("ERR", "");
		} else if (!Pattern.compile("^([a-zA-Z0-9])+([_.-])?([a-zA-Z0-9])+$")
				.matcher(password).matches()) {
			logCall();
			result.putString("STAT", "PASSWORD");
			result.putString("ERR", "");
		} else if (!file.exists()) {
			logCall();
			result.putString("STAT", "FILE_PATH");
			result.putString("ERR", "");
		} else {
			result = null;
			// Busy is set before the thread starts and cleared by RoomPhotoUploadTask when a response
			// or network failure arrives.
			this.busy = true;
			HashMap form = new HashMap();
			form.put("UID", uid);
			form.put("PASSWORD", password);
			form.put("FILE_TYPE", fileType);

			// The URL is built from the first serverUrls entry as base + "/API/" + apiPath +
			// "/a_photo.phtml".
			final String url = (String) (this.app.pageModel.server.serverUrls.get(0)) + "/API/"
					+ this.app.pageModel.server.apiPath + "/a_photo.phtml";
			":URL:".concat(url).concat(":PARAMS:").concat(form.toString());
			logCall();
			// The null result tells the caller to wait for an A_PHOTO_UPLOAD_OK or
			// A_PHOTO_UPLOAD_ERR broadcast.
			new Thread(new RoomPhotoUploadTask(this, url, form, fileName, file)).
					start();
		}
		return result;
	}

	public final void logCall() {
		this.getClass().getSimpleName();
	}

	public final void logTrace() {
		this.getClass().getSimpleName();
	}

	public final void logState() {
		this.getClass().getSimpleName();
	}
}
