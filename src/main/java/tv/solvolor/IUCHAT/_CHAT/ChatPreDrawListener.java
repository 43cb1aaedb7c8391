/*
 * Before each draw, while the play state's mode is PLAY (case ignored), this listener reads the
 * chat view's Y position in its window and its global visible offset. It copies both into the
 * shared play state as chatWindowY and chatGlobalY. It always returns true, so no draw is ever
 * cancelled.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

final class ChatPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final U_PLAY_CHAT chat;

	ChatPreDrawListener(final U_PLAY_CHAT U_PLAY_CHAT) {
		chat = U_PLAY_CHAT;
	}

	@Override
	public final boolean onPreDraw() {
		// In any other mode nothing is measured, and the draw still goes ahead.
		if (chat.app.model.playState.mode.equalsIgnoreCase("PLAY")) {
			final int[] xy = new int[2];
			chat.getLocationInWindow(xy);
			new StringBuilder("getLocationInWindow").append(":A:").append(xy[0]).append(",").append(xy[1]);
			U_PLAY_CHAT.preDrawHook();

			// The shared field is written only when the Y value differs, so a frame with an
			// unchanged position leaves it as it is.
			if (chat.app.model.playState.chatWindowY != xy[1]) {
				chat.app.model.playState.chatWindowY = xy[1];
			}

			final Rect r = new Rect(); //Visible part of this view, in global coordinates
			final Point p = new Point(); //Global offset of this view
			// getGlobalVisibleRect fills r with the visible part and p with the view's offset in
			// global coordinates; only p.y is kept.
			chat.getGlobalVisibleRect(r, p);

			new StringBuilder("********** getGlobalVisibleRect").append(" (r,p):B: ").append("(").append(r).append(",").append(p).append(")");
			U_PLAY_CHAT.preDrawHook();

			if (chat.app.model.playState.chatGlobalY != p.y) {
				chat.app.model.playState.chatGlobalY = p.y;
			}

			final Rect r2 = new Rect();
			chat.getWindowVisibleDisplayFrame(r2);

			final int stateH = chat.app.model.playState.statusBarHeight;
			final int h2 = r2.bottom;

		}

		return true;
	}
}
