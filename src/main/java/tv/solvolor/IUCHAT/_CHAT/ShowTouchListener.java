/*
 * When the finger lifts, sends a root-click broadcast if ShowGestureListener judged the gesture a
 * small, tap-like drag. It then resets scrollPos and isScrolling for the next gesture. Every
 * event, the up event included, is then passed to the gesture detector. The method returns false,
 * so the view still handles the touch.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class ShowTouchListener
    implements View.OnTouchListener {

  final S_SHOW show;

  ShowTouchListener(S_SHOW s4_SHOW) {
    show = s4_SHOW;
  }

  @SuppressLint("ClickableViewAccessibility")
  public final boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      S_SHOW show = this.show;
      S_SHOW.doNothing();

      S_SHOW current = this.show;
      new StringBuilder("+++++ SCROLL_CLICK_STAT:").append(this.show.isScrolling).append(", SCROLL_COUNT:").append(this.show.scrollPos);
      S_SHOW.noOp();
      // isScrolling is true here only if every move stayed small. PUBLISH mode sends
      // U_PUBLISH_ROOT_CLICK, and any other mode sends ROOT_CLICK.
      if (this.show.isScrolling) {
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
      }
      // The reset runs on every finger-up before the detector sees the event, so the next gesture
      // starts counting from zero.
      this.show.scrollPos = 0;
      this.show.isScrolling = false;
    }
    this.show.gestureDetector.onTouchEvent(event);
    return false;
  }
}
