/*
 * Animation end callback for the logon form's hide path; the start and repeat callbacks do
 * nothing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

/**
 * After the hide animation, parks the form at formWidth and makes it invisible, then calls reset.
 */
final class FormHideAnimationListener implements Animation.AnimationListener {

    final UID_LOGON_FORM form;

    FormHideAnimationListener(UID_LOGON_FORM form) {
        this.form = form;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        form.logEnter();
        form.clearAnimation();
        // The cast assumes the form's parent gives it absolute layout params; any other params
        // type would throw ClassCastException.
        AbsoluteLayoutParams params = (AbsoluteLayoutParams) form.getLayoutParams();
        // Parking at x = formWidth puts the left edge one form width to the right, so a 720 px
        // wide form sits at x = 720, just outside its own slot.
        params.x = form.formWidth;
        form.setLayoutParams(params);
        form.setVisibility(View.INVISIBLE);
        form.reset();
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
