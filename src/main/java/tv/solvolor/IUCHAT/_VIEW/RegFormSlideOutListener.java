/*
 * Slide-out end handler for the registration form. Once the animation finishes it clears the
 * animation, moves the form's x to viewWidth, makes it invisible and calls resetForm.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class RegFormSlideOutListener implements Animation.AnimationListener {
    final UID_REG_FORM form;

    RegFormSlideOutListener(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        UID_REG_FORM.onAppResume();
        this.form.clearAnimation();

        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        // x equal to viewWidth puts the left edge at the right edge of a viewWidth-wide area; with
        // viewWidth 1080 the form starts at x=1080.
        layoutParams.x = this.form.viewWidth;
        this.form.setLayoutParams(layoutParams);

        this.form.setVisibility(View.INVISIBLE);

        // resetForm runs only after the form is already invisible.
        this.form.resetForm();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
