/*
 * Turns an up action on the owner's menu root into a local "ROOT_CLICK" broadcast carrying STAT
 * "0" and an empty ERR.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class PlayMenuRootTouchListener
  implements View.OnTouchListener
{
  final U_PLAY_TOP_MENU owner;

  PlayMenuRootTouchListener(U_PLAY_TOP_MENU owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Down, cancel and up all call reset, but only up broadcasts. Returning false leaves the event
    // to the view's own handling, while the title and top root listeners consume theirs.
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
    	U_PLAY_TOP_MENU.reset();
	    break;
    case MotionEvent.ACTION_CANCEL:
    	U_PLAY_TOP_MENU.reset();
	    break;
    case MotionEvent.ACTION_UP:
    	U_PLAY_TOP_MENU.reset();
		Bundle _data_menu = new Bundle();
		_data_menu.putString("STAT", "0");
		_data_menu.putString("ERR", "");
		Intent _Intent = new Intent("ROOT_CLICK");
		_Intent.putExtras(_data_menu);
		
		LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(_Intent);
	    break;
    }

    return false;
  }
}
