/*
 * Turns the soft keyboard's send action into a synthetic touch release on the host's sendButton,
 * so sending from the keyboard goes through the same touch handling as tapping the button.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ImeSendListener implements TextView.OnEditorActionListener {
final U_PUBLISH_LAST host;
ImeSendListener(U_PUBLISH_LAST host){this.host=host;}
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        new StringBuilder("public boolean onEditorAction(TextView v, int actionId:").append(actionId).append(", KeyEvent event:").append(event).append(") {");
        host.debugClassName();
        if(actionId == EditorInfo.IME_ACTION_SEND)
        {
            // the IME send key acts as a tap on the send button
            MotionEvent newEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, host.sendButton.getLeft()+(int)(5*host.app.density), host.sendButton.getTop()+(int)(5*host.app.density), MotionEvent.ACTION_DOWN);
            // The event is an ACTION_UP placed 5 density-scaled units in from the button's left
            // and top edges, which is 10 pixels each at density 2.0.
            host.sendButton.dispatchTouchEvent(newEvent);
            // recycle returns the obtained event to the pool after dispatch, so newEvent must not
            // be used past this line.
            newEvent.recycle();
        }
        // Every editor action is reported as handled, not only send.
        return true;
    }
}
