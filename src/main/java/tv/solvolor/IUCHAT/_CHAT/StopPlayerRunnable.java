/*
 * Deferred task that acts only if the slot's player was started. It stops and deinitializes the
 * matching player for slots 1 to 4, then hides that slot's own surface.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.view.View;

final class StopPlayerRunnable implements Runnable {
    final U_PLAY_TOP_VIDEO video;
    private final int index;

    StopPlayerRunnable(U_PLAY_TOP_VIDEO video, int index) {
        this.video = video;
        this.index = index;
    }

    @Override
    public final void run() {
        // Nothing happens unless the slot is marked started; the flag is not cleared here.
        if (video.playerStarted.get(index)) {
            if (index == 1) {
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

            // Unlike the stop-and-hide task, the status is not consulted here. For example, slot 4
            // always hides subSurface4, even when its status is 2.
            if (index == 1) {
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
