/*
 * Animation callbacks for sliding the UID_PASSWORD_CONFORM_FORM in. At the start it is placed at
 * the origin with its W and H and made visible. At the end the animation is cleared and x is
 * pinned to 0.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class PasswordConformSlideInListener implements Animation.AnimationListener {
    final UID_PASSWORD_CONFORM_FORM form;

    PasswordConformSlideInListener(UID_PASSWORD_CONFORM_FORM paramUID_PASSWORD_CONFORM_FORM) {
        this.form = paramUID_PASSWORD_CONFORM_FORM;
    }

    @Override
    public final void onAnimationEnd(Animation paramAnimation) {
        this.form.emptyHookF();
        this.form.clearAnimation();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        localAbsoluteLayoutParams.x = 0;
        this.form.setLayoutParams(localAbsoluteLayoutParams);
        // Once this form has finished sliding in, the app's password form is hidden if it is still
        // visible (0 is View.VISIBLE), so the two are not left showing together.
        if (this.form._APP.passwordForm.getVisibility() == 0)
            this.form._APP.passwordForm.hide();
    }

    @Override
    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public final void onAnimationStart(Animation paramAnimation) {
        this.form.emptyHookF();
        AbsoluteLayoutParams localAbsoluteLayoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        localAbsoluteLayoutParams.x = 0;
        localAbsoluteLayoutParams.y = 0;
        localAbsoluteLayoutParams.width = this.form.W;
        localAbsoluteLayoutParams.height = this.form.H;
        this.form.setLayoutParams(localAbsoluteLayoutParams);
        this.form.setVisibility(View.VISIBLE);
    }
}
