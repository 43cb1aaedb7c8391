/*
 * Turns touches on a GiftListItem into pressed feedback and, on release, a gift selection.
 * ACTION_UP writes the item's code and count into the shared app state and sends a local
 * "U_PLAY_GIFT_SHOW_LIST_CLICK" broadcast carrying the fields that bind stored on the item.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

final class GiftListItemTouchListener implements View.OnTouchListener {

	final GiftListItem item;

	GiftListItemTouchListener(final GiftListItem item) { this.item = item; }

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				GiftListItem.trace();
				item.setPressed(true);
				break;
			}
			
			case MotionEvent.ACTION_MOVE: {
				break;
			}
			
			// MOVE is ignored and there is no bounds check, so lifting the finger anywhere after a
			// DOWN on this item still selects it.
			case MotionEvent.ACTION_UP: {
				GiftListItem.trace();
				item.setPressed(false);
				
				// These values come from the last bind; if bind has not run yet, they are still
				// null.
				item.app.pageModel.appState.selectedGiftCode = item.giftCode;
				// The count is converted to a string once, and that same string is sent as "MUCH".
				item.app.pageModel.appState.selectedGiftCount = String.valueOf(item.count);
				
				Intent intent = null;
				Bundle data = new Bundle();
				data.putString("STAT", "U_PLAY_GIFT_SHOW_LIST_CLICK");
				data.putString("ERR", "");
				data.putString("ID", item.giftId);
				data.putString("MUCH", item.app.pageModel.appState.selectedGiftCount);
				data.putString("CODE", item.giftCode);
				data.putString("TITLE", item.title);
				data.putString("MEMO", item.memo);
				data.putString("PHOTO", item.photoUrl);	
				
				intent = new Intent("U_PLAY_GIFT_SHOW_LIST_CLICK");
				intent.putExtras(data);
				LocalBroadcastManager.getInstance(item.app.getApplicationContext()).sendBroadcast(intent);
				break;
			}
			
			case MotionEvent.ACTION_CANCEL: {
				GiftListItem.trace();
				item.setPressed(false);
				break;
			}
		}
		
		// Returning true consumes every event, so the view's own onTouchEvent, and any click
		// listener it has, never sees these touches.
		return true;
	}

}
