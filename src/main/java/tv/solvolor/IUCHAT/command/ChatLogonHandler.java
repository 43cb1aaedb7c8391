/*
 * Fetches the application singleton at construction and otherwise does nothing.
 */
package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

public final class ChatLogonHandler {

	APP app = null; // 單例模式

	public ChatLogonHandler() {
		app = (APP) APP.getInstance();
	}

}
