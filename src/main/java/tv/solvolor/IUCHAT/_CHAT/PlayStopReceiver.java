/*
 * When not in PUBLISH mode, reads the PlayData under "DATA" and defers the stop through
 * owner.post. Its status is passed as the channel to stop, along with the data itself.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.PlayData;

final class PlayStopReceiver extends BroadcastReceiver {
	final U_PLAY_TOP owner;
	
	PlayStopReceiver(U_PLAY_TOP owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive( Context context, Intent intent ) {
		Bundle _data_tmp = intent.getExtras();
		
		new StringBuilder("private BroadcastReceiver FCS_CHAT3_U_PLAY_STOP = new BroadcastReceiver() {:DATA_TMP:").append(_data_tmp);
		// reset runs for every broadcast, PUBLISH mode included, before the mode check.
		U_PLAY_TOP.reset();
		
		if( !owner.app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH") ) {
			final PlayData _data = (PlayData)_data_tmp.getSerializable("DATA");
			
			final int _CHANNEL_TMP = _data.status;
			owner.post(new PlayStopRunnable(this, _CHANNEL_TMP, _data));
		}
	}
}
