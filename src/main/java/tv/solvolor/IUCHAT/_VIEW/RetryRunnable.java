/*
 * Delayed task posted by the retry dismiss listener; it opens the lobby on that listener's loading
 * screen.
 */
package tv.solvolor.IUCHAT._VIEW;

final class RetryRunnable implements Runnable {
    final RetryDismissListener retryDismissListener;

    RetryRunnable(RetryDismissListener retryDismissListener) {
        this.retryDismissListener = retryDismissListener;
    }

    @Override
    public final void run() {
        retryDismissListener.loading.showLobby();
    }
}
