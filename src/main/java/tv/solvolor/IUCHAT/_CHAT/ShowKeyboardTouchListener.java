/*
 * On touch release, clears stickBtnStat and toolPanelOpen in the shared publish model and brings
 * up the soft keyboard for the host's sayInput.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@SuppressLint("ClickableViewAccessibility")
final class ShowKeyboardTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST host;
ShowKeyboardTouchListener(U_PUBLISH_LAST host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                host.app.model.publish.stickBtnStat = false;
                host.app.model.publish.toolPanelOpen = false;
                // Focus is requested first because showSoftInput works on the view that has input
                // focus. Flags of 0 make it an explicit request rather than an implicit one.
                host.sayInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)host.app.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(host.sayInput, 0);
                break;
            default:
                break;
        }
        return false;
    }
}
