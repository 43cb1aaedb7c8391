/*
 * When a touch on the owner's menu ends in an up action, sends a local "DISCONNECT_ACTION"
 * broadcast with STAT set to the same text and an empty ERR.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class PlayMenuDisconnectTouchListener implements View.OnTouchListener
{
  final U_PLAY_TOP_MENU owner;

  PlayMenuDisconnectTouchListener(U_PLAY_TOP_MENU owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Only the up action is handled, so down and cancel skip reset. Returning false leaves events
    // to the view's own handling.
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
    	U_PLAY_TOP_MENU.reset();
		
		Bundle _data_menu = new Bundle();
		_data_menu.putString("STAT", "DISCONNECT_ACTION");
		_data_menu.putString("ERR", "");
		Intent _Intent = new Intent("DISCONNECT_ACTION");
		_Intent.putExtras(_data_menu);
		
		LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(_Intent);
	    break;
    }

    return false;
  }
}
