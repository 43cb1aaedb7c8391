/*
 * On a tap on the top tool's setup button, logs, sets the shared uPublishSetupGo flag and
 * broadcasts U_PUBLISH_SETUP_GO_ACTION locally.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class TopToolSetupClickListener implements View.OnClickListener {

	final U_PUBLISH_TOP_TOOL tool;

	TopToolSetupClickListener (final U_PUBLISH_TOP_TOOL tool) {

		this.tool = tool;
	}

	@Override
	public final void onClick (final View v) {

		tool.logClassName ();

		// "1" opens the setup panel, the same value the menu uses.
		tool.app.pageModel.publishSettings.uPublishSetupGo = "1";

		// STAT repeats the action name and ERR is empty, so receivers take the open or close
		// choice only from the shared flag.
		final Bundle data = new Bundle ();

		data.putString ("STAT",	"U_PUBLISH_SETUP_GO_ACTION");
		data.putString ("ERR", "");

		final Intent intent = new Intent ("U_PUBLISH_SETUP_GO_ACTION");

		intent.putExtras (data);

		LocalBroadcastManager.getInstance (tool.app.getApplicationContext ()).sendBroadcast (intent);
	}
}
