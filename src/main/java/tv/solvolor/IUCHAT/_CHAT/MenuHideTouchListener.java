/*
 * Calls U_PUBLISH_TOP_MENU.RESET when a finger lifts and does nothing else.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint ("ClickableViewAccessibility")
final class MenuHideTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP_MENU menu;

	MenuHideTouchListener (final U_PUBLISH_TOP_MENU menu) {

		this.menu = menu;
	}


	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				U_PUBLISH_TOP_MENU.RESET ();

				break;
		}	// switch

		// Returning true consumes every event, ACTION_DOWN included, which keeps ACTION_UP coming
		// here and keeps the view's own click handling from running.
		return true;
	}
}
