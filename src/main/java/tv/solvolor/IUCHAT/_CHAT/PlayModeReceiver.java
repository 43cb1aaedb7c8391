/*
 * Calls reset on each player-mode broadcast. Apart from that, no state changes in either mode; the
 * extras are only appended to a builder.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PlayModeReceiver extends BroadcastReceiver {
	final U_PLAY_TOP owner;
	
	PlayModeReceiver(U_PLAY_TOP owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle _data_tmp = intent.getExtras();
		new StringBuilder("private BroadcastReceiver RTMP_PLAYER_MODE = new BroadcastReceiver() {:DATA:").append(_data_tmp);
		U_PLAY_TOP.reset();
		if(owner.app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH")) {
			
		}
	}
}
