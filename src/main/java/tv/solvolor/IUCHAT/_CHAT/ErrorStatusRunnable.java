package tv.solvolor.IUCHAT._CHAT;

/**
 * Deferred call that reports event code 4 for the given stream index and message.
 */
final class ErrorStatusRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;
    private final String message;

    ErrorStatusRunnable(U_PLAY_TOP_VIDEO video, int index, String message) {
        this.video = video;
        this.index = index;
        this.message = message;
    }

    @Override
    public final void run() {
        video.handleEvent(4, index, message);
    }
}
