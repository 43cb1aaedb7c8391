/*
 * When a finger lifts from the publish root view, logs and broadcasts ROOT_CLICK with STAT "0" and
 * ERR empty. The title and top tool send the same action, so a receiver cannot tell which view was
 * touched.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint ("ClickableViewAccessibility")
final class PublishRootClickTouchListener implements View.OnTouchListener {

	final U_PUBLISH_TOP top;

	PublishRootClickTouchListener (final U_PUBLISH_TOP top) {

		this.top = top;
	}


	@Override
	public final boolean onTouch (final View v, final MotionEvent event) {

		switch (event.getAction ()) {

			case MotionEvent.ACTION_UP:

				top.logClassName ();

				final Bundle data = new Bundle ();
				data.putString ("STAT",	"0");
				data.putString ("ERR", "");
				final Intent intent = new Intent ("ROOT_CLICK");
				intent.putExtras (data);
				LocalBroadcastManager.getInstance (top.app.getApplicationContext ()).sendBroadcast (intent);

		}	// switch

		// Returning true consumes every event, so the view's own click handling never runs.
		return true;
	}
}
