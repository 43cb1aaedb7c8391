package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Color;
import android.view.View;

/**
 * Selects the first gift tab and shows it white, with the second tab in orange.
 */
final class GiftTabOneClickListener implements View.OnClickListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftTabOneClickListener(final U_PLAY_GIFT_SHOW_DATA U_PLAY_GIFT_SHOW_DATA) {
		data = U_PLAY_GIFT_SHOW_DATA;
	}

	@Override
	public final void onClick(final View v) {
		data.traceLog();

		data.tabOneText.setSelected(true);
		data.tabTwoText.setSelected(false);
		data.tabOneText.setTextColor(Color.WHITE);
		data.tabTwoText.setTextColor(0xFFFF8000);
	}
}
