/*
 * Handles a user profile that arrives while the form is active on a "PUBLISH" page. It removes
 * that uid from both the main panel's show list and oShow. When the chat client's sayInit is "1"
 * and the profile is not the page model's own user, it also refreshes the top title and posts an
 * "OUT" message for that user to s2Show.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

final class PublishDataReceiver extends BroadcastReceiver
{
	final U_PUBLISH_FORM form;

	PublishDataReceiver(U_PUBLISH_FORM form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Extras are read before the state checks, and the profile is used without null checks, so
		// the intent must carry a UserProfile under "DATA".
		Bundle extras = intent.getExtras();
		if (form.activeState.equalsIgnoreCase("1"))
			if (form.app.pageModel.currentPage.mode.equalsIgnoreCase("PUBLISH"))
			{

				UserProfile profile = (UserProfile)extras.getSerializable("DATA");
				form.mainPanel.show.removeMember(profile.uid);
				form.oShow.removeUser(profile.uid);
				if ((form.app.chatClient.sayInit.equalsIgnoreCase("1")) && (!form.app.pageModel.user.uid.equalsIgnoreCase(profile.uid)))
				{
					form.topTitle.SETUP();
					String str = String.valueOf(System.currentTimeMillis());
					new StringBuilder(":SID:").append(str);
					U_PUBLISH_FORM.resetStatic();
					// The message id joins "OUT_", the uid and the current millisecond count, so
					// uid "42" gives "OUT_42_" followed by that count.
					form.s2Show.setMessage("OUT_" + profile.uid + "_" + str, "", profile.uid, profile.name, profile.sex, profile.photo, profile.lastTime + "", "", "", "OUT", "", "", "", "", "", "", "12", "#FFFFFF");
				}
			}
	}
}
