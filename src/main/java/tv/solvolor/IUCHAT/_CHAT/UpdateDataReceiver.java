/*
 * Handles a user-update broadcast for the publishing form. After releaseStatic, and only when the
 * form is active ("1") and the page is publishing, it reads the UserProfile under "DATA", posts
 * its row to the main panel, sets it on oShow and reruns topTitle.SETUP.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

final class UpdateDataReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    UpdateDataReceiver(U_PUBLISH_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle auxInfo = intent.getExtras();
        new StringBuilder("private BroadcastReceiver O_UPDATE = new BroadcastReceiver() {:DATA:").append(auxInfo);
        // releaseStatic runs before the checks, so it happens even when the form is inactive.
        form.releaseStatic();
        if (form.activeState.equalsIgnoreCase("1")) {
            if (form.app.pageModel.viewState.mode.equalsIgnoreCase("PUBLISH")) {
                new StringBuilder(":_APP._FCS_CHAT3.SAY_INIT:").append(form.app.chatClient.sayInit);
                form.resetStatic();
                // The steps match the join handler except for the "IN" message. DATA must hold a
                // non-null UserProfile.
                UserProfile u = (UserProfile) auxInfo.getSerializable("DATA");
                form.mainPanel.show.postUserRow(u.uid, u.name, u.sex, u.photo, u.level, u.cLevel, u.lastTime);
                form.oShow.setUser(u.uid, u.name, u.sex, u.photo, u.level, u.cLevel, u.lastTime);
                form.topTitle.SETUP();
            }
        }
    }
}
