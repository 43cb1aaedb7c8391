/*
 * On a tap, clears and resets the static state of O3_SHOW_MENU, then broadcasts TONAME_ACTION
 * locally with the menu's user fields and hides the menu. Every value travels as a String, PM is
 * always "1" and ACTION is empty.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

	final class ShowMenuClickListener implements View.OnClickListener {

		final O3_SHOW_MENU menu;

		ShowMenuClickListener (final O3_SHOW_MENU menu) {

			this.menu = menu;
		}

		@Override
		public final void onClick (final View v) {

			O3_SHOW_MENU.clearStatic ();

			O3_SHOW_MENU.resetStatic ();

			final Bundle data = new Bundle ();

			data.putString ("STAT", "1");
			data.putString ("ERR",	"");
			data.putString ("UID", menu.userId);
			// The NAME key carries groupId, not a display name.
			data.putString ("NAME", menu.groupId);
			data.putString ("SEX", menu.gender);
			data.putString ("PHOTO", menu.photoUrl);
			data.putString ("PM", "1");
			// level, chatLevel and index are turned into text with String.valueOf, so receivers
			// must use getString, not getInt, for LEVEL, CLEVEL and LTIME.
			data.putString ("LEVEL", String.valueOf (menu.level));
			data.putString ("CLEVEL", String.valueOf (menu.chatLevel));
			data.putString ("LTIME", String.valueOf (menu.index));
			data.putString ("ACTION", "");

			final Intent intent = new Intent ("TONAME_ACTION");

			intent.putExtras (data);

			LocalBroadcastManager.getInstance (menu.getContext ()).sendBroadcast (intent);

			// INVISIBLE hides the menu but keeps its layout space, unlike GONE.
			menu.setVisibility (View.INVISIBLE);
		}
		
 }
