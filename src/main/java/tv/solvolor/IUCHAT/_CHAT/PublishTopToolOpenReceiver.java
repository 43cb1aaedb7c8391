/*
 * Handles a broadcast only while the form is active on a "PUBLISH" page. It calls
 * U_PUBLISH_FORM.releaseStatic, then resetStatic, and finally passes the intent's extras unchanged
 * to form.reopenTopTool.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PublishTopToolOpenReceiver extends BroadcastReceiver {
    final U_PUBLISH_FORM form;

    PublishTopToolOpenReceiver(U_PUBLISH_FORM form) {
        super();
        this.form = form;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (form.activeState.equalsIgnoreCase("1"))
            if (form.app.pageModel.currentPage.mode.equalsIgnoreCase("PUBLISH")) {
                Bundle extras = intent.getExtras();
                new StringBuilder("private BroadcastReceiver U_PUBLISH_TOP_TOOL_OPEN_ACTION = new BroadcastReceiver() {:DATA:").append(extras);
                U_PUBLISH_FORM.releaseStatic();
                new StringBuilder(":_APP._Model.APP.PLAY_ZOON_STAT:").append(form.app.pageModel.currentPage.playZoomStat)
                        .append("_APP._Model.APP.PLAY_SAY_STA").append(form.app.pageModel.currentPage.playSayStat);
                U_PUBLISH_FORM.resetStatic();
                // Nothing here checks the extras, so an intent with no extras passes a null Bundle
                // straight to reopenTopTool.
                form.reopenTopTool(extras);
            }
    }
}
