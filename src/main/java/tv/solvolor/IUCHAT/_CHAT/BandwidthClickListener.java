/*
 * Handles a tap on any one of six bandwidth buttons in U_PUBLISH_SETUP. It clears all six, matches
 * the tapped view's tag against "1" to "6", stores that number in the shared
 * publishSettings.videoQuality and reselects the matching button. It then broadcasts
 * U_PUBLISH_BANDWIDTH_ACTION locally with STAT "0" and LEVEL set to the stored quality.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class BandwidthClickListener implements View.OnClickListener {

	final U_PUBLISH_SETUP setup;

	BandwidthClickListener (final U_PUBLISH_SETUP setup) {

		this.setup = setup;
	}

	@Override
	public final void onClick (final View v) {

		setup.LOG_METHOD ();

			// Clearing all six first leaves at most one selected; a tag outside "1" to "6" leaves
			// none selected and keeps the old videoQuality.
			setup.bandwidthBtn1.setSelected (false);
			setup.bandwidthBtn2.setSelected (false);
			setup.bandwidthBtn3.setSelected (false);
			setup.bandwidthBtn4.setSelected (false);
			setup.bandwidthBtn5.setSelected (false);
			setup.bandwidthBtn6.setSelected (false);

			// The tag goes through toString, so a String or an Integer tag both match; a view with
			// no tag throws NullPointerException here. Example: tag 3 sets videoQuality 3 and
			// selects bandwidthBtn3.
			if (v.getTag ().toString ().equalsIgnoreCase ("1")) {

				setup.app.pageModel.publishSettings.videoQuality = 1;

				setup.bandwidthBtn1.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("2")) {

				setup.app.pageModel.publishSettings.videoQuality = 2;

				setup.bandwidthBtn2.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("3")) {

				setup.app.pageModel.publishSettings.videoQuality = 3;

				setup.bandwidthBtn3.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("4")) {

				setup.app.pageModel.publishSettings.videoQuality = 4;

				setup.bandwidthBtn4.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("5")) {

				setup.app.pageModel.publishSettings.videoQuality = 5;

				setup.bandwidthBtn5.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("6")) {

				setup.app.pageModel.publishSettings.videoQuality = 6;

				setup.bandwidthBtn6.setSelected (true);
			}

				final Bundle data = new Bundle ();
				data.putString ("STAT",	"0");
				// LEVEL is read back from the shared settings, so an unmatched tag resends the
				// previous quality.
				data.putInt ("LEVEL", setup.app.pageModel.publishSettings.videoQuality);
				final Intent intent = new Intent ("U_PUBLISH_BANDWIDTH_ACTION");
				intent.putExtras (data);
				LocalBroadcastManager.getInstance (setup.app.getApplicationContext ()).sendBroadcast (intent);
	}
}
