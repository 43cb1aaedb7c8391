/*
 * Fetches the APP singleton at construction and defines no handling method.
 */
package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

public final class PublishStopHandler {
    APP app = null;

    public PublishStopHandler() {
        app = (APP) APP.getInstance();
    }
}
