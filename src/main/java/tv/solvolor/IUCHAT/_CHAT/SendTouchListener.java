package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the send button. It acts only on release, and never from the publish tab.
 */
@SuppressLint("ClickableViewAccessibility")
final class SendTouchListener implements View.OnTouchListener {

	final U_PLAY_LAST_TOOL tool;

	SendTouchListener(U_PLAY_LAST_TOOL tool) {
		this.tool = tool;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		//noinspection IfCanBeSwitch
		if (m.getAction() == MotionEvent.ACTION_DOWN) {

			U_PLAY_LAST_TOOL.noOpAlt();
		} else if (m.getAction() == MotionEvent.ACTION_UP) {

			U_PLAY_LAST_TOOL.noOpAlt();

			// sending is not opened from the publish tab
			if (!this.tool.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {

				// playSendStat is set before SEND_ACTION is broadcast, so openLastInput reads the new
				// value and opens the input.
				this.tool.app.model.appState.playSendStat = "1";


				Bundle Aata = new Bundle();
				Aata.putString("STAT", "OPEN");
				Aata.putString("ERR", "");
				Intent intent = new Intent("SEND_ACTION");
				intent.putExtras(Aata);
				LocalBroadcastManager.getInstance(this.tool.app.getApplicationContext()).sendBroadcast(intent);
			}
		} else if (m.getAction() == MotionEvent.ACTION_CANCEL) {

			U_PLAY_LAST_TOOL.noOpAlt();
		}
		// Every event is consumed, whether or not anything was sent.
		return true;
	}

}
