/*
 * Title bar for a publish session, showing a title line, a memo line, and a blinking red dot next
 * to an elapsed-time label. initViews inflates and styles the children and builds the endless fade
 * animation. REGISTER_RECEIVERS attaches touch listeners and subscribes to U_PUBLISH_START and
 * U_PUBLISH_STOP local broadcasts through TitleStartReceiver and TitleStopReceiver;
 * UNREGISTER_RECEIVERS undoes all of it. SHOW_TIME and HIDE_TIME toggle the dot and time label and
 * start or stop a one-second Timer whose TimerTickTask gets this instance, along with
 * _TIMER_COUNTER. RESIZE lays out the children, and SETUP fills the texts from the app model.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_TOP_TITLE extends AbsoluteLayout_V1 {

	/**
	 * Assigned in each constructor before initViews, which reads app.density.
	 */
	APP app = null;

	public U_PUBLISH_TOP_TITLE(Context context) {
		super(context);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_TOP_TITLE(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public U_PUBLISH_TOP_TITLE(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		app = (APP)APP.getInstance();
		this.initViews();
	}

	public String _ZOON = "";
	public int width = 0;
	public int height = 0;

	public AbsoluteLayout_V1 MASK = null;
	public ImageView PLAY_OBJ1 = null;
	public ImageView PHOTO_OBJ = null;
	public TextView TITLE_OBJ = null;
	public TextView MEMO_OBJ = null;
	public TextView TIME_OBJ = null;

	public static void WARM_UP()
	{

	}
	public static void WARM_DOWN()
	{

	}

	private void initViews()
	{
		inflate(this.getContext(), R.layout.u_publish_top_title, this);
		{
			this.setBackgroundColor(0x9900FF00);

			this.MASK = (AbsoluteLayout_V1)this.findViewById(R.id.MASK);
			this.MASK.setBackgroundColor(0x00000000);

			GradientDrawable _RECORD_DRAWABLE = new GradientDrawable();
			_RECORD_DRAWABLE.setColor(0xFFFF0000);
			_RECORD_DRAWABLE.setCornerRadius((int)(4.0f*app.density));
			_RECORD_DRAWABLE.setStroke((int)(1.0f*app.density), 0xFFFF0000);

			this.PLAY_OBJ1 = (ImageView)this.findViewById(R.id.PLAY_OBJ1);
			this.PLAY_OBJ1.setBackgroundDrawable(_RECORD_DRAWABLE);

			// Fades the dot from opaque to clear in 300ms after a 100ms offset, then reverses,
			// repeating without end so the dot blinks.
			this._FADE_ANIMATION = new AlphaAnimation(1.0f, 0.0f);
			this._FADE_ANIMATION.setDuration(300);
			this._FADE_ANIMATION.setStartOffset(100);
			this._FADE_ANIMATION.setRepeatMode(Animation.REVERSE);
			this._FADE_ANIMATION.setRepeatCount(Animation.INFINITE);

			this.PHOTO_OBJ = (ImageView)this.findViewById(R.id.PHOTO_OBJ);

			this.TIME_OBJ = (TextView)this.findViewById(R.id.TIME_OBJ);
			this.TIME_OBJ.setSingleLine(true);
			this.TIME_OBJ.setTextColor(0xFFFFFFFF);
			this.TIME_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);

			this.TITLE_OBJ = (TextView)this.findViewById(R.id.TITLE_OBJ);
			this.TITLE_OBJ.setSingleLine(true);
			this.TITLE_OBJ.setTextColor(0xFFFFFFFF);
			this.TITLE_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);

			this.MEMO_OBJ = (TextView)this.findViewById(R.id.MEMO_OBJ);
			this.MEMO_OBJ.setSingleLine(true);
			this.MEMO_OBJ.setTextColor(0xFFFFFFFF);
			this.MEMO_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
			this.MEMO_OBJ.setGravity(Gravity.RIGHT);

			this.PLAY_OBJ1.setVisibility(View.INVISIBLE);
			// Starts with the dot and time hidden and the label at "00:00:00". No timer exists
			// yet, so STOP_TIMER does nothing.
			this.HIDE_TIME();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void REGISTER_RECEIVERS()
	{
		//***********************top title root********************************
		this.setOnTouchListener(new TitleHideTouchListener(this));
		//***********************top title mask********************************
		this.MASK.setOnTouchListener(new TitleRootClickTouchListener(this));

		// Receivers are registered on this view's context. UNREGISTER_RECEIVERS must run with the
		// same instances so that they are removed.
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.START_RECEIVER, new IntentFilter("U_PUBLISH_START"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.STOP_RECEIVER, new IntentFilter("U_PUBLISH_STOP"));

		this.HIDE_TIME();
	}

	public final void RESIZE(int _X, int _W, int _H)
	{
		new StringBuilder("public void RESIZE(:_TYPE:1,_X").append(_X).append(",_Y:0,_W:").append(_W).append(",_H").append(_H).append(",_ALPHA:1,_ACTION:0){");
		this._ZOON = app.getOrientationCode();
		this.width = _W;
		this.height = _H;
		new StringBuilder("W:").append(this.width).append(":H:").append(this.height).append(":S:").append(app.density).append(":ZOON:").append(this._ZOON);

		AbsoluteLayoutParams _LP = (AbsoluteLayoutParams)this.getLayoutParams();
		_LP.x = _X;
		_LP.y = 0;
		_LP.width = this.width;
		_LP.height = this.height;
		this.setLayoutParams(_LP);
		{
			GradientDrawable _MASTER_DRAWABLE = new GradientDrawable();
			_MASTER_DRAWABLE.setColor(0x66000000);
			// The radius is height divided by (2 × density), in pixels. For example, a height of
			// 80px at density 2 gives a radius of 20px.
			_MASTER_DRAWABLE.setCornerRadius(_LP.height/(2.0f*app.density));
			_MASTER_DRAWABLE.setStroke((int)(1.5*app.density), 0x66FFFFFF);
			this.setBackgroundDrawable(_MASTER_DRAWABLE);
		}

		AbsoluteLayoutParams _LP1 = (AbsoluteLayoutParams)this.MASK.getLayoutParams();
		_LP1.x = 0;
		_LP1.y = 0;
		_LP1.width = this.width;
		_LP1.height = this.height;
		this.MASK.setLayoutParams(_LP1);

		AbsoluteLayoutParams _LP2 = (AbsoluteLayoutParams)this.TITLE_OBJ.getLayoutParams();
		_LP2.x = (int)(8.0f*app.density);
		_LP2.y = (int)(0.0f*app.density);
		// 85dp is left free on the right for the dot and the time. For example, at width 600 and
		// density 2 the title is 430px wide, the dot starts at x 460 and the 100px time label runs
		// from 480 to 580.
		_LP2.width = this.width - (int)(85.0f*app.density);
		_LP2.height = (int)(13.0f*app.density);
		this.TITLE_OBJ.setLayoutParams(_LP2);

		AbsoluteLayoutParams _LP3 = (AbsoluteLayoutParams)this.PLAY_OBJ1.getLayoutParams();
		_LP3.x = this.width - (int)(70.0f*app.density);
		_LP3.y = (int)(4.0f*app.density);
		_LP3.width = (int)(8.0f*app.density);
		_LP3.height = (int)(8.0f*app.density);
		this.PLAY_OBJ1.setLayoutParams(_LP3);

		AbsoluteLayoutParams _LP4 = (AbsoluteLayoutParams)this.TIME_OBJ.getLayoutParams();
		_LP4.x = this.width - (int)(60.0f*app.density);
		_LP4.y = (int)(0.0f*app.density);
		_LP4.width = (int)(50.0f*app.density);
		_LP4.height = (int)(13.0f*app.density);
		this.TIME_OBJ.setLayoutParams(_LP4);

		AbsoluteLayoutParams _LP5 = (AbsoluteLayoutParams)this.MEMO_OBJ.getLayoutParams();
		_LP5.x = (int)(8.0f*app.density);
		// The memo line sits on a second row 18dp down, with an 8dp inset on each side.
		_LP5.y = (int)(18.0f*app.density);
		_LP5.width = this.width - (int)(16.0f*app.density);
		_LP5.height = (int)(13.0f*app.density);
		this.MEMO_OBJ.setLayoutParams(_LP5);
	}

	@SuppressLint("ClickableViewAccessibility")
	public final void UNREGISTER_RECEIVERS()
	{
		//***********************top title root********************************
		this.setOnTouchListener(null);
		//***********************top title mask********************************
		this.MASK.setOnTouchListener(null);

		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.START_RECEIVER);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.STOP_RECEIVER);

		this.HIDE_TIME();
	}

	/**
	 * Field initializers run before the constructor body, so both receivers exist before
	 * REGISTER_RECEIVERS can use them.
	 */
	private BroadcastReceiver START_RECEIVER = new TitleStartReceiver(this);
	public final void SHOW_TIME()
	{
		this.TIME_OBJ.setVisibility(View.VISIBLE);
		this.PLAY_OBJ1.setVisibility(View.VISIBLE);

		this.PLAY_OBJ1.startAnimation(this._FADE_ANIMATION);
		// START_TIMER keeps a timer that is already running, so calling SHOW_TIME again resets the
		// count but keeps the old schedule.
		this._TIMER_COUNTER = 0;
		this.START_TIMER();
	}

	private BroadcastReceiver STOP_RECEIVER = new TitleStopReceiver(this);
	public final void HIDE_TIME()
	{
		this.TIME_OBJ.setVisibility(View.INVISIBLE);
		this.PLAY_OBJ1.setVisibility(View.INVISIBLE);

		this.PLAY_OBJ1.clearAnimation();
		// The timer is cancelled before the counter and label are reset.
		this.STOP_TIMER();
		this._TIMER_COUNTER = 0;
		this.TIME_OBJ.setText("00:00:00");
	}

	private Timer _TIMER = null;
	int _TIMER_COUNTER = 0;
	/**
	 * A java.util.Timer runs TimerTickTask on its own thread, first after one second and then
	 * every second. A cancelled Timer cannot be rescheduled, which is why STOP_TIMER nulls the
	 * field and this creates a new one.
	 */
	public final void START_TIMER()
	{
		if (this._TIMER == null) {
			this._TIMER = new Timer();
			this._TIMER.schedule(new TimerTickTask(this), 1000, 1000);
		}
	}

	public final void STOP_TIMER()
	{
		if (this._TIMER != null) {
			this._TIMER.cancel();
			this._TIMER = null;
		}
	}

	public final void SETUP()
	{
		new StringBuilder("public void SETUP() {:_APP._Model.APP.ANAME:").append(app.pageModel.appInfo.ANAME).append(":_APP._Model.APP.AID:").append(app.pageModel.appInfo.AID).append(":_APP._FCS_CHAT3.NU:").append(app.chatClient.userNumber);

		// For example, AID "12" and ANAME "abc" give " 12 / abc ", with spaces at both ends.
		String _T = String.format(" %s / %s ", app.pageModel.appInfo.AID, app.pageModel.appInfo.ANAME);
		this.TITLE_OBJ.setText(_T);

		// acR is cast to int before formatting because %d needs an integer type. Any
		// fractional part is dropped.
		String _M1 = String.format("在線 %d 人      本月業績 %d 點", app.chatClient.userNumber, (int)app.pageModel.account.acR);
		this.MEMO_OBJ.setText(_M1);
	}

	/**
	 * Instance initializers run after super() and before the constructor body. This null is
	 * applied before initViews assigns the animation and does not overwrite it.
	 */
	private AlphaAnimation _FADE_ANIMATION = null;
}
