/*
 * Animation callbacks for sliding the UID_MPASSWORD_FORM panel out; only the end of the animation
 * does work.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class PanelSlideOutListener implements Animation.AnimationListener {
    final UID_MPASSWORD_FORM form;

    PanelSlideOutListener(UID_MPASSWORD_FORM paramUID_MPASSWORD_FORM) {
        this.form = paramUID_MPASSWORD_FORM;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        this.form.noOp();
        this.form.clearAnimation();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        // Setting x to the panel's own width moves it one full width to the right of where it sat
        // at x 0. It is then hidden, and reset runs last, after the panel is already off its slot.
        localAbsoluteLayoutParams.x = this.form.width;
        this.form.setLayoutParams(localAbsoluteLayoutParams);
        this.form.setVisibility(View.INVISIBLE);
        this.form.reset();
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
    }
}
