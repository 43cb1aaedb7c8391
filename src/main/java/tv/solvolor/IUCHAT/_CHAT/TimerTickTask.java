/*
 * Runs on the Timer's background thread: it calls STOP_TIMER, posts an ElapsedTimeUpdater through
 * title.post, then calls START_TIMER.
 */
package tv.solvolor.IUCHAT._CHAT;

import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {

	final U_PUBLISH_TOP_TITLE title;

	public TimerTickTask (final U_PUBLISH_TOP_TITLE title) {

		this.title = title;
	}

	@Override
	public final void run () {

		title.STOP_TIMER ();

		title.post (new ElapsedTimeUpdater (TimerTickTask.this));

		title.START_TIMER ();
	
	}	// run
}	// TimerTickTask
