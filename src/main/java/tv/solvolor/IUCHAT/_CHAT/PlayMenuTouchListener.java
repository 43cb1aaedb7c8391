/*
 * Consumes every touch on the owner's menu by returning true, so the view's own touch handling
 * never runs, and calls reset only on an up action.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class PlayMenuTouchListener implements View.OnTouchListener
{
  final U_PLAY_TOP_MENU owner;

  PlayMenuTouchListener(U_PLAY_TOP_MENU owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction()) {
	  case MotionEvent.ACTION_UP:
	    U_PLAY_TOP_MENU.reset();
	    break;
	}

    return true;
  }
}
