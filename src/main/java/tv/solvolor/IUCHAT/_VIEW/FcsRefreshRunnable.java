/*
 * Wraps show.refreshTabs in a Runnable so the call can be scheduled and run later.
 */
package tv.solvolor.IUCHAT._VIEW;

final class FcsRefreshRunnable implements Runnable {
    final FCS_A_SHOW show;
    
    FcsRefreshRunnable(FCS_A_SHOW show) {
        this.show = show;
    }
    
    @Override
    public final void run() {
        show.refreshTabs();
    }
}
