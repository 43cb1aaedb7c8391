package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * On finger lift, shows the room list, hides the profile page, and moves lobby focus to the show
 * button.
 */
@SuppressLint("ClickableViewAccessibility")
final class ShowButtonTouchListener implements View.OnTouchListener {
    final LOADING loading;

    ShowButtonTouchListener(LOADING loading) {
        this.loading = loading;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                loading.app.fcsShowView.setVisibility(View.VISIBLE);
                loading.app.profileView.hide();
                loading.lobby.setLobbyButton("FCS_A_SHOW_BTN");
                break;
        }
        return false;
    }
}
