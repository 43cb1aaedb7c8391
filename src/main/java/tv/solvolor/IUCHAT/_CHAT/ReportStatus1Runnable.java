package tv.solvolor.IUCHAT._CHAT;

/**
 * Deferred call that reports the event code and message of the player in slot 1.
 */
final class ReportStatus1Runnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int code;
    private final String message;

    ReportStatus1Runnable(U_PLAY_TOP_VIDEO video, int code, String message) {
        this.video = video;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        video.handleEvent(1, code, message);
    }
}
