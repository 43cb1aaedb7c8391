/*
 * Consumes every touch on the stick data view, and acts on release only through a static call on
 * that view's class.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class DataTouchListener implements View.OnTouchListener {

	final U_PLAY_STICK_SHOW_DATA data;

	DataTouchListener(U_PLAY_STICK_SHOW_DATA data) {
		this.data = data;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent m) {
		//noinspection IfCanBeSwitch
		if (m.getAction() == MotionEvent.ACTION_UP) {

			U_PLAY_STICK_SHOW_DATA.noOpAlt();
		}
		// Returning true keeps the view's own click handling from running.
		return true;
	}

}
