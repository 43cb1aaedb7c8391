/*
 * Holds the application singleton and a busy flag that ProfileUpdateTask clears after each
 * request.
 */
package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

public final class ApiBase {

	public APP app = null;

	public Boolean busy = false;

	public ApiBase() {
		this.app = (APP) APP.getInstance();
	}

	public final void logCall() {
		this.getClass().getSimpleName();
	}
}
