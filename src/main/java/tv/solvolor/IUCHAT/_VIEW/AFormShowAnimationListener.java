/*
 * Drives the update form's slide-in. At the start of the show animation, it places the form at the
 * origin with its stored width and height and makes it visible. At the end, it drops the
 * animation, pins x at 0 and hides the loading icon if it is showing.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.View;
import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class AFormShowAnimationListener implements Animation.AnimationListener {
    final A_UPDATE_FORM form;
    
    AFormShowAnimationListener(A_UPDATE_FORM form) {this.form = form;}
    
    @Override
    public final void onAnimationStart(Animation an) {
        A_UPDATE_FORM.doNothing();
        
        // The hide listener left x at the form's width and the view invisible, so position and
        // size are reset before the animation moves it.
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) form.getLayoutParams();
        lp.x = 0;
        lp.y = 0;
        lp.width = form.width;
        lp.height = form.height;
        form.setLayoutParams(lp);
        form.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onAnimationEnd(Animation aninmation) {
        A_UPDATE_FORM.doNothing();
        
        //將 Animation 效果移除,並設置 x 參數,表示此動態舞台已經顯示到螢幕上
        form.clearAnimation();
        AbsoluteLayoutParams lp = (AbsoluteLayoutParams) form.getLayoutParams();
        lp.x = 0;
        form.setLayoutParams(lp);
        
        // The loading icon is hidden only once the form is fully in place.
        if (form.app.loadingScreen.loadingIcon.getVisibility() == View.VISIBLE) {
            //移除Loading動態畫面
            form.app.loadingScreen.loadingIcon.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
