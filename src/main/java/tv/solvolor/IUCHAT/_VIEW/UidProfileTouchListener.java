/*
 * Touch handler for the profile button. On finger lift, a user without a uid gets the logon form.
 * For a logged-in user it issues a UID_LOGON call with the stored nickname, password and uid. It
 * then hides the room list, shows the profile page and moves lobby focus to the profile button.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class UidProfileTouchListener implements View.OnTouchListener {

    final LOADING loading;

    UidProfileTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                new StringBuilder("APP._Model.USER.UID1:").append(loading.app.model.user.uid);
                LOADING.noOpStaticJ();
                // An empty uid counts as logged out, so the logon form opens instead of the
                // profile page.
                if (loading.app.model.user.uid.equalsIgnoreCase("")) {
                    loading.app.logonForm.show();
                    // 未登入狀態不進入，開啟登入界面
                } else {
                    //開啟UID資料更新頁面
                    loading.app.logonHandler.logon(
                            loading.app.model.user.nickname, loading.app.model.user.password, loading.app.model.user.uid,
                            "UID_LOGON",
                            "", loading.app.model.user.uid, "U", "", "", "");

                    // The profile page is shown right after the logon call is issued, without
                    // waiting for its result.
                    loading.app.fcsShowView.setVisibility(View.INVISIBLE);
                    loading.app.profileView.show();
                    loading.lobby.setLobbyButton("UID_PROFILE_BTN");
                }
                break;
        }
        return false;
    }
}
