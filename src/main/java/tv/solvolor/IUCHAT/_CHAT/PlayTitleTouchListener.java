/*
 * Consumes every touch on the owner's title by returning true, so the view's own touch handling
 * never runs, and calls reset only on an up action.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PlayTitleTouchListener implements View.OnTouchListener {
    final U_PLAY_TOP_TITLE owner;

    PlayTitleTouchListener(U_PLAY_TOP_TITLE owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
	    switch(event.getAction()) {
		    case MotionEvent.ACTION_UP:
		    	U_PLAY_TOP_TITLE.reset();
		      break;
	    }
	    return true;
  }
}
