/*
 * Stops publishing on top.chatView when a broadcast arrives, under the same two conditions that
 * the start receiver uses.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FcsChatPublishStopReceiver extends BroadcastReceiver {

	final U_PUBLISH_TOP top;

	FcsChatPublishStopReceiver (final U_PUBLISH_TOP top) {

		this.top = top;
	}

	@Override
	public final void onReceive (final Context context, final Intent intent) {

			top.logClassName ();

			// The shared mode is checked first, so in "PLAY" mode top.mode is never consulted.
			if (top.app.pageModel.publishSettings.mode.equalsIgnoreCase ("PLAY")) {

			} else if (top.mode.equalsIgnoreCase ("0")) {

			} else {

				top.chatView.stopPublishing ();
			}
		}
	};
