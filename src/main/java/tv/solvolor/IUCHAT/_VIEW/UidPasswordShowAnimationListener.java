/*
 * Drives the form's show animation. At start the form is placed at the origin with its stored
 * width and height and made visible. At the end the animation is cleared and x stays at 0.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class UidPasswordShowAnimationListener implements Animation.AnimationListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordShowAnimationListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		this.form.noop();
		
		this.form.clearAnimation();
		
		AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.form.getLayoutParams();
		params.x = 0;
		this.form.setLayoutParams( params );
		
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		
		this.form.noop();
		
		// x is reset from the hide listener's value, the form's width, before the form becomes
		// visible, so the form is laid out in place while the animation plays.
		AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.form.getLayoutParams();
		params.x = 0;
		params.y = 0;
		params.width = this.form.width;
		params.height = this.form.height;
		this.form.setLayoutParams( params );
		
		this.form.setVisibility( android.view.View.VISIBLE );
		
	}
	
}
