/*
 * When a finger lifts from the menu's disconnect view, calls U_PUBLISH_TOP_MENU.RESET and then
 * broadcasts U_PUBLISH_DISCONNECT_ACTION locally, with STAT set to that same action name.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint ("ClickableViewAccessibility")
final class MenuDisconnectTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP_MENU menu;

	MenuDisconnectTouchListener (final U_PUBLISH_TOP_MENU menu) {

		this.menu = menu;
	}


	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				U_PUBLISH_TOP_MENU.RESET ();

				final Bundle data = new Bundle ();

				data.putString ("STAT",	"U_PUBLISH_DISCONNECT_ACTION");
				data.putString ("ERR", "");

				final Intent intent = new Intent ("U_PUBLISH_DISCONNECT_ACTION");

				intent.putExtras (data);

				LocalBroadcastManager.getInstance (menu.app.getApplicationContext ()).sendBroadcast (intent);

		}	// switch

		// Returning false passes every event on to the view's own onTouchEvent, so ACTION_UP
		// arrives here only if the view keeps the gesture after ACTION_DOWN.
		return false;
	}
}
