/*
 * Animation callbacks that place the update form as it slides in. At the start they set the form's
 * absolute position to 0,0, size it to the form's width and height, and make it visible, so the
 * animation runs on a visible, full-size view. At the end they clear the animation and set x to 0
 * again, so the view stays where the animation finished.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class UpdateSlideInListener implements AnimationListener {
    final UID_UPDATE_FORM form;


    UpdateSlideInListener(final UID_UPDATE_FORM form) {
        this.form = form;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.form.doNothing();

        // Once the animation is cleared, the layout params alone decide where the form is drawn.
        this.form.clearAnimation();

        final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        layoutParams.x = 0;
        this.form.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.form.doNothing();

        final AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = this.form.width;
        layoutParams.height = this.form.height;
        this.form.setLayoutParams(layoutParams);
        this.form.setVisibility(View.VISIBLE);
    }

}
