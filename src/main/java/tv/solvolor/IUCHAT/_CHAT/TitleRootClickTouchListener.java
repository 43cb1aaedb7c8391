/*
 * When a finger lifts, calls U_PUBLISH_TOP_TITLE.WARM_DOWN and broadcasts ROOT_CLICK locally, the
 * same action the publish root and top tool send.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class TitleRootClickTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP_TITLE title;

	TitleRootClickTouchListener (final U_PUBLISH_TOP_TITLE title) {

		this.title = title;
	}

	@SuppressLint ("ClickableViewAccessibility")
	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				U_PUBLISH_TOP_TITLE.WARM_DOWN ();
			
				final Bundle data = new Bundle ();
				// Only STAT is set; unlike the other ROOT_CLICK senders there is no ERR extra, so
				// a getString on ERR returns null.
				data.putString ("STAT",	"0");
				final Intent intent = new Intent ("ROOT_CLICK");
				intent.putExtras (data);
				LocalBroadcastManager.getInstance (title.app.getApplicationContext ()).sendBroadcast (intent);

				break;

		}	// switch

		// Returning true consumes every event, so the view's own click handling never runs.
		return true;
	}
}
