/*
 * When a touch on the owner's menu ends in an up action, sends a local "BACK_ACTION" broadcast
 * with STAT set to the same text and an empty ERR.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class PlayMenuBackTouchListener implements View.OnTouchListener
{
  final U_PLAY_TOP_MENU owner;

  PlayMenuBackTouchListener(U_PLAY_TOP_MENU owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Down, cancel and up each call reset. Returning false leaves every event to the view's own
    // touch handling.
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
		_data_menu.putString("STAT", "BACK_ACTION");
		_data_menu.putString("ERR", "");
		Intent _Intent = new Intent("BACK_ACTION");
		_Intent.putExtras(_data_menu);
		
		// The LocalBroadcastManager keeps delivery inside this app's process.
		LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(_Intent);
	    break;
    }

    return false;
  }
}
