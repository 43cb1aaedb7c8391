/*
 * Fetches the shared application instance once on construction and defines no handling.
 */
package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

public final class CheckOnlineHandler {
    APP app = null;

    public CheckOnlineHandler() {
        this.app = (APP) APP.getInstance();
    }
}
