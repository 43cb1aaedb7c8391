/*
 * Handles a tap on a name span in the chat text. If a menu, panel or dialog is open, the tap
 * becomes a ROOT_CLICK local broadcast with STAT "0". Otherwise the span's entry in drawView.SPANS
 * is copied into an O_SHOW_MENU_ACTION local broadcast. A long press only calls
 * DRAW_VIEW.doNothing().
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.HashMap;

import tv.solvolor.IUCHAT._LIB.LinkSpan;

/**
 * This span handles taps on a name in the chat text. The itemKey is looked up in the draw view's
 * SPANS.
 */
final class ChatItemClickListener extends LinkSpan {
		/**
		 * Key into drawView.SPANS; fixed at construction.
		 */
		private final String itemKey;
		final DRAW_VIEW drawView;

		ChatItemClickListener(DRAW_VIEW view, String key) {
			this.drawView = view;
			this.itemKey = key;
			return;
		}

		@Override
		public final void onLongClick() {
			DRAW_VIEW.doNothing();
			return;
		}

		@Override
		public final void onClick(View view) {
			DRAW_VIEW.doNothing();

			// Any open overlay takes priority, so the tap is sent as a root click instead of
			// opening the user menu.
			if ((drawView.app.pageModel.appInfo.menuOpen3) || (drawView.app.pageModel.appInfo.panelOpen) || (drawView.app.pageModel.appInfo.dialogOpen2)) {
				Bundle rootBundle = new Bundle();
				rootBundle.putString("STAT", "0");
				rootBundle.putString("ERR", "");
				Intent rootIntent = new Intent("ROOT_CLICK");
				rootIntent.putExtras(rootBundle);
				LocalBroadcastManager.getInstance(drawView.app.getApplicationContext()).sendBroadcast(rootIntent);
			} else if (drawView.SPANS.containsKey(this.itemKey)) {
				HashMap itemInfo = (HashMap) drawView.SPANS.get(this.itemKey);
				Bundle menuBundle = new Bundle();
				menuBundle.putString("STAT", "OPEN");
				menuBundle.putString("ERR", "");
				menuBundle.putString("UID", (String) itemInfo.get("UID"));
				menuBundle.putString("NAME", (String) itemInfo.get("NAME"));
				menuBundle.putString("SEX", (String) itemInfo.get("SEX"));
				menuBundle.putString("PHOTO", (String) itemInfo.get("PHOTO"));
				// TITLE, MEMO and CAM are always sent as empty strings.
				menuBundle.putString("TITLE", "");
				menuBundle.putString("MEMO", "");
				menuBundle.putString("CAM", "");
				// LTIME, LEVEL and CLEVEL must be present as Strings, since toString() on a
				// missing value throws NullPointerException. UID, NAME, SEX and PHOTO are put as
				// they are, null included.
				menuBundle.putString("LTIME", ((String) itemInfo.get("LTIME")).toString());
				menuBundle.putString("LEVEL", ((String) itemInfo.get("LEVEL")).toString());
				menuBundle.putString("CLEVEL", ((String) itemInfo.get("CLEVEL")).toString());
				Intent menuIntent = new Intent("O_SHOW_MENU_ACTION");
				menuIntent.putExtras(menuBundle);
				LocalBroadcastManager.getInstance(drawView.app.getApplicationContext()).sendBroadcast(menuIntent);
			}
		}
	}
