/*
 * Turns a click into a synthetic finger-up event dispatched straight to the lobby's show button.
 * The offset is density times 5, truncated to an int; at density 3.0 that gives (int)15.0, which
 * is 15 pixels on each axis.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class ProfileSimulateTouchListener implements View.OnClickListener {
    final UID_PROFILE profile;

    ProfileSimulateTouchListener(UID_PROFILE profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        UID_PROFILE.pauseView();

        // simulate a tap 5dp inside the top-left corner of the top bar button
        MotionEvent touchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                profile.app.loadingScreen.lobby.showButton.getLeft() + (int) (profile.app.density * 5f),
                profile.app.loadingScreen.lobby.showButton.getTop() + (int) (profile.app.density * 5f), 0);

        // Only ACTION_UP is sent, with no matching ACTION_DOWN before it, so the button's touch
        // handling sees just a release.
        profile.app.loadingScreen.lobby.showButton.dispatchTouchEvent(touchEvent);
        // The event comes from obtain's pool, so it is recycled after dispatch and must not be
        // used after this line.
        touchEvent.recycle();
    }
}
