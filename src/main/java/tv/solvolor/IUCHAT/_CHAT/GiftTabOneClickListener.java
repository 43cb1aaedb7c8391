/*
 * Selects the first of the two gift type tabs: typeButton0 is marked selected with white text, and
 * typeButton1 unselected with text color 0xFFFF8000.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Color;
import android.view.View;

final class GiftTabOneClickListener implements View.OnClickListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftTabOneClickListener(final U_PLAY_GIFT_SHOW_DATA U_PLAY_GIFT_SHOW_DATA) {
		data = U_PLAY_GIFT_SHOW_DATA;
	}

	@Override
	public final void onClick(final View v) {
		U_PLAY_GIFT_SHOW_DATA.resetState();

		data.typeButton0.setSelected(true);
		data.typeButton1.setSelected(false);
		data.typeButton0.setTextColor(Color.WHITE);
		data.typeButton1.setTextColor(0xFFFF8000);
	}
}
