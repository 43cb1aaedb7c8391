/*
 * Adds one second to the title's _TIMER_COUNTER and writes the total into TIME_OBJ as HH:MM:SS;
 * TimerTickTask hands it to title.post on each tick.
 */
package tv.solvolor.IUCHAT._CHAT;

final class ElapsedTimeUpdater implements Runnable {

	final TimerTickTask ticker;

	ElapsedTimeUpdater (final TimerTickTask ticker) {

		this.ticker = ticker;
	}

	@Override
	public final void run () {

		final U_PUBLISH_TOP_TITLE title = ticker.title;

		title._TIMER_COUNTER = title._TIMER_COUNTER + 1;

		// Example: a counter of 3725 gives 5 seconds, 2 minutes and 1 hour, shown as "01:02:05".
		final int	tmpSeconds	= title._TIMER_COUNTER % 60;
		final int	tmpMinutes	= (title._TIMER_COUNTER / 60) % 60;
		final int	tmpHours		= title._TIMER_COUNTER / 3600;

		final String	secondsString;
		final String	minutesString;
		final String	hoursString;

		if (tmpSeconds < 10) {

			secondsString = "0" + tmpSeconds;
		
		} else {

			secondsString = "" + tmpSeconds;
		}

		if (tmpMinutes < 10) {

			minutesString = "0" + tmpMinutes;
		
		} else {

			minutesString = "" + tmpMinutes;
		}

		// Hours are never wrapped, so 100 hours or more shows three or more digits.
		if (tmpHours < 10) {

			hoursString = "0" + tmpHours;
		
		} else {

			hoursString = "" + tmpHours;
		}

		title.TIME_OBJ.setText (String.format (hoursString + ":" + minutesString + ":" + secondsString));
	}
}
