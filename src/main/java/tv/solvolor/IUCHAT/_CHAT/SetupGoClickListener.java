package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Click handler for the setup screen's go button; it marks the request as coming from setup itself
 * and announces it by local broadcast.
 */
final class SetupGoClickListener implements View.OnClickListener {

	final U_PUBLISH_SETUP setup;

	SetupGoClickListener (final U_PUBLISH_SETUP setup) {

		this.setup = setup;
	}

	@Override
	public final void onClick (final View view) {

		setup.LOG_METHOD ();

		// "0" closes the setup panel; the menu and top tool send the same action with "1" to open
		// it. SetupGoReceiver reads this flag.
		setup.app.pageModel.publishSettings.uPublishSetupGo = "0";

		final Bundle data = new Bundle ();

		data.putString ("STAT",	"U_PUBLISH_SETUP_GO_ACTION");
		data.putString ("ERR", "");

		final Intent intent = new Intent ("U_PUBLISH_SETUP_GO_ACTION");

		intent.putExtras (data);

		LocalBroadcastManager.getInstance (setup.app.getApplicationContext ()).sendBroadcast (intent);
	}
}
