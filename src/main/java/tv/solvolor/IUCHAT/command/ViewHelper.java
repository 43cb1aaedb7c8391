package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

/**
 * Holds only the APP singleton.
 */
public final class ViewHelper {

	APP app = null; // 單例模式

	public ViewHelper() {
		app = (APP) APP.getInstance();
	}

}
