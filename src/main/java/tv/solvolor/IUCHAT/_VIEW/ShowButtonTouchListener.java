package tv.solvolor.IUCHAT._VIEW;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * On finger lift, shows the menu layout and the bottom menu, and moves lobby focus to the show
 * button.
 */
@SuppressLint("ClickableViewAccessibility")
final class ShowButtonTouchListener implements View.OnTouchListener {
    final LOADING loading;

    private ShowButtonTouchListener(LOADING loading) {
        this.loading = loading;
    }

    ShowButtonTouchListener(LOADING loading, byte ignored) {
        this(loading);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                LOADING.noOpStaticK();
                loading.app.menuLayout.setVisibility(View.VISIBLE);
                loading.app.bottomMenu.show();
                loading.lobby.focus("FCS_A_SHOW_BTN");
                break;
        }
        return false;
    }
}
