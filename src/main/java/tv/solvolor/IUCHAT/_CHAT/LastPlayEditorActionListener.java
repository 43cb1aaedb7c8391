/*
 * Handles editor actions from the owner's text field. The send action is turned into a synthetic
 * ACTION_UP on sendButton, and every action is reported as handled.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

final class LastPlayEditorActionListener implements
		TextView.OnEditorActionListener {

	final U_PLAY_LAST owner;

	LastPlayEditorActionListener(final U_PLAY_LAST it) {
		super();
		owner = it;

	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId,
			final KeyEvent event) {
		new StringBuilder(
				"public boolean onEditorAction(TextView v, int actionId:")
				.append(actionId).append(", KeyEvent event:").append(event)
				.append(") {");
		owner.printClassName();

		// the "send" IME action simulates a tap on the send button
		if (actionId == 4) {
			// Only an UP event is built, with no DOWN before it, and it is sent straight to
			// sendButton. Its handler therefore has to act on UP alone, as the list listeners
			// above do.
			final MotionEvent me = MotionEvent.obtain(SystemClock
					.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_UP,
					owner.sendButton.getLeft() + (int) (5 * owner.app.density),
					owner.sendButton.getTop() + (int) (5 * owner.app.density), 0);

			owner.sendButton.dispatchTouchEvent(me);
			// recycle returns the event to the pool, so me must not be used after this line.
			me.recycle();
		}

		// Returning true for every actionId stops the editor's default action handling, including
		// for actions other than send.
		return true;

	}

}
