/*
 * Selects the second gift type tab, the mirror of the first-tab listener: typeButton1 becomes
 * selected with white text, and typeButton0 unselected with text color 0xFFFF8000.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Color;
import android.view.View;

final class GiftTabTwoClickListener implements View.OnClickListener {
    final U_PLAY_GIFT_SHOW_DATA data;

    GiftTabTwoClickListener(final U_PLAY_GIFT_SHOW_DATA data) {
	this.data = data;
    }

    @Override
    public final void onClick(final View v) {
	U_PLAY_GIFT_SHOW_DATA.resetState();

	data.typeButton0.setSelected(false);
	data.typeButton1.setSelected(true);
	data.typeButton0.setTextColor(0xFFFF8000);
	data.typeButton1.setTextColor(Color.WHITE);
    }
}
