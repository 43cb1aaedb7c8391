/*
 * Ends the form's hide animation: the form is shifted right by its own width, made invisible and
 * then detached.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class UidPasswordHideAnimationListener implements Animation.AnimationListener {
	
	final UID_PASSWORD_FORM form;
	
	UidPasswordHideAnimationListener( UID_PASSWORD_FORM form_ ){
		
		this.form = form_;
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		this.form.noop();
		
		// The animation is cleared first, so its final transform no longer applies once the layout
		// position changes.
		this.form.clearAnimation();
		
		AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.form.getLayoutParams();
		params.x = this.form.width;
		this.form.setLayoutParams( params );
		
		this.form.setVisibility( android.view.View.INVISIBLE );
		
		this.form.detach();
		
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	
	}
	
}
