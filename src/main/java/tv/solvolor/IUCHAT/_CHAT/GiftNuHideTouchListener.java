/*
 * On a finger lift this closes the gift data panel. If the shared giftNuActive flag is set, it
 * clears the flag and sends a local GIFT_NU_ACTION broadcast with STAT GIFT_NU_ACTION and an empty
 * ERR. It then sets playGiftShowDataStat to false and makes the data view invisible.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class GiftNuHideTouchListener implements View.OnTouchListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftNuHideTouchListener(final U_PLAY_GIFT_SHOW_DATA U_PLAY_GIFT_SHOW_DATA) {
		data = U_PLAY_GIFT_SHOW_DATA;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(final View v, final MotionEvent evt) {
		final int evtAction = evt.getAction();
		switch (evtAction) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_HOVER_EXIT:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP: {
			U_PLAY_GIFT_SHOW_DATA.resetState();

			// The broadcast goes out only when the flag was set, so a second lift with the flag
			// already cleared just hides the panel again.
			if (data.app.model.playState.giftNuActive) {
				data.app.model.playState.giftNuActive = false;
				final Bundle b = new Bundle();
				b.putString("STAT", "GIFT_NU_ACTION");
				b.putString("ERR", "");
				final Intent i = new Intent("GIFT_NU_ACTION");
				i.putExtras(b);
				LocalBroadcastManager.getInstance(data.app.getApplicationContext())
						.sendBroadcast(i);
			}
			data.app.model.playState.playGiftShowDataStat = false;
			data.setVisibility(View.INVISIBLE);
		}
		break;
		default:
			break;
		}
		// Returning false passes each event on to the view's own onTouchEvent, so whether
		// ACTION_UP reaches this listener depends on that view consuming ACTION_DOWN.
		return false;
	}

}
