package tv.solvolor.IUCHAT.account;

import tv.solvolor.IUCHAT.APP;

/**
 * Holds the app reference and busy flag that SessionState-style tasks read through their
 * controller.
 */
public final class AccountController {

    // Public variables
    public APP app = null;
    /**
     * Busy flag for one request at a time: callers treat true as "request in flight".
     */
    public Boolean busy = false;

    // Constructor
    public AccountController() {
        // Initiate the app reference
        app = (APP) APP.getInstance();
    }

    // Logging hook used on failures
    public final void logFailure() {
        String debugTag = this.getClass().getSimpleName();
    }

}
