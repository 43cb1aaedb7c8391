/*
 * When the field gains focus, clears inputFocusLocked and keyboardFocusLocked. U_PLAY_LAST.reset()
 * runs on both gain and loss.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class LastPlayFocusListener implements View.OnFocusChangeListener {

	final U_PLAY_LAST owner;

	LastPlayFocusListener(final U_PLAY_LAST it) {
		super();
		owner = it;

	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			U_PLAY_LAST.reset();
			owner.app.pageModel.appState.inputFocusLocked = false;
			owner.app.pageModel.appState.keyboardFocusLocked = false;
		}
		else {
			// Losing focus leaves both lock flags as they are.
			U_PLAY_LAST.reset();
		}
	}

}
