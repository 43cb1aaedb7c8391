/*
 * Each click flips the shared privateMode string between "1" and "0", and dims or restores the
 * tick icon and pm button to match.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class GiftToggleClickListener implements View.OnClickListener {
	final U_PLAY_GIFT_SHOW_DATA data;

	GiftToggleClickListener(final U_PLAY_GIFT_SHOW_DATA data) {
		this.data = data;
	}

	@Override
	public final void onClick(final View v) {
		U_PLAY_GIFT_SHOW_DATA.resetState();

		// Any value other than "1", including empty, switches to "1". "1" gets full alpha 255 and
		// opaque text; "0" gets alpha 50 and the same color at alpha 0x80.
		if (data.app.model.playState.privateMode.equalsIgnoreCase("1")) {
			data.app.model.playState.privateMode = "0";

			data.tickIcon.setAlpha(50);
			data.pmButton.setTextColor(0x80737373);

		} else {
			data.app.model.playState.privateMode = "1";

			data.tickIcon.setAlpha(255);
			data.pmButton.setTextColor(0xff737373);
		}
	}
}
