/*
 * Defers startPlayback for the channel index captured when the receiver posted it.
 */
package tv.solvolor.IUCHAT._CHAT;

final class PlayDataRunnable implements Runnable {
	final PlayDataReceiver receiver;
	private final int index;
	
	@Override
	public void run() {
		receiver.owner.video.startPlayback(this.index);
	}
	
	PlayDataRunnable(PlayDataReceiver receiver, int _INDEX_TMP) {
		this.receiver = receiver;
		this.index = _INDEX_TMP;
	}
}
