/*
 * Gives the same response as BackReceiver, but to a different broadcast. While activeState is "1"
 * and the page mode is "PUBLISH", it calls U_PUBLISH_FORM.releaseStatic and asks the user to
 * confirm leaving through form.dialogClickListener.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class DisconnectReceiver extends BroadcastReceiver
{
	final U_PUBLISH_FORM form;

	DisconnectReceiver(U_PUBLISH_FORM form)
	{
		super();
		this.form = form;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// In any other state or mode the broadcast is ignored and nothing is read from the intent.
		if (form.activeState.equalsIgnoreCase("1"))
			if (form.app.pageModel.currentPage.mode.equalsIgnoreCase("PUBLISH"))
			{
				Bundle extras = intent.getExtras();
				new StringBuilder("private BroadcastReceiver U_PUBLISH_DISCONNECT_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
				U_PUBLISH_FORM.releaseStatic();
				AlertDialog.Builder builder = new AlertDialog.Builder(form.app.loadingScreen);
				builder.setMessage("正在直播，確定離開?");
				builder.setPositiveButton("確認", form.dialogClickListener);
				builder.show();
			}
	}
}
