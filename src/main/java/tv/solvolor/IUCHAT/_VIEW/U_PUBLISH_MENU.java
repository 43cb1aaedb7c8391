/*
 * An overlay that fills the screen area left for it and holds a white box with three stacked
 * buttons. All three constructors inflate the layout and style the buttons. updateLayout sizes the
 * overlay from _APP's screen size and reserved margins. It places the overlay at the top when
 * expanded and just below the area when collapsed; expand and collapse flip that state and call
 * it. attach installs the click listener and runs layoutChildren, which also places the box and
 * buttons. The casts to AbsoluteLayoutParams require parents that give these views that type.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_MENU extends AbsoluteLayout_V1 {

	private APP _APP = null;

	/**
	 * Orientation code from _APP, refreshed on each updateLayout; "2" swaps screen width and
	 * height.
	 */
	public String ZOOM = "";

	/**
	 * Last position and size applied; updateLayout compares new values against them and rewrites
	 * the layout params only on change.
	 */
	public int X = 0;
	public int Y = 0;
	public int W = 0;
	public int H = 0;

	public boolean expanded = false;

	public AbsoluteLayout_V1 box = null;

	public Button verticalButton = null;
	public Button horizontalButton = null;
	
	public Button CANCEL_BTN = null;

	public U_PUBLISH_MENU(Context context) {
		super(context);

		_APP = (APP) APP.getInstance();

		initViews();
	}

	public U_PUBLISH_MENU(Context context, AttributeSet attrs) {
		super(context, attrs);

		_APP = (APP) APP.getInstance();

		initViews();
	}

	public U_PUBLISH_MENU(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		_APP = (APP) APP.getInstance();

		initViews();
	}

	public static void doNothing() {
	}

	private void initViews() {
		// Must run before the findViewById calls, and the layout must contain BOX, PUBLISH_BTN1,
		// PUBLISH_BTN2 and CANCEL_BTN.
		inflate(getContext(), R.layout.u_publish_menu, this);

		GradientDrawable popupBoxGD = new GradientDrawable();
		popupBoxGD.setColor(0xFFFFFFFF);

		box = (AbsoluteLayout_V1) findViewById(R.id.BOX);
		box.setBackgroundDrawable(popupBoxGD);

		GradientDrawable normalGD = new GradientDrawable();
		normalGD.setColor(0xFFFFFFFF);
		// The border is 1 dp truncated to whole pixels, so density 1.5 gives 1 px.
		normalGD.setStroke((int) _APP.density, 0xFFEEEEEE);

		GradientDrawable pressedGD = new GradientDrawable();
		pressedGD.setColor(0xFFF3F3F3);
		pressedGD.setStroke((int) _APP.density, 0xFFEEEEEE);

		// The normal and pressed shapes are shared, but each button gets its own
		// StateListDrawable. The pressed state is added first because the empty state set matches
		// every state.
		StateListDrawable butSL1 = new StateListDrawable();
		butSL1.addState(new int[] { android.R.attr.state_pressed }, pressedGD);
		butSL1.addState(new int[] {}, normalGD);

		verticalButton = (Button) findViewById(R.id.PUBLISH_BTN1);
		verticalButton.setBackgroundDrawable(butSL1);
		verticalButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		verticalButton.setTextColor(0xFF1B34B3);
		verticalButton.setGravity(Gravity.CENTER);
		verticalButton.setText("直向直播");

		StateListDrawable butSL2 = new StateListDrawable();
		butSL2.addState(new int[] { android.R.attr.state_pressed }, pressedGD);
		butSL2.addState(new int[] {}, normalGD);

		horizontalButton = (Button) findViewById(R.id.PUBLISH_BTN2);
		horizontalButton.setBackgroundDrawable(butSL2);
		horizontalButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		horizontalButton.setTextColor(0xFF1B34B3);
		horizontalButton.setGravity(Gravity.CENTER);
		horizontalButton.setText("橫向直播");

		StateListDrawable butSL3 = new StateListDrawable();
		butSL3.addState(new int[] { android.R.attr.state_pressed }, pressedGD);
		butSL3.addState(new int[] {}, normalGD);

		CANCEL_BTN = (Button) findViewById(R.id.CANCEL_BTN);
		CANCEL_BTN.setBackgroundDrawable(butSL3);
		CANCEL_BTN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		CANCEL_BTN.setTextColor(0xFF1B34B3);
		CANCEL_BTN.setGravity(Gravity.CENTER);
		CANCEL_BTN.setText("取消");
	}

	private void updateLayout() {
		int _X = X;
		int _Y = Y;
		int _W = W;
		int _H = H;

		ZOOM = _APP.getOrientationCode();

		if (ZOOM.equalsIgnoreCase("2")) {
			W = _APP.screenHeight;
			H = _APP.screenWidth;
		} else {
			W = _APP.screenWidth;
			H = _APP.screenHeight;
		}

		// Example: portrait 1080 x 1920 with playHRight 0, playHLast 200 and topBarHeight 100
		// gives W 1080 and H 1620.
		W -= _APP.pageModel.appState.playHRight;
		H -= _APP.pageModel.appState.playHLast;

		if (_APP.pageModel.appState.topBarHeight > 0) {
			H -= _APP.pageModel.appState.topBarHeight;
		}

		X = 0;
		Y = 0;

		// collapsed: the menu sits just below the visible area
		if (expanded) {
			X = 0;
			Y = 0;
		} else {
			X = 0;
			Y = H;
		}

		new StringBuilder("_APP.W:").append(_APP.screenWidth).append(":_APP.H:")
				.append(_APP.screenHeight).append(":this.W:").append(W)
				.append(":this.H:").append(H).append(":this.X:").append(X)
				.append(":this.Y:").append(Y).append(":S:")
				.append(_APP.density).append(":ZOON:").append(ZOOM)
				.append(":_APP._Model.APP.PLAY_H_LAST:")
				.append(_APP.pageModel.appState.playHLast)
				.append(":_APP._Model.APP.PLAY_H_RIGHT:")
				.append(_APP.pageModel.appState.playHRight);

		boolean doIt = false;

		// Skips setLayoutParams when nothing moved or resized.
		if (_W != W || _H != H || _X != X || _Y != Y) {
			doIt = true;
		}

		if (doIt) {
			AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this
					.getLayoutParams();

			lp.x = X;
			lp.y = Y;
			lp.width = W;
			lp.height = H;

			this.setLayoutParams(lp);
		}
	}

	public final void attach() {
		this.setOnClickListener(mOnClickListener);

		layoutChildren();
	}

	private OnClickListener mOnClickListener = new UPublishMenuClickListener(
			this);

	/**
	 * Moves only the overlay itself; the box and buttons keep their places until layoutChildren
	 * runs again.
	 */
	public final void expand() {
		expanded = true;

		updateLayout();
	}

	public final void collapse() {
		expanded = false;

		updateLayout();
	}

	/**
	 * The box is 270 x 155 dp, centred horizontally and 10 dp above the bottom of H. Buttons are
	 * 260 x 45 dp with a 5 dp gap above each, so at density 2 they sit at y 10, 110 and 210 inside
	 * a 310 px box.
	 */
	public final void layoutChildren() {
		updateLayout();

		int bW = 0;
		int bH = 0;

		AbsoluteLayoutParams lp;

		bW = (int) (270 * _APP.density);
		bH = (int) (155 * _APP.density);

		lp = (AbsoluteLayoutParams) box.getLayoutParams();
		lp.x = (W - bW) / 2;
		lp.y = (int) (H - _APP.density * 155 - 10 * _APP.density);
		lp.width = bW;
		lp.height = bH;
		box.setLayoutParams(lp);

		int w = (int) (260 * _APP.density);
		int h = (int) (45 * _APP.density);

		lp = (AbsoluteLayoutParams) verticalButton.getLayoutParams();
		lp.x = (bW - w) / 2;
		lp.y = h * (0) + (int) (_APP.density * 5) * ((0) + 1);
		lp.width = w;
		lp.height = h;
		verticalButton.setLayoutParams(lp);

		lp = (AbsoluteLayoutParams) horizontalButton.getLayoutParams();
		lp.x = (bW - w) / 2;
		lp.y = h * (1) + (int) (_APP.density * 5) * ((1) + 1);
		lp.width = w;
		lp.height = h;
		horizontalButton.setLayoutParams(lp);

		lp = (AbsoluteLayoutParams) CANCEL_BTN.getLayoutParams();
		lp.x = (bW - w) / 2;
		lp.y = h * (2) + (int) (_APP.density * 5) * ((2) + 1);
		lp.width = w;
		lp.height = h;
		CANCEL_BTN.setLayoutParams(lp);
	}
}
