package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.solvolor.IUCHAT.data.UserProfile;

/**
 * Adds a joining user to the user list and the o-show panel, refreshes the title, and may post an
 * "IN" message.
 */
final class InsertDataReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    InsertDataReceiver(U_PUBLISH_FORM form) {
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle auxInfo = intent.getExtras();
        new StringBuilder("private BroadcastReceiver O_INSERT = new BroadcastReceiver() {:DATA:").append(auxInfo);
        form.logReceived();
        // Acts only while the form is active ("1") and in "PUBLISH" mode.
        if (form.activeState.equalsIgnoreCase("1")) {
            if (form.app.session.viewState.mode.equalsIgnoreCase("PUBLISH")) {
                new StringBuilder(":_APP._FCS_CHAT3.SAY_INIT:").append(form.app.fcsChat3.sayInit);
                form.logDetail();

                // The "DATA" extra must hold a UserProfile; a missing or null value throws at the
                // field reads below.
                UserProfile u = (UserProfile) auxInfo.getSerializable("DATA");
                form.mainPanel.userList.putUser(u.userId, u.nickname, u.grade, u.photo, u.badge, u.tag, u.point);
                form.oShow.putUser(u.userId, u.nickname, u.grade, u.photo, u.badge, u.tag, u.point);
                form.topTitle.refresh();

                new StringBuilder(":_APP._FCS_CHAT3.SAY_INIT:").append(form.app.fcsChat3.sayInit);
                form.logDetail();

                // announce other users entering, not oneself
                if (form.app.fcsChat3.sayInit.equalsIgnoreCase("1")) {
                    if (!(form.app.session.user.userId.equalsIgnoreCase(u.userId))) {
                        // The current time in milliseconds makes the message id unique per entry,
                        // for example "IN_u1_1700000000000".
                        String SID = String.valueOf(System.currentTimeMillis());
                        new StringBuilder(":SID:").append(SID);
                        form.logDetail();
                        form.s2Show.addMessage("IN_" + u.userId + "_" + SID, "", u.userId, u.nickname, u.grade, u.photo, u.point + "", "", "", "IN", "", "", "", "", "", "", "12", "#FFFFFF");
                    }
                }
            }
        }
    }
}
