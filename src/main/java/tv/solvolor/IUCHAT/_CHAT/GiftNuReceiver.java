/*
 * Receives a broadcast whose extras carry a quantity under the key NU. When that value is
 * non-null, non-empty and not "0", it recomputes the gift points, the rank points and the total,
 * and writes them along with the NU text into the panel's views.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class GiftNuReceiver extends BroadcastReceiver {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftNuReceiver(final U_PLAY_GIFT_SHOW_DATA U_PLAY_GIFT_SHOW_DATA) {
	    super();
		data = U_PLAY_GIFT_SHOW_DATA;
	}

	@Override
	public final void onReceive(final Context c, final Intent i) {
		final Bundle b = i.getExtras();
		new StringBuilder("private BroadcastReceiver U_PLAY_GIFT_SHOW_NU_LIST_CLICK = new BroadcastReceiver() {" + ":DATA:").append(b);
		U_PLAY_GIFT_SHOW_DATA.resetState();

		if ((b.getString("NU") != null) && (!b.getString("NU").equalsIgnoreCase("")) && (!b.getString("NU").equalsIgnoreCase("0"))) {
			// All three values are the panel's unit giftCount times the play state's giftCount,
			// not the NU extra. For example, "5" and "3" give 15 for each, and both strings must
			// parse as integers.
			data.giftPoints = (Integer.valueOf(data.giftCount) * Integer.valueOf(data.app.model.playState.giftCount));
			data.rankPoints = (Integer.valueOf(data.giftCount) * Integer.valueOf(data.app.model.playState.giftCount));
			data.giftPointView.setText("禮物點 +" + data.giftPoints);
			data.rankPointView.setText("排名分 +" + data.rankPoints);
			// The NU text is only shown on the button; the play state's giftCount is not updated
			// from it here.
			data.nuButton.setText(b.getString("NU"));
			data.totalView.setText("合計:\n" + (Integer.valueOf(data.giftCount) * Integer.valueOf(data.app.model.playState.giftCount)) + " 點");
		}
	}
}
