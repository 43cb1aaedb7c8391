/*
 * Deferred task that checks whether any of the four player slots (keys 1 to 4 in playData) has a
 * status above zero. If none is active, it hides the main surface. Otherwise it hides only its own
 * slot's sub-surface, and slot 1 with others active changes nothing.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class HidePlayerViewIfIdleRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;

    HidePlayerViewIfIdleRunnable(U_PLAY_TOP_VIDEO video, int index) {
        this.video = video;
        this.index = index;
    }

    @Override
    public final void run() {
        boolean isAnyActive = false;
        // Every key from 1 to 4 must be present in playData. The loop has no early exit.
        for (int i = 1; i <= 4; i++) {
            isAnyActive = video.playData.get(i).status > 0 || isAnyActive;
        }

        new StringBuilder(":CHK:").append(isAnyActive ? 1 : 0);
        U_PLAY_TOP_VIDEO.onStopHook();

        // Example: statuses 0, 0, 3, 0 make isAnyActive true, so with index 2 only subSurface2 is
        // hidden.
        if (!isAnyActive) {
            video.mainSurface.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            video.subSurface2.setVisibility(View.INVISIBLE);
        } else if (index == 3) {
            video.subSurface3.setVisibility(View.INVISIBLE);
        } else if (index == 4) {
            video.subSurface4.setVisibility(View.INVISIBLE);
        }
    }
}
