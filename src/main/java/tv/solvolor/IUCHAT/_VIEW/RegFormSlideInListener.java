/*
 * Animation callbacks for sliding the registration form in. At the start the form is placed at the
 * origin with its full viewWidth by viewHeight size and made visible, so it is drawn while the
 * animation runs. At the end the animation is cleared and x is set back to 0.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class RegFormSlideInListener implements Animation.AnimationListener {
    final UID_REG_FORM form;

    RegFormSlideInListener(UID_REG_FORM form) {
        this.form = form;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        UID_REG_FORM.onAppResume();

        // The cast needs the form's parent to supply AbsoluteLayoutParams; any other params type
        // throws ClassCastException.
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = this.form.viewWidth;
        layoutParams.height = this.form.viewHeight;
        this.form.setLayoutParams(layoutParams);
        this.form.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        UID_REG_FORM.onAppResume();
        // With the animation cleared, the resting position comes only from the layout params set
        // below.
        this.form.clearAnimation();

        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) this.form.getLayoutParams();
        layoutParams.x = 0;
        this.form.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
