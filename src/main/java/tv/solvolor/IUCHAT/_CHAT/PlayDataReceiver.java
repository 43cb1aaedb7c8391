/*
 * Applies a play-data broadcast to one of the owner's video channels when not in PUBLISH mode. It
 * sets the channel's status, copies the stream fields in, and posts a PlayDataRunnable to start
 * playback when the stream is new or not playing. It then re-applies the owner's current geometry.
 * The incoming status doubles as the channel index into playData.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.PlayData;

final class PlayDataReceiver extends BroadcastReceiver {
	final U_PLAY_TOP owner;
	
	PlayDataReceiver(U_PLAY_TOP owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle _data_tmp = intent.getExtras();
		
		new StringBuilder("private BroadcastReceiver FCS_CHAT3_U_PLAY = new BroadcastReceiver() {:DATA_TMP:").append(_data_tmp);
		U_PLAY_TOP.reset();
		// The extras must hold a PlayData under "DATA"; in PUBLISH mode, in any letter case,
		// nothing changes.
		if( !owner.app.pageModel.appState.mode.equalsIgnoreCase("PUBLISH") ) {
			PlayData _data = (PlayData)_data_tmp.getSerializable("DATA");
			
			if(_data.status != 1) {
				int _CHANNEL = 0;
				// Scans channels 1 to 4 for status 2, and the last match wins. Example: channel 2
				// at 2 and an incoming status of 3 give _CHANNEL 2, so channel 3 is set to 1.
				for(int n=1; n<=4; n++) {
					if(owner.video.playData.get(n).status == 2) _CHANNEL = n;
				}
				
				if(_CHANNEL == 0) {
					owner.video.playData.get(_data.status).status = 2;
				} else {
					owner.video.playData.get(_data.status).status = 1;
				}
			} else {
				owner.video.showLogo();
				owner.video.playData.get(_data.status).status = 2;
			}
			
			new StringBuilder(":_DATA.STAT:").append(_data.status).append(":VIDEO1_SHOW.PLAY_DATA.get(").append(_data.status).append(").STAT:").append(owner.video.playData.get(_data.status).status);
			U_PLAY_TOP.release();
			// playback restarts unless the channel is playing and none of ip, app name and stream changed
			boolean _IS_PLAY = false;
			if((owner.video.playData.get(_data.status).ip.equalsIgnoreCase(_data.ip)
					&& owner.video.playData.get(_data.status).aname.equalsIgnoreCase(_data.aname)
					&& owner.video.playData.get(_data.status).streamName.equalsIgnoreCase(_data.streamName))
					&& owner.video.isPlaying.get(_data.status))
				_IS_PLAY = true;
			
			// These are copied after the comparison above, so the old stream was compared with the
			// new one; title, memo and streamId can change without forcing a restart.
			owner.video.playData.get(_data.status).ip = _data.ip;
			owner.video.playData.get(_data.status).streamId = _data.streamId;
			owner.video.playData.get(_data.status).aname = _data.aname;
			owner.video.playData.get(_data.status).title = _data.title;
			owner.video.playData.get(_data.status).memo = _data.memo;
			owner.video.playData.get(_data.status).streamName = _data.streamName;
			
			if(!_IS_PLAY) {
				final int _INDEX_TMP = _data.status;
				owner.post(new PlayDataRunnable(this, _INDEX_TMP));
			}
			
			new StringBuilder(":_DATA.ANAME:").append(_data.aname).append(":_DATA.IP:").append(_data.ip);
			U_PLAY_TOP.release();
			owner.resize( owner.type, owner.x, owner.y, owner.width, owner.height, owner.alpha, owner.action );
		}
	}
}
