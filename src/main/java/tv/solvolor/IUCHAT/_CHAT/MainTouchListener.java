/*
 * Reacts to a release only with a static call on the main view's class and never consumes the
 * touch, so the view keeps its normal handling.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class MainTouchListener implements View.OnTouchListener {

	final U_PLAY_MAIN main;

	MainTouchListener(U_PLAY_MAIN main) {
		this.main = main;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		if (m.getAction() == MotionEvent.ACTION_UP) {
			U_PLAY_MAIN.noOp();
		}

		return false;
	}

}
