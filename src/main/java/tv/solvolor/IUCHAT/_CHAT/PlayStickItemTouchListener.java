/*
 * Drives the pressed look of a stick item. On an up action it records the item's code as the
 * selected stick and broadcasts the item's fields locally as "U_PLAY_STICK_SHOW_LIST_CLICK".
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class PlayStickItemTouchListener implements android.view.View.OnTouchListener {
    final PlayStickItemView owner;

    PlayStickItemTouchListener(PlayStickItemView owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event)
    {
	    switch(event.getAction()) {
		  // setPressed switches the item's state-list background between the gray pressed colour
		  // and white; cancel clears it without selecting.
		  case MotionEvent.ACTION_DOWN:
		      PlayStickItemView.onPressFeedback();
		      owner.setPressed(true);
		      break;
		  case MotionEvent.ACTION_CANCEL:
		      PlayStickItemView.onPressFeedback();
		      owner.setPressed(false);
		      break;
		  case MotionEvent.ACTION_UP:
		      PlayStickItemView.onPressFeedback();
		      owner.setPressed(false);
			  // This is written before the broadcast, so receivers can already read the selected
			  // code from appState.
			  owner.app.pageModel.appState.selectedStickCode = owner.code;
			  Bundle _data_menu = new Bundle();
			  _data_menu.putString("STAT", "U_PLAY_STICK_SHOW_LIST_CLICK");
			  _data_menu.putString("ERR", "");
			  _data_menu.putString("ID", owner.id);
			  // The count travels as a string under "MUCH", and PHOTO holds the URL already
			  // rewritten by bind.
			  _data_menu.putString("MUCH", String.valueOf(owner.count));
			  _data_menu.putString("CODE", owner.code);
			  _data_menu.putString("TITLE", owner.title);
			  _data_menu.putString("MEMO", owner.memo);
			  _data_menu.putString("PHOTO", owner.photoUrl);
			  Intent _Intent = new Intent("U_PLAY_STICK_SHOW_LIST_CLICK");
			  _Intent.putExtras(_data_menu);
			  LocalBroadcastManager.getInstance(owner.app.getApplicationContext()).sendBroadcast(_Intent);
		      break;
		}
	    // Returning true consumes every event, so the view's own touch handling never runs.
	    return true;
	  }
  }
