/*
 * Opens the stick tool when the stick icon is released. It marks the tool button and stick state
 * in the shared model, then announces STICK_ICON_ACTION by local broadcast, and every touch is
 * consumed.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class PlayLastToolStickIconTouchListener implements View.OnTouchListener {

	final U_PLAY_LAST_TOOL tool;

	PlayLastToolStickIconTouchListener(U_PLAY_LAST_TOOL tool) {
		this.tool = tool;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		//noinspection IfCanBeSwitch
		if (m.getAction() == MotionEvent.ACTION_UP) {
			U_PLAY_LAST_TOOL.noOpAlt();

			// State is written first, so receivers of the broadcast read the updated values.
			this.tool.app.model.appState.toolButton = "1";
			this.tool.app.model.appState.playStickBtnStat = true;

			Bundle Aata = new Bundle();
			Aata.putString("STAT", "STICK_ICON_ACTION");
			Aata.putString("ERR", "");
			Intent intent = new Intent("STICK_ICON_ACTION");
			intent.putExtras(Aata);
			LocalBroadcastManager.getInstance(this.tool.app.getApplicationContext()).sendBroadcast(intent);
		}

		return true;
	}

}
