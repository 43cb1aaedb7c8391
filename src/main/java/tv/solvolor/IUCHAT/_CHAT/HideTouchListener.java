/*
 * Hides the stick data panel on release and marks it closed in the shared state.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class HideTouchListener implements View.OnTouchListener {

	final U_PLAY_STICK_SHOW_DATA data;

	HideTouchListener(U_PLAY_STICK_SHOW_DATA data) {
		this.data = data;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View v, MotionEvent m) {
		//noinspection IfCanBeSwitch
		if (m.getAction() == MotionEvent.ACTION_UP) {
			U_PLAY_STICK_SHOW_DATA.noOpAlt();
			// The flag is cleared together with the hiding so state and visibility agree;
			// INVISIBLE keeps the panel's layout space.
			this.data.app.model.appState.playStickShowDataStat = false;
			this.data.setVisibility(View.INVISIBLE);
		}
		// Returning false lets the event reach the view's own handling.
		return false;
	}

}
