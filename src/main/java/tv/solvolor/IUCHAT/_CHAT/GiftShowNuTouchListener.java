/*
 * When a touch on the owner view is released, clears giftNuActive and hides that view.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class GiftShowNuTouchListener implements View.OnTouchListener {

	final U_PLAY_GIFT_SHOW_NU owner;

	GiftShowNuTouchListener(final U_PLAY_GIFT_SHOW_NU it) {
		owner = it;

	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			
			case MotionEvent.ACTION_UP: {
				U_PLAY_GIFT_SHOW_NU.doNothing();
				owner.app.pageModel.appState.giftNuActive = false;
				owner.setVisibility(View.INVISIBLE);
				break;
			}
		}
		
		// Returning false leaves the event to the view's own onTouchEvent. UP reaches this
		// listener only if that handler consumed the DOWN, for example when the view is clickable.
		return false;
	}

}
