/*
 * Sets or clears the addressee of the publish page's chat input. A broadcast whose "STAT" is "1"
 * copies the addressee's profile from the extras into currentPage, shows the name in the to-name
 * bar and opens the soft keyboard. Any other broadcast during an active "PUBLISH" page resets the
 * addressee to everyone.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UserInfoReceiver extends BroadcastReceiver
{
	final U_PUBLISH_FORM form;

	UserInfoReceiver(U_PUBLISH_FORM form)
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
				Bundle extras = intent.getExtras();
				new StringBuilder("private BroadcastReceiver TONAME_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
				U_PUBLISH_FORM.releaseStatic();
				// Without "STAT", or with any value other than "1", control falls through to the
				// reset at the end of the method.
				if (intent.getExtras().containsKey("STAT"))
				{
					U_PUBLISH_FORM.resetStatic();
					if (intent.getExtras().getString("STAT").equalsIgnoreCase("1"))
					{
						U_PUBLISH_FORM.resetStatic();
						form.app.pageModel.currentPage.overlayState = "0";
						form.mainPanel.setVisibility(View.INVISIBLE);
						form.app.pageModel.currentPage.publishSayToUid = extras.getString("UID");
						form.app.pageModel.currentPage.toUidType = extras.getString("UID_TYPE");
						form.app.pageModel.currentPage.toNickname = extras.getString("NAME");
						form.app.pageModel.currentPage.sex = extras.getString("SEX");
						form.app.pageModel.currentPage.sexType = extras.getString("SEX_TYPE");
						form.app.pageModel.currentPage.toPhoto = extras.getString("PHOTO");
						// LEVEL, CLEVEL and LTIME must be present as decimal integer strings. For
						// example, "12" gives 12, while a missing key or text such as "12a"
						// throws.
						form.app.pageModel.currentPage.level = Integer.valueOf(extras.getString("LEVEL").toString()).intValue();
						form.app.pageModel.currentPage.clevel = Integer.valueOf(extras.getString("CLEVEL").toString()).intValue();
						form.app.pageModel.currentPage.stat = extras.getString("STAT");
						form.app.pageModel.currentPage.lTime = Integer.valueOf(extras.getString("LTIME").toString()).intValue();
						form.app.pageModel.currentPage.pm = extras.getString("PM");
						form.lastPanel.toNameLayout.setVisibility(View.VISIBLE);
						form.lastPanel.toNameText.setText(form.app.pageModel.currentPage.toNickname);
						// Sex "1" colors the name blue, "0" magenta, and any other value grey.
						if (form.app.pageModel.currentPage.sex.equalsIgnoreCase("1"))
						{
							form.lastPanel.toNameText.setTextColor(0xff0000cc);
						}
						else if (form.app.pageModel.currentPage.sex.equalsIgnoreCase("0"))
						{
							form.lastPanel.toNameText.setTextColor(0xffcc0099);
						}
						else
						{
							form.lastPanel.toNameText.setTextColor(0xff888888);
						}
						form.lastPanel.updatePmButton();
						// Clearing tempText, stickBtnStat and pendingFlag resets the input state
						// before focus and the soft keyboard go to sayInput.
						form.app.pageModel.currentPage.tempText = "";
						form.app.pageModel.currentPage.stickBtnStat = false;
						form.app.pageModel.currentPage.pendingFlag = false;
						form.lastPanel.sayInput.requestFocus();
						((InputMethodManager)form.app.getSystemService("input_method")).showSoftInput(form.lastPanel.sayInput, 0);
						return;
					}
				}
				// The reset clears only the target uid, its type and its nickname; sex, the levels
				// and the other fields set above keep their last values.
				form.app.pageModel.currentPage.publishSayToUid = "";
				form.app.pageModel.currentPage.toUidType = "";
				form.app.pageModel.currentPage.toNickname = "";
				form.lastPanel.toNameLayout.setVisibility(View.VISIBLE);
				form.lastPanel.toNameText.setText("對大家說");
			}
	}
}
