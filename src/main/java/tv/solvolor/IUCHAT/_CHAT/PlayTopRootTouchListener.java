/*
 * On an up action over the owner's root, calls reset and sends a local "ROOT_CLICK" broadcast with
 * STAT "0" and an empty ERR.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint({"ClickableViewAccessibility"})
final class PlayTopRootTouchListener
  implements View.OnTouchListener
{
  final U_PLAY_TOP owner;

  PlayTopRootTouchListener(U_PLAY_TOP owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction()) {
    case MotionEvent.ACTION_UP:
    	U_PLAY_TOP.reset();
	
		Bundle _data_menu = new Bundle();
		_data_menu.putString("STAT", "0");
		_data_menu.putString("ERR", "");
		Intent _Intent = new Intent("ROOT_CLICK");
		_Intent.putExtras(_data_menu);
	
		LocalBroadcastManager.getInstance(this.owner.app.getApplicationContext()).sendBroadcast(_Intent);
	    break;
    }

    // Returning true on down keeps the event sequence with this view, so the later up action
    // arrives here.
    return true;
  }
}
