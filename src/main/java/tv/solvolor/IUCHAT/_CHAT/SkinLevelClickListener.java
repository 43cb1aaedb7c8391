/*
 * Handles a tap on any one of six skin-level buttons in U_PUBLISH_SETUP. It clears all six,
 * matches the tapped view's tag against "0" to "5", stores that number in the shared
 * publishSettings.skinLevel and reselects the matching button. It then broadcasts
 * U_PUBLISH_SKINLEVEL_ACTION locally with STAT "0" and LEVEL set to the stored level.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class SkinLevelClickListener implements View.OnClickListener {

	final U_PUBLISH_SETUP setup;

	SkinLevelClickListener (final U_PUBLISH_SETUP setup) {

		this.setup = setup;
	}

	@Override
	public final void onClick (final View v) {

		setup.LOG_METHOD ();

			// Clearing first leaves at most one button selected; a tag outside "0" to "5" leaves
			// none selected and skinLevel unchanged.
			setup.skinLevelBtn0.setSelected (false);
			setup.skinLevelBtn1.setSelected (false);
			setup.skinLevelBtn2.setSelected (false);
			setup.skinLevelBtn3.setSelected (false);
			setup.skinLevelBtn4.setSelected (false);
			setup.skinLevelBtn5.setSelected (false);

			// Example: tag "4" sets skinLevel 4 and selects skinLevelBtn4. Unlike the bandwidth
			// buttons, these levels start at 0, not 1.
			if (v.getTag ().toString ().equalsIgnoreCase ("0")) {

				setup.app.pageModel.publishSettings.skinLevel = 0;

				setup.skinLevelBtn0.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("1")) {

				setup.app.pageModel.publishSettings.skinLevel = 1;

				setup.skinLevelBtn1.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("2")) {

				setup.app.pageModel.publishSettings.skinLevel = 2;

				setup.skinLevelBtn2.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("3")) {

				setup.app.pageModel.publishSettings.skinLevel = 3;

				setup.skinLevelBtn3.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("4")) {

				setup.app.pageModel.publishSettings.skinLevel = 4;

				setup.skinLevelBtn4.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("5")) {

				setup.app.pageModel.publishSettings.skinLevel = 5;

				setup.skinLevelBtn5.setSelected (true);
			}

				final Bundle data = new Bundle ();
				data.putString ("STAT",	"0");
				// LEVEL comes from the shared settings, so an unmatched tag resends the previous
				// level as an int.
				data.putInt ("LEVEL", setup.app.pageModel.publishSettings.skinLevel);
				final Intent intent = new Intent ("U_PUBLISH_SKINLEVEL_ACTION");
				intent.putExtras (data);
				LocalBroadcastManager.getInstance (setup.app.getApplicationContext ()).sendBroadcast (intent);
	}
}
