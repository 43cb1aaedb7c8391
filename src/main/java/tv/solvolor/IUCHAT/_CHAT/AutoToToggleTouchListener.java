/*
 * Flips the shared autoTo flag between "1" and "0" each time a tap finishes on the view, then
 * calls the owning U_PLAY_LAST's updatePmButton so its button can reflect the new value.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 *自動密語
 */
@SuppressLint("ClickableViewAccessibility")
final class AutoToToggleTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    AutoToToggleTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();

                // Any value other than "1", including an unexpected string, becomes "1"; so "1"
                // becomes "0" and "0" becomes "1".
                if (this.owner.activity.model.app.autoTo.equalsIgnoreCase("1")) {
                    this.owner.activity.model.app.autoTo = "0";
                } else {
                    this.owner.activity.model.app.autoTo = "1";
                }
                this.owner.updatePmButton();
                break;
        }
        return false;
    }
}
