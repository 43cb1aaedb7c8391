/*
 * Handles touches on a GiftNuItemView row. On release, a real row (its ID is not "0") stores its
 * nu as giftCount in the shared state and broadcasts "U_PLAY_GIFT_SHOW_NU_LIST_CLICK" with ID and
 * NU. After that, every release, blank rows included, clears giftNuActive and broadcasts
 * "GIFT_NU_ACTION".
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class GiftNuItemTouchListener implements View.OnTouchListener {

	final GiftNuItemView item;

	GiftNuItemTouchListener(final GiftNuItemView item) { this.item = item; }

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				GiftNuItemView.trace();
				item.setPressed(true);
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			
			case MotionEvent.ACTION_UP: {
				GiftNuItemView.trace();
				item.setPressed(false);
				// The check uses the same "0" ID that bind treats as a blank row. giftId starts as
				// "" in the view, so this does not throw before the first bind.
				if(!item.giftId.equalsIgnoreCase("0")){
					item.app.pageModel.appState.giftCount = item.nu;
					
					Intent intent = null;
					Bundle data = new Bundle();
					data.putString("STAT", "U_PLAY_GIFT_SHOW_NU_LIST_CLICK");
					data.putString("ERR", "");
					data.putString("ID", item.giftId);
					data.putString("NU", item.nu);
					
					intent = new Intent("U_PLAY_GIFT_SHOW_NU_LIST_CLICK");
					intent.putExtras(data); 
					LocalBroadcastManager.getInstance(item.app.getApplicationContext()).sendBroadcast(intent);
				}
			
				// This part runs for every release, so tapping a blank row still sends the close
				// notification without sending a selection.
				item.app.pageModel.appState.giftNuActive = false;
				
				Intent intent = null;
				Bundle data = new Bundle();
				data.putString("STAT", "GIFT_NU_ACTION");
				data.putString("ERR", "");
				
				intent = new Intent("GIFT_NU_ACTION");
				intent.putExtras(data); 
				LocalBroadcastManager.getInstance(item.app.getApplicationContext()).sendBroadcast(intent);
				
				break;
			}
			
			case MotionEvent.ACTION_CANCEL: {
				GiftNuItemView.trace();
				item.setPressed(false);
				break;
			}
		}
		
		// Returning true consumes the whole gesture, so the row's own click handling does not run.
		return true;
	}
}
