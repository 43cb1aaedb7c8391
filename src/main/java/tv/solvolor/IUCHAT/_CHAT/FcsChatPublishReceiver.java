/*
 * Starts publishing on top.chatView when a broadcast arrives, but only if the shared publish mode
 * is not "PLAY" and top.mode is not "0" (both compared case-insensitively); otherwise it only
 * logs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FcsChatPublishReceiver extends BroadcastReceiver {

	final U_PUBLISH_TOP top;

	FcsChatPublishReceiver (final U_PUBLISH_TOP top) {

		this.top = top;
	}

	@Override
	public final void onReceive (final Context context, final Intent intent) {

		top.logClassName ();

		if (top.app.pageModel.publishSettings.mode.equalsIgnoreCase ("PLAY")) {

			top.logClassNameAgain ();
		
		} else if (top.mode.equalsIgnoreCase ("0")) {

			top.logClassNameAgain ();

		} else {

			top.chatView.startPublishing ();
		}
	}
};
