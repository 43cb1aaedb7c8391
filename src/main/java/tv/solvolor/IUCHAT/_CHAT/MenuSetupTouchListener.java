/*
 * When a finger lifts, calls U_PUBLISH_TOP_MENU.RESET, sets the shared uPublishSetupGo flag to "1"
 * and broadcasts U_PUBLISH_SETUP_GO_ACTION locally. Receivers of that action tell opening from
 * closing by the flag, not by the extras.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint ("ClickableViewAccessibility")
final class MenuSetupTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP_MENU menu;

	MenuSetupTouchListener (final U_PUBLISH_TOP_MENU menu) {

		this.menu = menu;
	}


	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				U_PUBLISH_TOP_MENU.RESET ();

				// The flag is written before the broadcast is sent, so any receiver that reads it
				// sees "1".
				menu.app.pageModel.publishSettings.uPublishSetupGo = "1";

				final Bundle data = new Bundle ();

				data.putString ("STAT",	"U_PUBLISH_SETUP_GO_ACTION");
				data.putString ("ERR", "");

				final Intent intent = new Intent ("U_PUBLISH_SETUP_GO_ACTION");

				intent.putExtras (data);

				LocalBroadcastManager.getInstance (menu.app.getApplicationContext ()).sendBroadcast (intent);

				break;
		}	// switch

		// Returning false leaves each event to the view's own handling as well.
		return false;
	}
}
