/*
 * Logs each broadcast it receives through top.logClassName, after which it reads the shared
 * publish mode.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RtmpPlayerModeReceiver extends BroadcastReceiver {

	final U_PUBLISH_TOP top;

	RtmpPlayerModeReceiver (final U_PUBLISH_TOP top) {

		this.top = top;
	}

	@Override
	public final void onReceive (final Context context, final Intent intent) {

		top.logClassName ();

		if (top.app.pageModel.publishSettings.mode.equalsIgnoreCase ("PUBLISH")) {
		}
	}
};
