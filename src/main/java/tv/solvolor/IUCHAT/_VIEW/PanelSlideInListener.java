/*
 * Animation callbacks for sliding the UID_MPASSWORD_FORM panel in. At the start the panel is
 * placed at the layout origin with its stored width and height and made visible. At the end the
 * animation is cleared and x is pinned to 0.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class PanelSlideInListener implements Animation.AnimationListener {
    final UID_MPASSWORD_FORM form;

    PanelSlideInListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        this.form.noOp();
        // Clearing the animation before writing the layout params keeps the finished transform
        // from being applied on top of the final position.
        this.form.clearAnimation();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        localAbsoluteLayoutParams.x = 0;
        this.form.setLayoutParams(localAbsoluteLayoutParams);
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
        this.form.noOp();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        localAbsoluteLayoutParams.x = 0;
        localAbsoluteLayoutParams.y = 0;
        localAbsoluteLayoutParams.width = this.form.width;
        localAbsoluteLayoutParams.height = this.form.height;
        this.form.setLayoutParams(localAbsoluteLayoutParams);
        this.form.setVisibility(View.VISIBLE);
    }
}
