/*
 * Ties a fade animation to the grid's visibility: the grid becomes visible when the animation
 * starts and drops the animation when it ends. PhotoGridView.fadeIn installs it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {
    final PhotoGridView photoGridView;

    FadeAnimationListener(PhotoGridView photoGridView) {
        this.photoGridView = photoGridView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        photoGridView.doNothing();

        this.photoGridView.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        photoGridView.doNothing();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        photoGridView.doNothing();

        // The grid is only faded in while INVISIBLE, so it must be made visible here or the fade
        // would play on a hidden view.
        this.photoGridView.setVisibility(View.VISIBLE);
    }
}
