/*
 * Receives a gift list selection broadcast and resets state through the static hook. It then
 * stores the extras' ID and CODE in the adapter's giftId and nu fields, so the adapter holds the
 * last selected entry.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class GiftShowReceiver extends BroadcastReceiver {
	final U_PLAY_GIFT_SHOW show;

	GiftShowReceiver(final U_PLAY_GIFT_SHOW U_PLAY_GIFT_SHOW) {
		super();
		show = U_PLAY_GIFT_SHOW;
	}

	@Override
	public final void onReceive(final Context c, final Intent i) {
		final Bundle b = i.getExtras();
		new StringBuilder("private BroadcastReceiver U_PLAY_GIFT_SHOW_LIST_CLICK = new BroadcastReceiver() {" + ":DATA:").append(b);
		U_PLAY_GIFT_SHOW.reset();
		show.adapter.giftId = b.getString("ID");
		show.adapter.nu = b.getString("CODE");
	}
}
