package tv.solvolor.IUCHAT.command;

import tv.solvolor.IUCHAT.APP;

/**
 * Holds a reference to the application instance, taken once at construction.
 */
public final class AppHolder2 {
    APP app = null;

    public AppHolder2() {
        app = (APP) APP.getInstance();
    }
}
