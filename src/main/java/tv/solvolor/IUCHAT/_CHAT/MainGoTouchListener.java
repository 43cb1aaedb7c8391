/*
 * On release, resets the main-go state fields to "0" and broadcasts a go action whose name depends
 * on whether the app is in PUBLISH mode. Touches are never consumed.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class MainGoTouchListener implements View.OnTouchListener {

	final U_PLAY_MAIN main;

	MainGoTouchListener(U_PLAY_MAIN main) {
		this.main = main;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent m) {
		if (m.getAction() == MotionEvent.ACTION_UP) {

			U_PLAY_MAIN.noOp();
			// Both fields are reset before broadcasting, so receivers read the reset values.
			this.main.app.model.appState.uPublishMainGo = "0";
			this.main.app.model.appState.playMainStat = "0";
			// The mode compare ignores case, so "publish" also selects U_PUBLISH_MAIN_GO_ACTION;
			// any other mode sends MAIN_GO_ACTION. Both carry STAT "0" and an empty ERR.
			if (this.main.app.model.appState.mode.equalsIgnoreCase("PUBLISH")) {
				Intent intent = new Intent("U_PUBLISH_MAIN_GO_ACTION");
				Bundle Aata = new Bundle();
				Aata.putString("STAT", "0");
				Aata.putString("ERR", "");
				intent.putExtras(Aata);
				LocalBroadcastManager.getInstance(this.main.app.getApplicationContext()).sendBroadcast(intent);
			} else {
				Intent intent = new Intent("MAIN_GO_ACTION");
				Bundle Aata = new Bundle();
				Aata.putString("STAT", "0");
				Aata.putString("ERR", "");
				intent.putExtras(Aata);
				LocalBroadcastManager.getInstance(this.main.app.getApplicationContext()).sendBroadcast(intent);
			}
		}

		return false;
	}

}
