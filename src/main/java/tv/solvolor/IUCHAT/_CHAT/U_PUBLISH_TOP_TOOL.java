/*
 * Transparent toolbar holding one round gear button, styled with the same pressed and normal
 * rounded drawables as the top menu buttons. attachClickListeners sets TopToolRootClickListener on
 * the root and TopToolSetupClickListener on the button. detachClickListeners clears both. resize
 * places the toolbar at the given position and size, with the button 41dp square at a 2dp inset.
 * logClassName only reads the simple class name into a local.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_TOP_TOOL extends AbsoluteLayout_V1 {

	/**
	 * Assigned in each constructor before initViews, which reads app.density.
	 */
	APP app = null;

	public U_PUBLISH_TOP_TOOL(Context context) {
		super(context);
		// logClassName does not read app, so calling it before app is set is fine.
		this.logClassName();
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_TOP_TOOL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.logClassName();
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_TOP_TOOL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.logClassName();
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public Button SETUP_BUTTON = null;

	private void initViews()
	{
		this.logClassName();
		inflate(this.getContext(), R.layout.u_publish_top_tool, this);
		{
			this.setBackgroundColor(0x00000000);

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

			// The pressed state is added first because a StateListDrawable uses the first match
			// and the empty state matches everything.
			final Drawable _BUTTON_DRAWABLE = new StateListDrawable();
			((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] { android.R.attr.state_pressed }, _FOCUS_DRAWABLE);
			((StateListDrawable)_BUTTON_DRAWABLE).addState(new int[] {}, _BASE_DRAWABLE);

			Drawable _ICON_DRAWALBE = ContextCompat.getDrawable(this.getContext(), R.drawable.v_gear);
			_ICON_DRAWALBE.setBounds(0, 0, (int)(24.0f*app.density), (int)(24.0f*app.density));

			this.SETUP_BUTTON = (Button)this.findViewById(R.id.SETUP_BTN);
			// 8.5dp + 24dp icon + 8.5dp = 41dp, which centres the icon in the button that resize
			// makes 41dp wide.
			this.SETUP_BUTTON.setPadding((int)(17.0f*app.density/2.0f), 0, 0, 0);
			this.SETUP_BUTTON.setCompoundDrawables(_ICON_DRAWALBE, null, null, null);
			this.SETUP_BUTTON.setBackgroundDrawable(_BUTTON_DRAWABLE);
		}
	}

	public final void attachClickListeners()
	{
		this.logClassName();
		this.setOnClickListener(this._ROOT_CLICK_LISTENER);
		this.SETUP_BUTTON.setOnClickListener(this._SETUP_CLICK_LISTENER);
	}
	/**
	 * Created once per instance, so repeated attach and detach calls reuse the same listener
	 * objects.
	 */
	private OnClickListener _ROOT_CLICK_LISTENER = new TopToolRootClickListener(this);

	public final void resize(int _X, int _Y, int _W, int _H)
	{
		new StringBuilder("public void RESIZE(_X:").append(_X).append(",_Y:").append(_Y).append(",_W:").append(_W).append(",_H:").append(_H).append(",int _ALPHA,int _ACTION) {");
		this.logClassName();

		// The parent must supply AbsoluteLayoutParams; any other type throws ClassCastException.
		AbsoluteLayoutParams _LP = (AbsoluteLayoutParams)this.getLayoutParams();
		_LP.x = _X;
		_LP.y = _Y;
		_LP.width = _W;
		_LP.height = _H;
		this.setLayoutParams(_LP);

		{
			AbsoluteLayoutParams _LP1 = (AbsoluteLayoutParams)this.SETUP_BUTTON.getLayoutParams();
			// The 2dp inset matches the setup button in the top menu, so both sit at the same
			// place in the top-left corner.
			_LP1.x = (int)(2.0f*app.density);
			_LP1.y = (int)(2.0f*app.density);
			_LP1.width = (int)(41.0f*app.density);
			_LP1.height = (int)(41.0f*app.density);
			this.SETUP_BUTTON.setLayoutParams(_LP1);
		}
	}

	public final void detachClickListeners()
	{
		this.logClassName();
		this.setOnClickListener(null);
		this.SETUP_BUTTON.setOnClickListener(null);
	}
	private OnClickListener _SETUP_CLICK_LISTENER = new TopToolSetupClickListener(this);

	public final void logClassName()
	{
		final String _LOG_TAG = this.getClass().getSimpleName();
	}
}
