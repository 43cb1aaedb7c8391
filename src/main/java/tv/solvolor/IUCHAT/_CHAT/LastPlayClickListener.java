/*
 * On click, clears the input and keyboard lock flags in the shared state, focuses owner.sayInput
 * and asks the input method to show the soft keyboard for it.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class LastPlayClickListener implements View.OnClickListener {

	final U_PLAY_LAST owner;

	LastPlayClickListener(final U_PLAY_LAST it) {
		super();
		owner = it;

	}

	@Override
	public final void onClick(final View v) {
		U_PLAY_LAST.release();
		owner.app.pageModel.appState.inputLocked = false;
		owner.app.pageModel.appState.keyboardLocked = false;
		// Focus is requested first because showSoftInput acts on the view that currently has
		// focus.
		owner.sayInput.requestFocus();
        ((InputMethodManager)owner.app.getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(owner.sayInput, 0);
	}

}
