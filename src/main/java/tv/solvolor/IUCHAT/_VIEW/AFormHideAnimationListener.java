/*
 * Finishes the update form's slide-out. When the hide animation ends, it drops the animation,
 * parks the form its own width to the right, makes it invisible and resets it.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class AFormHideAnimationListener implements Animation.AnimationListener {
    final A_UPDATE_FORM form;
    
    AFormHideAnimationListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onAnimationStart(Animation animation) {}
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        A_UPDATE_FORM.doNothing();
        
        //將 Animation 效果移除
        form.clearAnimation();
        
        //將此舞台移到畫面右方,寬度x的距離
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) form.getLayoutParams();
        // With a width of 720, the left edge sits at 720, just past the right edge; the show
        // listener moves it back to 0.
        lp.x = form.width;
        form.setLayoutParams(lp);
        form.setVisibility(View.INVISIBLE);
        
        // reset is called only after the form is already invisible.
        form.reset();
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
