package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
public final class ShowTagTouchListener implements View.OnTouchListener {
    final O3_SHOW owner;

    public ShowTagTouchListener(O3_SHOW owner)
    {
      this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
      // On an up action the view's tag is taken as the UID whose user menu opens, so the tag must hold a String.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        O3_SHOW.onStartupNoop();
	    String _URL = (String)view.getTag();
	    O3_SHOW.showUserMenu(this.owner, _URL);
	  }

	  return false;
  }
}
