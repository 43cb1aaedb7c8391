/*
 * Deferred task with the same selection as the alternate show task. It makes the main surface
 * visible for status 2 or slot 1, and otherwise the sub-surface for slot 2, 3 or 4.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class ShowPlayerViewRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;

    ShowPlayerViewRunnable(U_PLAY_TOP_VIDEO video, int index) {
        this.video = video;
        this.index = index;
    }

    @Override
    public final void run() {
        // playData must hold the index. An index outside 1 to 4 with a status other than 2 changes
        // nothing.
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
