/*
 * Ignores the intent's contents; on any broadcast it calls the static WARM_UP, then HIDE_TIME on
 * this title.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TitleStopReceiver extends BroadcastReceiver {

	final U_PUBLISH_TOP_TITLE title;

	TitleStopReceiver (final U_PUBLISH_TOP_TITLE title) {

		this.title = title;
	}

	@Override
	public final void onReceive (final Context context, final Intent intent) {

			U_PUBLISH_TOP_TITLE.WARM_UP ();

			title.HIDE_TIME ();
	}
};
