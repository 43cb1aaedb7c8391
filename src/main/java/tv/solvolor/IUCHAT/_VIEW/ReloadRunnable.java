/*
 * Delayed task that opens the lobby through the loading screen held by the version check receiver
 * that posted it.
 */
package tv.solvolor.IUCHAT._VIEW;

final class ReloadRunnable implements Runnable {

    final VersionCheckReceiver versionCheckReceiver;

    ReloadRunnable(VersionCheckReceiver versionCheckReceiver) {
        this.versionCheckReceiver = versionCheckReceiver;
    }

    @Override
    public final void run() {
        versionCheckReceiver.loading.showLobby();
    }
}
