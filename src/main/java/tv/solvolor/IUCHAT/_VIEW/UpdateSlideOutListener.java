/*
 * Finishes the update form's slide-out: when the animation ends, it clears it, shifts the form
 * right by its own width through its absolute layout params, makes it invisible and calls
 * release() last; the start and repeat callbacks do nothing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class UpdateSlideOutListener implements AnimationListener {
    final UID_UPDATE_FORM form;


    UpdateSlideOutListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.form.doNothing();

        // clear animation
        this.form.clearAnimation();

        // hide view
        final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        // For a form 480 wide, x becomes 480, so its left edge sits that far to the right of the
        // parent's origin.
        layoutParams.x = this.form.width;
        this.form.setLayoutParams(layoutParams);

        this.form.setVisibility(View.INVISIBLE);
        this.form.release();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

}
