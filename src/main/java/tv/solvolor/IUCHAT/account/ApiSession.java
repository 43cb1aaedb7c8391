/*
 * Fetches the application singleton when built and keeps it privately beside a busy flag.
 */
package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

public final class ApiSession {

	private APP app = null;

	private Boolean busy = false;

	public ApiSession() {
		this.getClass().getSimpleName();
		this.app = (APP) APP.getInstance();
	}
}
