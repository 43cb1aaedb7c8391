/*
 * Touch handler for the chat view: on a finger lift it calls the static focus hook and then
 * handleBack with this chat view, and it ignores every other action.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
	final U_PLAY_CHAT chat;

	ChatTouchListener(final U_PLAY_CHAT U_PLAY_CHAT) {
		chat = U_PLAY_CHAT;

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(final View v, final MotionEvent evt) {
		final int evtAction = evt.getAction();

		switch (evtAction) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP: {
				U_PLAY_CHAT.focusChangeHook();
				U_PLAY_CHAT.handleBack(chat);
			}
			break;
			case MotionEvent.ACTION_HOVER_EXIT:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
				break;
			default:
				break;
		}
		// Returning true consumes every event, including ACTION_DOWN, which Android requires
		// before it will deliver the later ACTION_UP here.
		return true;
	}
}
