/*
 * On a finger lift, clears the shared giftNuActive flag and sends the GIFT_NU_ACTION broadcast,
 * but only when the flag was set. This pairs each activation by the start listener with at most
 * one closing broadcast. Unlike the hide listener, it leaves the gift panel visible and
 * playGiftShowDataStat unchanged.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class GiftNuStopTouchListener implements View.OnTouchListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftNuStopTouchListener(final U_PLAY_GIFT_SHOW_DATA data) {
		this.data = data;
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
		}
		break;
		default:
			break;
		}
		// Returning true consumes every event, so ACTION_DOWN is claimed and the following
		// ACTION_UP is delivered here.
		return true;
	}

}
