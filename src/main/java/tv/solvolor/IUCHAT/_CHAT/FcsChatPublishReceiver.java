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

		// Play mode, or mode "0", skips publishing; publishing starts only when neither applies.
		if (top.app.pageModel.publishSettings.rtmpMode.equalsIgnoreCase ("PLAY")) {

			top.skipPublish ();
		
		} else if (top.mode.equalsIgnoreCase ("0")) {

			top.skipPublish ();

		} else {

			top.chatView.startPublish ();
		}
	}
};
