package tv.solvolor.IUCHAT._CHAT;

/**
 * Deferred call that reports event code 2 for the given stream index and message.
 */
final class ReportStatus2Runnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;
    private final String message;

    ReportStatus2Runnable(U_PLAY_TOP_VIDEO video, int index, String message) {
        this.video = video;
        this.index = index;
        this.message = message;
    }

    @Override
    public final void run() {
        video.handleEvent(2, index, message);
    }
}
