/*
 * Switches between the keyboard and the tool panel when a broadcast with "STAT" arrives during an
 * active "PUBLISH" page. If the soft keyboard is showing while stickBtnStat is set, it only hides
 * the keyboard. Otherwise it reopens the tool with the bundle saved in currentPage.toolBundle.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

final class StickIconReceiver extends BroadcastReceiver
{
	final U_PUBLISH_FORM form;

	StickIconReceiver(U_PUBLISH_FORM form)
	{
		super();
		this.form = form;
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (form.activeState.equalsIgnoreCase("1"))
			if (form.app.pageModel.currentPage.mode.equalsIgnoreCase("PUBLISH"))
			{
				new StringBuilder("U_PUBLISH_STICK_ICON_ACTION =====> public void onReceive(Context context, Intent intent:").append(intent).append(") {");
				U_PUBLISH_FORM.releaseStatic();
				// Only the presence of "STAT" matters, not its value; the intent must have extras,
				// because getExtras is dereferenced directly.
				if (intent.getExtras().containsKey("STAT"))
				{
					new StringBuilder(":_APP._Model.APP.PUBLISH_STICK_BTN_STAT:").append(form.app.pageModel.currentPage.stickBtnStat)
							.append(":_APP._Model.APP.PUBLISH_KEYBOARD_STAT:").append(form.app.pageModel.currentPage.keyboardShown);
					U_PUBLISH_FORM.resetStatic();
					if ((form.app.pageModel.currentPage.keyboardShown == true) && (form.app.pageModel.currentPage.stickBtnStat == true))
					{
						// Focus is cleared before the keyboard is hidden, so the input is left
						// unfocused. The "input_method" string is the value of
						// Context.INPUT_METHOD_SERVICE.
						form.lastPanel.sayInput.clearFocus();
						((InputMethodManager)form.app.getSystemService("input_method")).hideSoftInputFromWindow(form.lastPanel.sayInput.getWindowToken(), 0);
						return;
					}
					form.onToolOpen(form.app.pageModel.currentPage.toolBundle);
				}
			}
	}
}
