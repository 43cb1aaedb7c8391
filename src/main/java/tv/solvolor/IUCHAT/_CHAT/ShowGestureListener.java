/*
 * Gesture callbacks for an S_SHOW list that tell a tap-like drag apart from a real drag, and turn
 * a single tap into a root-click broadcast. onScroll counts its calls in the shared scrollPos
 * field and sets isScrolling while each movement stays under 5 dp. ShowTouchListener reads both
 * fields when the finger lifts and then resets them. Every callback returns false, so no event is
 * consumed.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ShowGestureListener
    extends GestureDetector.SimpleOnGestureListener {

  final S_SHOW show;

  ShowGestureListener(S_SHOW inS_SHOW) {
    show = inS_SHOW;
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    S_SHOW show = this.show;
    S_SHOW.noOp();

    return false;
  }

  public final void onLongPress(MotionEvent e) {
    S_SHOW show = this.show;
    S_SHOW.noOp();
  }

  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    S_SHOW show = this.show;
    new StringBuilder("+++++ onScroll +++++ distanceX:").append(distanceX).append(", distanceY:").append(distanceY);
    S_SHOW.noOp();

    // The threshold is 5 dp in pixels; at density 2.0, each distance must be under 10 px. The
    // first call (scrollPos 0) sets isScrolling when the move is small. Calls at scrollPos 1 and 2
    // keep it set only if it is still set. Any larger move, or a fourth call, clears it.
    if ((Math.abs(distanceX) < (5.0F * this.show.app.density)) && (Math.abs(distanceY) < (5.0F * this.show.app.density)) && (this.show.scrollPos == 0)) {
      this.show.isScrolling = true;
    }
    else if ((Math.abs(distanceX) < (5.0F * this.show.app.density)) && (Math.abs(distanceY) < (5.0F * this.show.app.density)) && (this.show.scrollPos < 3) && (this.show.isScrolling)) {
      this.show.isScrolling = true;
    }
    else {
      this.show.isScrolling = false;
    }
    S_SHOW current = this.show;
    // scrollPos counts every onScroll call since the last finger-up, whichever branch ran.
    current.scrollPos = (1 + current.scrollPos);
    return false;
  }

  public final boolean onSingleTapConfirmed(MotionEvent e) {
    S_SHOW show = this.show;
    S_SHOW.noOp();

    return false;
  }

  public final boolean onSingleTapUp(MotionEvent e) {
    S_SHOW show = this.show;
    S_SHOW.noOp();

    // A single tap sends U_PUBLISH_ROOT_CLICK in PUBLISH mode and ROOT_CLICK in any other mode,
    // each with STAT 0 and an empty ERR.
    if (this.show.app.pageModel.session.mode.equalsIgnoreCase("PUBLISH")) {
      Bundle data = new Bundle();
      data.putString("STAT", "0");
      data.putString("ERR",  "");
      Intent intent = new Intent("U_PUBLISH_ROOT_CLICK");
      intent.putExtras(data);
      LocalBroadcastManager.getInstance(this.show.getContext()).sendBroadcast(intent);
    }
    else {
      Bundle data = new Bundle();
      data.putString("STAT", "0");
      data.putString("ERR",  "");
      Intent intent = new Intent("ROOT_CLICK");
      intent.putExtras(data);
      LocalBroadcastManager.getInstance(this.show.getContext()).sendBroadcast(intent);
    }
    return false;
  }
}
