/*
 * On a finished tap, clears both the sticker and gift button flags in the shared app model, gives
 * sayInput the focus and asks the input method service to show the soft keyboard for it. It
 * returns false so the view still gets the event.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *發言欄位IntputFocus
 */
@SuppressLint("ClickableViewAccessibility")
final class InputFocusTouchListener implements View.OnTouchListener {
    final U_PLAY_LAST owner;

    InputFocusTouchListener(U_PLAY_LAST last) {
        this.owner = last;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.owner.printClassName();
                this.owner.activity.model.app.playStickBtnStat = false;
                this.owner.activity.model.app.playGiftBtnStat = false;
                // Focus is requested first because showSoftInput targets a focused view; the flag
                // 0 asks for no extra options.
                this.owner.sayInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(this.owner.sayInput, 0);
                break;
        }
        return false;
    }
}
