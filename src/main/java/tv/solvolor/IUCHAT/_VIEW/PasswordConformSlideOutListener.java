/*
 * Animation callbacks for sliding the UID_PASSWORD_CONFORM_FORM out; only the end of the animation
 * does work.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class PasswordConformSlideOutListener implements Animation.AnimationListener {
    final UID_PASSWORD_CONFORM_FORM form;

    PasswordConformSlideOutListener(UID_PASSWORD_CONFORM_FORM paramUID_PASSWORD_CONFORM_FORM) {
        this.form = paramUID_PASSWORD_CONFORM_FORM;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        this.form.emptyHookF();
        this.form.clearAnimation();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        // Setting x to W moves the form one full width to the right of its resting x 0. It is then
        // hidden, and reset runs last, after it is off its slot.
        localAbsoluteLayoutParams.x = this.form.W;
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
