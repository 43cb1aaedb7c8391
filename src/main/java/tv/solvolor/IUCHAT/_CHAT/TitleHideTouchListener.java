/*
 * When a finger lifts, calls U_PUBLISH_TOP_TITLE.WARM_DOWN and nothing else.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class TitleHideTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP_TITLE title;

	TitleHideTouchListener (final U_PUBLISH_TOP_TITLE title) {

		this.title = title;
	}

	@SuppressLint ("ClickableViewAccessibility")
	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				U_PUBLISH_TOP_TITLE.WARM_DOWN ();
			
				break;

		}	// switch

		// Returning true consumes every event, so the view's own click handling never runs.
		return true;
	}
}
