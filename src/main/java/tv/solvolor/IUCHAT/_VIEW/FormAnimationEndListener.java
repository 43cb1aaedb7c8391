/*
 * When an animation on the logon form ends, the form is settled at x = 0 using the layout params
 * passed in at construction.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class FormAnimationEndListener implements Animation.AnimationListener {

    final UID_LOGON_FORM form;
    private final AbsoluteLayoutParams params;

    FormAnimationEndListener(UID_LOGON_FORM form, AbsoluteLayoutParams params) {
        this.form = form;
        this.params = params;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // The animation is cleared before the move, so only the new layout position decides where
        // the form is drawn.
        form.clearAnimation();
        params.x = 0;
        form.setLayoutParams(params);
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
