/*
 * Finishes the tab indicator slide: once the animation ends, it moves the indicator view to its
 * target spot in the layout, recolours the two tab labels for the selected tab and sets the
 * owner's mode back to 0.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.view.animation.Animation;

import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

final class IndicatorAnimationListener implements Animation.AnimationListener {

	final FCS_A_SHOW show;

	private final int left;
	private final int top;

	IndicatorAnimationListener(final FCS_A_SHOW show, final int left, final int top) {
		this.show = show;
		this.left = left;
		this.top = top;
	}

	@Override
	public final void onAnimationEnd(final Animation arg0) {
		// A view animation moves only the drawing, so the transform is cleared and the final
		// position goes into the layout params instead; the bar is 100 by 2 density units, so
		// density 2.0 gives 200 by 4 pixels.
		this.show.titleBar.clearAnimation();
		AbsoluteLayoutParams ma = (AbsoluteLayoutParams) this.show.titleBar.getLayoutParams();
		ma.x = this.left;
		ma.y = this.top;
		ma.width = (int) (100 * this.show.app.density);
		ma.height = (int) (2 * this.show.app.density);
		this.show.titleBar.setLayoutParams(ma);

		// Tab 1 gives chatTab the 0xFF2263E6 colour; any other value gives it to hostTab.
		if (this.show.currentTab == 1) {
			this.show.hostTab.setTextColor(0xFF333333);
			this.show.chatTab.setTextColor(0xFF2263E6);
		} else {
			this.show.hostTab.setTextColor(0xFF2263E6);
			this.show.chatTab.setTextColor(0xFF333333);
		}
		this.show.mode = 0;
	}

	@Override
	public final void onAnimationRepeat(final Animation arg0) {
	}

	@Override
	public final void onAnimationStart(final Animation arg0) {
	}

}
