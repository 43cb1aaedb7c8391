/*
 * Shares a public busy flag and the application singleton with tasks such as UpdateTask.
 */
package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

public final class BaseAccount {
	public Boolean busy = false;
	public APP app = null;
	
	public BaseAccount() {
		app = (APP) APP.getInstance();
	}
	
	public final void logClassName() {
		this.getClass().getSimpleName();
	}
}
