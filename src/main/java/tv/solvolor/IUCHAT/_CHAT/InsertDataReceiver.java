/*
 * Handles a user-joined broadcast for the publishing form. When the form is active ("1") and the
 * page is publishing, it reads the UserProfile under "DATA", posts a user row to the main panel,
 * sets the same user on oShow and reruns topTitle.SETUP. If the chat client's sayInit is "1" and
 * the user is not the local one, it also posts an "IN" message to s2Show.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

final class InsertDataReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    InsertDataReceiver(U_PUBLISH_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle auxInfo = intent.getExtras();
        new StringBuilder("private BroadcastReceiver O_INSERT = new BroadcastReceiver() {:DATA:").append(auxInfo);
        // releaseStatic runs on every broadcast, before the active and mode checks.
        form.releaseStatic();
        // activeState must be non-null; the comparison ignores case.
        if (form.activeState.equalsIgnoreCase("1")) {
            if (form.app.pageModel.viewState.mode.equalsIgnoreCase("PUBLISH")) {
                new StringBuilder(":_APP._FCS_CHAT3.SAY_INIT:").append(form.app.chatClient.sayInit);
                form.resetStatic();

                // DATA must hold a UserProfile; a null result would throw at the field reads on
                // the next line.
                UserProfile u = (UserProfile) auxInfo.getSerializable("DATA");
                form.mainPanel.show.postUserRow(u.uid, u.name, u.sex, u.photo, u.level, u.cLevel, u.lastTime);
                form.oShow.setUser(u.uid, u.name, u.sex, u.photo, u.level, u.cLevel, u.lastTime);
                form.topTitle.SETUP();

                new StringBuilder(":_APP._FCS_CHAT3.SAY_INIT:").append(form.app.chatClient.sayInit);
                form.resetStatic();

                // announce other users entering, not oneself
                if (form.app.chatClient.sayInit.equalsIgnoreCase("1")) {
                    // Comparison of uids ignores case, so "ab" and "AB" count as the same user and
                    // get no message.
                    if (!(form.app.pageModel.user.uid.equalsIgnoreCase(u.uid))) {
                        // SID is the current time in milliseconds, so repeated joins of one uid
                        // get distinct ids unless they land in the same millisecond. For example,
                        // uid "42" with SID "123456" gives the id "IN_42_123456".
                        String SID = String.valueOf(System.currentTimeMillis());
                        new StringBuilder(":SID:").append(SID);
                        form.resetStatic();
                        // lastTime is turned into a string by concatenation; the remaining
                        // arguments are positional literals.
                        form.s2Show.setMessage("IN_" + u.uid + "_" + SID, "", u.uid, u.name, u.sex, u.photo, u.lastTime + "", "", "", "IN", "", "", "", "", "", "", "12", "#FFFFFF");
                    }
                }
            }
        }
    }
}
