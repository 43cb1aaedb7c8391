package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

/**
 * Holds the application singleton, fetched when the object is built.
 */
public final class AppHolder {
    APP app = null;

    public AppHolder() {
        this.app = (APP) APP.getInstance();
    }
}
