/*
 * When a finger lifts, selects tab 0 on the shared FCS_A_SHOW and starts the indicator animation.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class IndicatorTouchListener implements View.OnTouchListener {

	final FCS_A_SHOW show;

	IndicatorTouchListener(final FCS_A_SHOW view) {
		this.show = view;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			FCS_A_SHOW.doNothing();
			this.show.currentTab = 0;
			this.show.animateIndicator();
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
