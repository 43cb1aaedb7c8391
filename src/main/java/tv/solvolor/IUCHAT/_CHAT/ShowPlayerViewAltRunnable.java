/*
 * Deferred task that makes one player slot's video surface visible. It shows the main surface when
 * that slot's status is 2 or the slot is 1, and otherwise the sub-surface for slot 2, 3 or 4.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class ShowPlayerViewAltRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;

    ShowPlayerViewAltRunnable(U_PLAY_TOP_VIDEO video, int index) {
        this.video = video;
        this.index = index;
    }

    @Override
    public final void run() {
        // Status 2 takes precedence: slot 3 with status 2 shows mainSurface, not subSurface3.
        // playData must hold an entry for the index.
        if (video.playData.get(index).status == 2) {
            video.mainSurface.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            video.mainSurface.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            video.subSurface2.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            video.subSurface3.setVisibility(View.VISIBLE);
        } else if (index == 4) {
            video.subSurface4.setVisibility(View.VISIBLE);
        }
    }
}
