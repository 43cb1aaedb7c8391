/*
 * Receives an intent with "ID" and "NU" extras, as sent by the quantity row touch listener. It
 * copies both values into owner.adapter and calls notifyDataSetChanged, so getView recomputes
 * every row's STAT and the highlight moves to the chosen row.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class NuClickReceiver extends BroadcastReceiver {

	final U_PLAY_GIFT_SHOW_NU owner;

	NuClickReceiver(final U_PLAY_GIFT_SHOW_NU it) {
		super();
		owner = it;

	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Bundle data = intent.getExtras();
		
		new StringBuilder("private BroadcastReceiver U_PLAY_GIFT_SHOW_NU_LIST_CLICK = new BroadcastReceiver() {:DATA:").append(data);
		U_PLAY_GIFT_SHOW_NU.doNothing();

		owner.adapter.giftId = data.getString("ID");
		owner.adapter.nu = data.getString("NU");
		// Without this call the list would keep showing the old selection until the next redraw.
		owner.adapter.notifyDataSetChanged();
	}
}
