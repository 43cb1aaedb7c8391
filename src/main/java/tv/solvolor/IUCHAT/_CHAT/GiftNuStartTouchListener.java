/*
 * On a finger lift, sets the shared giftNuActive flag and sends a local GIFT_NU_ACTION broadcast
 * with STAT GIFT_NU_ACTION and an empty ERR. It is the opening counterpart of the stop, hide and
 * send listeners, which clear the flag and send the same intent.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class GiftNuStartTouchListener implements View.OnTouchListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftNuStartTouchListener(final U_PLAY_GIFT_SHOW_DATA data) {
		this.data = data;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
    public final boolean onTouch(final View v, final MotionEvent evt) {
		final int evtAction = evt.getAction();
		switch (evtAction) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_UP: {
			U_PLAY_GIFT_SHOW_DATA.resetState();

			// The flag is set whatever its current value, so a repeated lift sends the intent
			// again while the flag stays true.
			data.app.model.playState.giftNuActive = true;

			final Bundle b = new Bundle();
			b.putString("STAT", "GIFT_NU_ACTION");
			b.putString("ERR", "");
			final Intent i = new Intent("GIFT_NU_ACTION");
			i.putExtras(b);
			LocalBroadcastManager.getInstance(data.app.getApplicationContext()).sendBroadcast(i);
		}

		break;
		case MotionEvent.ACTION_HOVER_EXIT:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returning false leaves each event to the view's own onTouchEvent.
		return false;
	}

}
