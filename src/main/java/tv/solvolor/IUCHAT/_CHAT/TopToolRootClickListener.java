/*
 * On a tap on the top tool's root view, logs and broadcasts ROOT_CLICK locally with STAT "0" and
 * ERR empty, the same extras that PublishRootClickTouchListener sends.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class TopToolRootClickListener implements View.OnClickListener {

	final U_PUBLISH_TOP_TOOL tool;

	TopToolRootClickListener (final U_PUBLISH_TOP_TOOL tool) {

		this.tool = tool;
	}

	@Override
	public final void onClick (final View v) {

		tool.logClassName ();

		final Bundle data = new Bundle ();
		data.putString ("STAT", "0");
		data.putString ("ERR", "");
		final Intent intent = new Intent ("ROOT_CLICK");
		intent.putExtras (data);
		LocalBroadcastManager.getInstance (tool.app.getApplicationContext ()).sendBroadcast (intent);
	}
}
