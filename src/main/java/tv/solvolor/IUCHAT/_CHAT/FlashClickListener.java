/*
 * Applies a flash on or off choice from two buttons in U_PUBLISH_SETUP, stores it as
 * publishSettings.flashStat and broadcasts U_PUBLISH_FLASH_ACTION.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class FlashClickListener implements View.OnClickListener {

	final U_PUBLISH_SETUP setup;

	FlashClickListener (final U_PUBLISH_SETUP setup) {

		this.setup = setup;
	}

	@Override
	public final void onClick (final View v) {

		setup.LOG_METHOD ();

		// While switchStat is "1", a tap only shows hintToast: no button, setting or broadcast
		// changes.
		if (setup.app.pageModel.publishSettings.switchStat.equalsIgnoreCase ("1")) {

			setup.hintToast.show ();

		} else {

			setup.flashOffBtn.setSelected (false);
			setup.flashOnBtn.setSelected (false);

			// Tag "0" stores flashStat "0" and selects flashOffBtn; tag "1" stores "1" and selects
			// flashOnBtn. Any other tag leaves both unselected and flashStat unchanged, yet still
			// broadcasts.
			if (v.getTag ().toString ().equalsIgnoreCase ("0")) {

				setup.app.pageModel.publishSettings.flashStat = "0";

				setup.flashOffBtn.setSelected (true);

			} else if (v.getTag ().toString ().equalsIgnoreCase ("1")) {

				setup.app.pageModel.publishSettings.flashStat = "1";

				setup.flashOnBtn.setSelected (true);
			}

			final Bundle data = new Bundle ();

			// STAT and ERR are empty, so receivers must read the choice from flashStat rather than
			// from the extras.
			data.putString ("STAT", "");
			data.putString ("ERR", "");

			final Intent intent = new Intent ("U_PUBLISH_FLASH_ACTION");

			intent.putExtras (data);

			LocalBroadcastManager.getInstance (setup.app.getApplicationContext ()).sendBroadcast (intent);
		}
	}
}
