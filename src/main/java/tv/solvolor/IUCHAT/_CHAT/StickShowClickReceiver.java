/*
 * Stores the ID and CODE extras of a stick list click broadcast as the adapter's selected id and
 * code.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class StickShowClickReceiver extends BroadcastReceiver {

	final U_PLAY_STICK_SHOW show;

	StickShowClickReceiver(U_PLAY_STICK_SHOW show) {
		this.show = show;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle Aata = intent.getExtras();
		new StringBuilder("private BroadcastReceiver U_PLAY_STICK_SHOW_LIST_CLICK = new BroadcastReceiver() {:DATA:")
				.append(Aata);
		U_PLAY_STICK_SHOW.noOp();
		//noinspection ConstantConditions
		this.show.adapter.selectedId = Aata.getString("ID");
		this.show.adapter.selectedCode = Aata.getString("CODE");
	}
}
