/*
 * Flips the shared pmState flag between "1" and "0" each time a touch on the host's view is
 * released, then has the host redraw its button through updatePmButton.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ClickableViewAccessibility")
final class AutoToggleTouchListener implements View.OnTouchListener {
final U_PUBLISH_LAST host;
AutoToggleTouchListener(U_PUBLISH_LAST host){this.host=host;}
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                host.noOpE();
                // Any value other than "1", including an unexpected string, becomes "1", so each
                // release ends on one of the two values.
                if(host.app.model.publish.pmState.equalsIgnoreCase("1")){
                    host.app.model.publish.pmState="0";
                }else{
                    host.app.model.publish.pmState="1";
                }
                host.updatePmButton();
                break;
            default:
                break;
        }
        return false;
    }
}
