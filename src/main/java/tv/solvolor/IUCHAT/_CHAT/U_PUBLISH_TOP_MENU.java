/*
 * Top menu overlay with a setup button in the left corner and a close button in the right corner.
 * setupViews inflates u_publish_top_menu, gives both buttons rounded pressed and normal
 * backgrounds and a beacon icon, and hides the setup button. showPlayMenu inflates u_play_top_menu
 * into the same view, resets appInfo.menuState to "0" and attaches touch listeners to both buttons
 * and to the root. DETACH reverses this. RESIZE sizes the overlay and places the buttons. The
 * buttons are found only in setupViews, so every later method depends on the constructor having
 * run.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_TOP_MENU extends AbsoluteLayout_V1 {

	/**
	 * Set in each constructor before setupViews, because setupViews reads app.density.
	 */
	APP app = null;

	public U_PUBLISH_TOP_MENU(Context context) {
		super(context);
		app = (APP)APP.getInstance();
		this.setupViews();
	}

	public U_PUBLISH_TOP_MENU(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP)APP.getInstance();
		this.setupViews();
	}

	public U_PUBLISH_TOP_MENU(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		app = (APP)APP.getInstance();
		this.setupViews();
	}

	/**
	 * Orientation code recorded by the last RESIZE call.
	 */
	public String _ZOON = "";
	public static void RESET()
	{
	}

	/**
	 * Stays -1 until RESIZE is first called.
	 */
	public int width = -1;
	public int height = -1;

	public Button SETUP_BUTTON = null;
	public Button CLOSE_BUTTON = null;

	private void setupViews()
	{
		inflate(this.getContext(), R.layout.u_publish_top_menu, this);
		{
			this.setBackgroundColor(0x9900FF00);
			{
				int _BASE_COLOR = 0x80000000;
				int _FOCUS_COLOR = 0x80424242;
				int _STROKE_COLOR = 0x99FFFFFF;

				GradientDrawable _BASE_DRAWABLE = new GradientDrawable();
				_BASE_DRAWABLE.setColor(_BASE_COLOR);
				// A radius of 20.5dp on the 41dp buttons sized in RESIZE draws a circle. For
				// example, at density 2 the radius is 41px on an 82px button.
				_BASE_DRAWABLE.setCornerRadius(20.5f*app.density);
				_BASE_DRAWABLE.setStroke((int)(1.0f*app.density), _STROKE_COLOR);

				GradientDrawable _FOCUS_DRAWABLE = new GradientDrawable();
				_FOCUS_DRAWABLE.setColor(_FOCUS_COLOR);
				_FOCUS_DRAWABLE.setCornerRadius(20.5f*app.density);
				_FOCUS_DRAWABLE.setStroke((int)(1.0f*app.density), _STROKE_COLOR);

				// A StateListDrawable uses the first state that matches. The pressed entry must
				// come before the empty catch-all, or the base drawable would match every time.
				final Drawable _BUTTON_DRAWABLE = new StateListDrawable();
				((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] { android.R.attr.state_pressed }, _FOCUS_DRAWABLE);
				((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] {}, _BASE_DRAWABLE);

				Drawable _ICON_DRAWALBE = ContextCompat.getDrawable(this.getContext(), R.drawable.v_beacon);
				// setCompoundDrawables draws the icon only if its bounds are set. Here they are
				// 24dp square, for example 72px at density 3.
				_ICON_DRAWALBE.setBounds(0, 0, (int)(24.0f*app.density), (int)(24.0f*app.density));

				SETUP_BUTTON = (Button)this.findViewById(R.id.SETUP_BTN);
				// The left padding is 8.5dp (17/2). 8.5 + 24 + 8.5 = 41dp, which centres the icon
				// in the 41dp button. At density 2 this is 17px.
				SETUP_BUTTON.setPadding((int)(17.0f*app.density/2.0f), 0, 0, 0);
				SETUP_BUTTON.setCompoundDrawables(_ICON_DRAWALBE, null, null, null);
				SETUP_BUTTON.setBackgroundDrawable(_BUTTON_DRAWABLE);
				SETUP_BUTTON.setVisibility(View.INVISIBLE);
			}

			{
				// Each button gets its own drawables so the two buttons don't share one drawable's
				// state.
				int _BASE_COLOR = 0x80000000;
				int _FOCUS_COLOR = 0x80424242;
				int _STROKE_COLOR = 0x99FFFFFF;

				GradientDrawable _BASE_DRAWABLE = new GradientDrawable();
				_BASE_DRAWABLE.setColor(_BASE_COLOR);
				_BASE_DRAWABLE.setCornerRadius(20.5f*app.density);
				_BASE_DRAWABLE.setStroke((int)(1.0f*app.density), _STROKE_COLOR);

				GradientDrawable _FOCUS_DRAWABLE = new GradientDrawable();
				_FOCUS_DRAWABLE.setColor(_FOCUS_COLOR);
				_FOCUS_DRAWABLE.setCornerRadius(20.5f*app.density);
				_FOCUS_DRAWABLE.setStroke((int)(1.0f*app.density), _STROKE_COLOR);

				final Drawable _BUTTON_DRAWABLE = new StateListDrawable();
				((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] { android.R.attr.state_pressed }, _FOCUS_DRAWABLE);
				((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] {}, _BASE_DRAWABLE);

				Drawable _ICON_DRAWALBE = ContextCompat.getDrawable(this.getContext(), R.drawable.v_beacon);
				_ICON_DRAWALBE.setBounds(0, 0, (int)(24.0f*app.density), (int)(24.0f*app.density));

				CLOSE_BUTTON = (Button)this.findViewById(R.id.CLOSE_BTN);
				CLOSE_BUTTON.setPadding((int)(17.0f*app.density/2.0f), 0, 0, 0);
				CLOSE_BUTTON.setCompoundDrawables(_ICON_DRAWALBE, null, null, null);
				CLOSE_BUTTON.setBackgroundDrawable(_BUTTON_DRAWABLE);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void showPlayMenu()
	{
		// The play layout is inflated on top of the existing children. SETUP_BUTTON and
		// CLOSE_BUTTON still refer to the buttons found in setupViews.
		inflate(this.getContext(), R.layout.u_play_top_menu, this);
		{
			this.setBackgroundColor(0x00000000);

			// DETACH also resets menuState to "0", so opening and closing the play menu both leave
			// it at "0".
			app.pageModel.appInfo.menuState = "0";

			this.SETUP_BUTTON.setOnTouchListener(new MenuSetupTouchListener(this));
			this.CLOSE_BUTTON.setOnTouchListener(new MenuDisconnectTouchListener(this));
			this.setOnTouchListener(new MenuHideTouchListener(this));
		}
	}

	public final void RESIZE(int _W, int _H)
	{
		this._ZOON = app.getOrientationCode();
		this.width = _W;
		this.height = _H;

		new StringBuilder("W:").append(this.width).append(":H:").append(this.height).append(":S:").append(app.density).append(":ZOON:").append(this._ZOON);

		// The parent must supply AbsoluteLayoutParams; any other type throws ClassCastException
		// here.
		AbsoluteLayoutParams _LP = (AbsoluteLayoutParams)this.getLayoutParams();
		_LP.x = 0;
		_LP.y = 0;
		_LP.width = this.width;
		_LP.height = this.height;
		this.setLayoutParams(_LP);

		{
			AbsoluteLayoutParams _LP1 = (AbsoluteLayoutParams)this.SETUP_BUTTON.getLayoutParams();
			_LP1.x = (int) (2.0f * app.density);
			_LP1.y = (int) (2.0f * app.density);
			_LP1.width = (int) (41.0f * app.density);
			_LP1.height = (int) (41.0f * app.density);
			this.SETUP_BUTTON.setLayoutParams(_LP1);
		}

		{
			AbsoluteLayoutParams _LP1 = (AbsoluteLayoutParams)this.CLOSE_BUTTON.getLayoutParams();
			// Mirrors the setup button's 2dp inset on the right. For example, width 720 at density
			// 2 gives x = 720 - 86 = 634, and the 82px button ends at 716, 4px from the edge.
			_LP1.x = this.width - (int) (43.0f * app.density);
			_LP1.y = (int) (2.0f * app.density);
			_LP1.width = (int) (41.0f * app.density);
			_LP1.height = (int) (41.0f * app.density);
			this.CLOSE_BUTTON.setLayoutParams(_LP1);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void DETACH()
	{
		// Removes the listeners that showPlayMenu attached.
		app.pageModel.appInfo.menuState = "0";

		this.setOnTouchListener(null);
		this.SETUP_BUTTON.setOnTouchListener(null);
		this.CLOSE_BUTTON.setOnTouchListener(null);
	}
}
