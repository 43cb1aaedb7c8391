package tv.solvolor.IUCHAT._CHAT;

import android.graphics.Color;
import android.view.View;

/**
 * Selects the second gift tab, the mirror image of the first tab's handler.
 */
final class GiftTabTwoClickListener implements View.OnClickListener {
    final U_PLAY_GIFT_SHOW_DATA data;

    GiftTabTwoClickListener(final U_PLAY_GIFT_SHOW_DATA data) {
	this.data = data;
    }

    @Override
    public final void onClick(final View v) {
	data.traceLog();

	data.tabOneText.setSelected(false);
	data.tabTwoText.setSelected(true);
	data.tabOneText.setTextColor(0xFFFF8000);
	data.tabTwoText.setTextColor(Color.WHITE);
    }
}
