/*
 * Holds the APP singleton, fetched in the constructor right after logInit runs, and a public busy
 * flag that callers manage themselves.
 */
package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

public final class SessionState {

    public APP app = null;
    public Boolean busy = false;

    public SessionState() {
        logInit();
        this.app = (APP) APP.getInstance();
    }

    public final void logStateChange() {
        getClass().getSimpleName();
    }

    public final void logInit() {
        getClass().getSimpleName();
    }

    public final void logReset() {
        getClass().getSimpleName();
    }
}
