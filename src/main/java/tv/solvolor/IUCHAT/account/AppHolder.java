/*
 * Holds the application singleton, fetched and cast once when constructed.
 */
package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

public final class AppHolder {
	private Boolean busy = false;
	private APP app = null;
	
	public AppHolder() {
		this.app = (APP) APP.getInstance();
	}
}
