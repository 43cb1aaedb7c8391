/*
 * Deferred task that acts only if the slot's player was started. It stops and deinitializes the
 * matching player (playerOne to playerFour for slots 1 to 4), then hides a surface. The surface is
 * chosen as in the show tasks: the main surface for status 2 or slot 1, otherwise that slot's
 * sub-surface.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class StopAndHidePlayerRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;

    StopAndHidePlayerRunnable(U_PLAY_TOP_VIDEO video, int index) {
        this.video = video;
        this.index = index;
    }

    @Override
    public final void run() {
        // Nothing happens unless the slot is marked started. The started flag itself is not
        // changed here.
        if (video.playerStarted.get(index)) {
            if (index == 1) {
                // In each branch, stopPlay is called before deInit.
                video.playerOne.stopPlay();
                video.playerOne.deInit();

            } else if (index == 2) {
                video.playerTwo.stopPlay();
                video.playerTwo.deInit();

            } else if (index == 3) {
                video.playerThree.stopPlay();
                video.playerThree.deInit();

            } else if (index == 4) {
                video.playerFour.stopPlay();
                video.playerFour.deInit();

            }

            // The hide step sits inside the started check, so an unstarted slot keeps its surface.
            // Example: slot 4 with status 2 hides mainSurface and leaves subSurface4 unchanged.
            if (video.playData.get(index).status == 2) {
                video.mainSurface.setVisibility(View.INVISIBLE);
            } else if (index == 1) {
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
}
