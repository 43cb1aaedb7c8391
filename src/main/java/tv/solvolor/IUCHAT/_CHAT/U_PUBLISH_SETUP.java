/*
 * Builds a bottom-anchored overlay with three option rows: skin level 0 to 5, video quality (four
 * of six buttons shown) and flash off/on. Each row's selection mirrors the values in
 * app.pageModel.settings. The constructors inflate and style every child, and RESIZE then places
 * them in pixels from the given size and app.density. BIN_LISTENER attaches four shared click
 * listeners and syncs the selection highlight through CARD_DATA_UPDATE. UNBIN_LISTENER removes the
 * listeners, syncs again and cancels the hint toast. Children are found once in INIT_VIEWS and
 * reused by every later method without null checks.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PUBLISH_SETUP extends AbsoluteLayout_V1 {
	/**
	 * Application singleton that supplies screen density, the orientation code and the settings
	 * model read by CARD_DATA_UPDATE.
	 */
	APP				app 				= null;
	/**
	 * Holds the orientation code captured at the most recent RESIZE call.
	 */
	public String	_SOURCE_TAG 		= "";
	/**
	 * Geometry from the last RESIZE: x and y are always reset to 0, and width and height are the
	 * panel size in pixels.
	 */
	public int 		_X_ 				= 0;
	public int		_Y_ 				= 0;
	public int 		_WIDTH_ 			= 0;
	public int 		_HEIGHT_ 			= 0;
	public int		_PRX_				= 0;
	
	/**
	 * Skin level row: a title, a hidden memo and six buttons tagged "0" to "5". Each tag matches a
	 * skinLevel value that CARD_DATA_UPDATE highlights.
	 */
	public AbsoluteLayout_V1	skinLevelGroup		= null;
	public TextView				skinLevelTitle		= null;
	public TextView				skinLevelMemo		= null;
	public Button				skinLevelBtn0		= null;
	public Button				skinLevelBtn1		= null;
	public Button				skinLevelBtn2		= null;
	public Button				skinLevelBtn3		= null;
	public Button				skinLevelBtn4		= null;
	public Button				skinLevelBtn5		= null;
	
	/**
	 * Video quality row: six buttons tagged "1" to "6", matching the videoQuality values. The
	 * first two stay invisible and RESIZE never positions them.
	 */
	public AbsoluteLayout_V1	bandwidthGroup		= null;
	public TextView				bandwidthTitle		= null;
	public TextView				bandwidthMemo		= null;
	public Button				bandwidthBtn1		= null;
	public Button				bandwidthBtn2		= null;
	public Button				bandwidthBtn3		= null;
	public Button				bandwidthBtn4		= null;
	public Button				bandwidthBtn5		= null;
	public Button				bandwidthBtn6		= null;
	
	/**
	 * Flash row with off/on buttons tagged "0" and "1". The whole group starts invisible.
	 */
	public AbsoluteLayout_V1	flashGroup			= null;
	public TextView				flashTitle			= null;
	public Button				flashOffBtn			= null;
	public Button				flashOnBtn			= null;
	
	/**
	 * One-pixel-density separators along the bottom edge of each row. border3 belongs to the flash
	 * row and starts hidden.
	 */
	public View					border1				= null;
	public View					border2				= null;
	public View					border3				= null;
	
	/**
	 * Created once in INIT_VIEWS and reused, so cancelling it in UNBIN_LISTENER stops any copy
	 * still on screen.
	 */
	public Toast				hintToast			= null;
	
	public U_PUBLISH_SETUP(Context context) {
		super(context);
		LOG_METHOD();
		app = (APP) APP.getInstance();
		// Every constructor ends here, so all child fields are non-null once construction
		// finishes. Later methods rely on that.
		INIT_VIEWS();
	}

	public U_PUBLISH_SETUP(Context context, AttributeSet attrs) {
		super(context, attrs);
		LOG_METHOD();
		app = (APP) APP.getInstance();
		INIT_VIEWS();
	}

	public U_PUBLISH_SETUP(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LOG_METHOD();
		app = (APP) APP.getInstance();
		INIT_VIEWS();
	}
	
	/**
	 * Inflates the layout into this panel and styles each child once: text, size, colors,
	 * per-state backgrounds and the tags that tie buttons to setting values. Positions are set
	 * later by RESIZE.
	 */
	@SuppressLint("ShowToast")
	@SuppressWarnings("ResourceType")
	private void INIT_VIEWS() {
		LOG_METHOD();
		// Children are attached directly to this panel. Every findViewById below needs the layout
		// to define that id, or the following setter throws a NullPointerException.
		inflate(getContext(), R.layout.u_publish_setup, this);
		// The panel starts hidden, and BIN_LISTENER and UNBIN_LISTENER hide it again.
		setVisibility(View.INVISIBLE);
		setBackgroundColor(Color.TRANSPARENT);
		// Text color shared by all buttons: blue when selected, grey otherwise. The empty state
		// set matches every state, so it has to come last.
		ColorStateList _SR1 = new ColorStateList(
			new int[][] {
				new int[] { android.R.attr.state_selected },
				new int[] { }
			},
			new int[] {
				0xFF1AB2FF,
				0xFFB2B2B2  
			}
		);
		skinLevelGroup 		= (AbsoluteLayout_V1) 		findViewById(R.id.SKINLEVEL_GROUP);
		skinLevelGroup.setBackgroundColor(0xCC1C1C1C);
		// A clickable group consumes taps on its background. Taps inside the row therefore do not
		// reach the root panel's click listener set in BIN_LISTENER.
		skinLevelGroup.setClickable(true);
		skinLevelTitle 		= (TextView) 				findViewById(R.id.SKINLEVEL_TITLE);
		skinLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelTitle.setTextColor(0xFFFFFFFF);
		skinLevelTitle.setSingleLine(true);
		skinLevelTitle.setText("美膚功能");
		skinLevelTitle.setGravity(Gravity.BOTTOM);
		skinLevelMemo 		= (TextView) 				findViewById(R.id.SKINLEVEL_MEMO);
		skinLevelMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelMemo.setSingleLine(true);
		skinLevelMemo.setText("");
		// The memo starts empty and hidden. This class never shows it.
		skinLevelMemo.setVisibility(View.INVISIBLE);
		
		// Three background shades: darkest for normal, middle for pressed, lightest for selected.
		GradientDrawable _GR0 = new GradientDrawable();
		_GR0.setColor(0xFF111111);
		GradientDrawable _GR1 = new GradientDrawable();
		_GR1.setColor(0xFF191919);
		GradientDrawable _GR2 = new GradientDrawable();
		_GR2.setColor(0xFF222222);
		
		// A StateListDrawable uses the first entry that matches, so selected wins over pressed and
		// the empty catch-all goes last. Each button gets its own instance because a drawable
		// keeps one current state and cannot reflect two buttons at once.
		StateListDrawable _ST0 = new StateListDrawable();
		_ST0.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST0.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST0.addState(new int []{}, _GR0);
		StateListDrawable _ST1 = new StateListDrawable();
		_ST1.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST1.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST1.addState(new int []{}, _GR0);
		StateListDrawable _ST2 = new StateListDrawable();
		_ST2.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST2.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST2.addState(new int []{}, _GR0);
		StateListDrawable _ST3 = new StateListDrawable();
		_ST3.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST3.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST3.addState(new int []{}, _GR0);
		StateListDrawable _ST4 = new StateListDrawable();
		_ST4.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST4.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST4.addState(new int []{}, _GR0);
		StateListDrawable _ST5 = new StateListDrawable();
		_ST5.addState(new int []{android.R.attr.state_selected}, _GR2);
		_ST5.addState(new int []{android.R.attr.state_pressed}, 	_GR1);
		_ST5.addState(new int []{}, _GR0);
		
		// The tag string carries the skin level this button stands for, from "0" for off up to
		// "5".
		skinLevelBtn0 		= (Button) 					findViewById(R.id.SKINLEVEL0);
		skinLevelBtn0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn0.setBackgroundDrawable(_ST0);
		skinLevelBtn0.setTextColor(_SR1);
		skinLevelBtn0.setSingleLine(true);
		skinLevelBtn0.setText("關");
		skinLevelBtn0.setTag("0");
		skinLevelBtn1 		= (Button) 					findViewById(R.id.SKINLEVEL1);
		skinLevelBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn1.setBackgroundDrawable(_ST1);
		skinLevelBtn1.setTextColor(_SR1);
		skinLevelBtn1.setSingleLine(true);
		skinLevelBtn1.setText("1級");
		skinLevelBtn1.setTag("1");
		skinLevelBtn2 		= (Button) 					findViewById(R.id.SKINLEVEL2);
		skinLevelBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn2.setBackgroundDrawable(_ST2);
		skinLevelBtn2.setTextColor(_SR1);
		skinLevelBtn2.setSingleLine(true);
		skinLevelBtn2.setText("2級");
		skinLevelBtn2.setTag("2");
		skinLevelBtn3 		= (Button) 					findViewById(R.id.SKINLEVEL3);
		skinLevelBtn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn3.setBackgroundDrawable(_ST3);
		skinLevelBtn3.setTextColor(_SR1);
		skinLevelBtn3.setSingleLine(true);
		skinLevelBtn3.setText("3級");
		skinLevelBtn3.setTag("3");
		skinLevelBtn4 		= (Button) 					findViewById(R.id.SKINLEVEL4);
		skinLevelBtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn4.setBackgroundDrawable(_ST4);
		skinLevelBtn4.setTextColor(_SR1);
		skinLevelBtn4.setSingleLine(true);
		skinLevelBtn4.setText("4級");
		skinLevelBtn4.setTag("4");
		skinLevelBtn5 		= (Button) 					findViewById(R.id.SKINLEVEL5);
		skinLevelBtn5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		skinLevelBtn5.setBackgroundDrawable(_ST5);
		skinLevelBtn5.setTextColor(_SR1);
		skinLevelBtn5.setSingleLine(true);
		skinLevelBtn5.setText("5級");
		skinLevelBtn5.setTag("5");

		bandwidthGroup 		= (AbsoluteLayout_V1) 		findViewById(R.id.BANDWIDTH_GROUP);
		bandwidthGroup.setBackgroundColor(0xCC1C1C1C);
		bandwidthGroup.setClickable(true);
		bandwidthTitle 		= (TextView) 				findViewById(R.id.BANDWIDTH_TITLE);
		bandwidthTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthTitle.setTextColor(0xFFFFFFFF);
		bandwidthTitle.setSingleLine(true);
		bandwidthTitle.setText("視訊品質");
		bandwidthTitle.setGravity(Gravity.BOTTOM);
		bandwidthMemo 		= (TextView) 				findViewById(R.id.BANDWIDTH_MEMO);
		bandwidthMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthMemo.setSingleLine(true);
		bandwidthMemo.setText("");
		bandwidthMemo.setVisibility(View.INVISIBLE);
		
		// A separate drawable set for the video quality row, built with the same shade and state
		// order as the skin row.
		GradientDrawable _GRn0 = new GradientDrawable();
		_GRn0.setColor(0xFF111111);
		GradientDrawable _GRn1 = new GradientDrawable();
		_GRn1.setColor(0xFF191919);
		GradientDrawable _GRn2 = new GradientDrawable();
		_GRn2.setColor(0xFF222222);
		
		StateListDrawable _STn1 = new StateListDrawable();
		_STn1.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn1.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn1.addState(new int []{}, _GRn0);
		StateListDrawable _STn2 = new StateListDrawable();
		_STn2.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn2.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn2.addState(new int []{}, _GRn0);
		StateListDrawable _STn3 = new StateListDrawable();
		_STn3.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn3.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn3.addState(new int []{}, _GRn0);
		StateListDrawable _STn4 = new StateListDrawable();
		_STn4.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn4.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn4.addState(new int []{}, _GRn0);
		StateListDrawable _STn5 = new StateListDrawable();
		_STn5.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn5.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn5.addState(new int []{}, _GRn0);
		StateListDrawable _STn6 = new StateListDrawable();
		_STn6.addState(new int []{android.R.attr.state_selected}, _GRn2);
		_STn6.addState(new int []{android.R.attr.state_pressed}, 	_GRn1);
		_STn6.addState(new int []{}, _GRn0);
		
		bandwidthBtn1 		= (Button) 					findViewById(R.id.BANDWIDTH1);
		bandwidthBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn1.setBackgroundDrawable(_STn1);
		bandwidthBtn1.setTextColor(_SR1);
		bandwidthBtn1.setSingleLine(true);
		bandwidthBtn1.setText("180P");
		bandwidthBtn1.setTag("1");
		// 180P and 320P are hidden here and RESIZE skips them. If videoQuality is 1 or 2, no
		// visible quality button is highlighted.
		bandwidthBtn1.setVisibility(View.INVISIBLE);
		bandwidthBtn2 		= (Button) 					findViewById(R.id.BANDWIDTH2);
		bandwidthBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn2.setBackgroundDrawable(_STn2);
		bandwidthBtn2.setTextColor(_SR1);
		bandwidthBtn2.setSingleLine(true);
		bandwidthBtn2.setText("320P");
		bandwidthBtn2.setTag("2");
		bandwidthBtn2.setVisibility(View.INVISIBLE);
		bandwidthBtn3 		= (Button) 					findViewById(R.id.BANDWIDTH3);
		bandwidthBtn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn3.setBackgroundDrawable(_STn3);
		bandwidthBtn3.setTextColor(_SR1);
		bandwidthBtn3.setSingleLine(true);
		bandwidthBtn3.setText("360P");
		bandwidthBtn3.setTag("3");
		bandwidthBtn4 		= (Button) 					findViewById(R.id.BANDWIDTH4);
		bandwidthBtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn4.setBackgroundDrawable(_STn4);
		bandwidthBtn4.setTextColor(_SR1);
		bandwidthBtn4.setSingleLine(true);
		bandwidthBtn4.setText("480P");
		bandwidthBtn4.setTag("4");
		bandwidthBtn5 		= (Button) 					findViewById(R.id.BANDWIDTH5);
		bandwidthBtn5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn5.setBackgroundDrawable(_STn5);
		bandwidthBtn5.setTextColor(_SR1);
		bandwidthBtn5.setSingleLine(true);
		bandwidthBtn5.setText("540P");
		bandwidthBtn5.setTag("5");
		bandwidthBtn6 		= (Button) 					findViewById(R.id.BANDWIDTH6);
		bandwidthBtn6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bandwidthBtn6.setBackgroundDrawable(_STn6);
		bandwidthBtn6.setTextColor(_SR1);
		bandwidthBtn6.setSingleLine(true);
		bandwidthBtn6.setText("720P");
		bandwidthBtn6.setTag("6");

		//////////////////////////////////// 閃光燈
		flashGroup 		= (AbsoluteLayout_V1) 		findViewById(R.id.FLASH_GROUP);
		flashGroup.setBackgroundColor(0xCC1C1C1C);
		flashGroup.setClickable(true);
		// The flash row starts hidden, and its separator border3 is hidden below as well.
		flashGroup.setVisibility(View.INVISIBLE);
		flashTitle 		= (TextView) 				findViewById(R.id.FLASH_TITLE);
		flashTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		flashTitle.setTextColor(0xFFFFFFFF);
		flashTitle.setSingleLine(true);
		flashTitle.setText("閃光燈");
		// Centered vertically, unlike the other titles, because this title spans the full
		// 60-density row beside the buttons.
		flashTitle.setGravity(Gravity.CENTER_VERTICAL);
		
		GradientDrawable _GRf0 = new GradientDrawable();
		_GRf0.setColor(0xFF111111);
		GradientDrawable _GRf1 = new GradientDrawable();
		_GRf1.setColor(0xFF191919);
		GradientDrawable _GRf2 = new GradientDrawable();
		_GRf2.setColor(0xFF222222);
		
		StateListDrawable _STf1 = new StateListDrawable();
		_STf1.addState(new int []{android.R.attr.state_selected}, _GRf2);
		_STf1.addState(new int []{android.R.attr.state_pressed}, 	_GRf1);
		_STf1.addState(new int []{}, _GRf0);
		StateListDrawable _STf2 = new StateListDrawable();
		_STf2.addState(new int []{android.R.attr.state_selected}, _GRf2);
		_STf2.addState(new int []{android.R.attr.state_pressed}, 	_GRf1);
		_STf2.addState(new int []{}, _GRf0);
		
		flashOffBtn 		= (Button) 					findViewById(R.id.FLASH_OFF_BTN);
		flashOffBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		flashOffBtn.setBackgroundDrawable(_STf1);
		flashOffBtn.setTextColor(_SR1);
		flashOffBtn.setSingleLine(true);
		flashOffBtn.setText("關");
		// Tags "0" and "1" line up with the flashMode string that CARD_DATA_UPDATE compares
		// against "1".
		flashOffBtn.setTag("0");
		flashOnBtn 			= (Button) 					findViewById(R.id.FLASH_ON_BTN);
		flashOnBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		flashOnBtn.setBackgroundDrawable(_STf2);
		flashOnBtn.setTextColor(_SR1);
		flashOnBtn.setSingleLine(true);
		flashOnBtn.setText("開");
		flashOnBtn.setTag("1");
		
		border1 			= findViewById(R.id.BORDER1);
		border1.setBackgroundColor(0xFF666666);
		border2 			= findViewById(R.id.BORDER2);
		border2.setBackgroundColor(0xFF666666);
		border3 			= findViewById(R.id.BORDER3);
		border3.setBackgroundColor(0xFF666666);
		border3.setVisibility(View.INVISIBLE);
		
		// The hint tells the user the front camera has no flash. It is built here but only
		// cancelled in this class.
		hintToast			= Toast.makeText(getContext(),"前鏡頭無閃光燈功能", Toast.LENGTH_SHORT);
	}
	
	
	/**
	 * Sets this panel's size and places every child in absolute pixels, scaling design units by
	 * app.density. It needs layout params that are already AbsoluteLayoutParams, both on the panel
	 * and on each child, or the casts fail.
	 */
	public final void RESIZE(int _W, int _H) {
		String _MSG = "public void RESIZE(int _X:0, int _Y:0, int _W:"+_W+", int _H:"+_H+", int _ALPHA, int _ACTION) {";
		LOG_METHOD();
		// Records which orientation this layout was computed for.
		_SOURCE_TAG		= app.getOrientationCode();
		_X_ = 0;
		_Y_ = 0;
		_WIDTH_ = _W;
		_HEIGHT_ = _H;

		// The panel is pinned at 0,0 and fills the given width and height. Its rows are then
		// anchored to the bottom of that area.
		AbsoluteLayoutParams _LP_ALL = (AbsoluteLayoutParams) getLayoutParams();
		_LP_ALL.x = _X_;
		_LP_ALL.y = _Y_;
		_LP_ALL.width = _WIDTH_;
		_LP_ALL.height = _HEIGHT_;
		setLayoutParams (_LP_ALL);
		
		//////////////////////////////////// 美肌
		AbsoluteLayoutParams _LP0 = (AbsoluteLayoutParams) skinLevelGroup.getLayoutParams();
		_LP0.x = 0;
		// The skin row sits two 71-unit rows above the bottom and the quality row one row above
		// it. For example, with density 2 and height 1000 the skin row is y=716 with height 142,
		// and the quality row is y=858.
		_LP0.y = _HEIGHT_ - (int)(71*2*app.density);
		_LP0.width = _WIDTH_;
		_LP0.height = (int)(71*app.density);
		skinLevelGroup.setLayoutParams(_LP0);

		AbsoluteLayoutParams _LP1 = (AbsoluteLayoutParams) bandwidthGroup.getLayoutParams();
		_LP1.x = 0;
		_LP1.y = _HEIGHT_ - (int)(71*app.density);
		_LP1.width = _WIDTH_;
		_LP1.height = (int)(71*app.density);
		bandwidthGroup.setLayoutParams(_LP1);

		//////////////////////////////////// 閃光燈
		AbsoluteLayoutParams _LP2 = (AbsoluteLayoutParams) flashGroup.getLayoutParams();
		_LP2.x = 0;
		// The flash row is 61 units tall and anchored to the very bottom, so it covers the lower
		// part of the quality row's area. With density 2 and height 1000 it starts at y=878.
		_LP2.y = _HEIGHT_ - (int)(61*app.density);
		_LP2.width = _WIDTH_;
		_LP2.height = (int)(61*app.density);
		flashGroup.setLayoutParams(_LP2);
		
		//////////////////////////////////// 美肌
		int _SRi0 = 0;						// Skin Row Index
		AbsoluteLayoutParams _LPs0 = (AbsoluteLayoutParams) skinLevelTitle.getLayoutParams();
		_LPs0.x = (int)(10*app.density);
		_LPs0.y = (int)(0*app.density);
		_LPs0.width = _WIDTH_ - (int)(20*app.density);
		_LPs0.height = (int)(28*app.density);
		skinLevelTitle.setLayoutParams(_LPs0);
		_SRi0++;
		
		// Integer division leaves up to five spare pixels at the right edge. For example, width
		// 1000 gives columns of 166, so the six buttons end at x=996.
		int _CLW0 = _WIDTH_/6;				// Column Width
		int _BH0 = (int)(40*app.density);	// Button Height
		AbsoluteLayoutParams _LPs00 = (AbsoluteLayoutParams) skinLevelBtn0.getLayoutParams();
		_LPs00.x = _CLW0*0;
		_LPs00.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs00.width = _CLW0;
		_LPs00.height = _BH0;
		skinLevelBtn0.setLayoutParams(_LPs00);

		AbsoluteLayoutParams _LPs01 = (AbsoluteLayoutParams) skinLevelBtn1.getLayoutParams();
		_LPs01.x = _CLW0*1;
		_LPs01.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs01.width = _CLW0;
		_LPs01.height = _BH0;
		skinLevelBtn1.setLayoutParams(_LPs01);

		AbsoluteLayoutParams _LPs02 = (AbsoluteLayoutParams) skinLevelBtn2.getLayoutParams();
		_LPs02.x = _CLW0*2;
		_LPs02.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs02.width = _CLW0;
		_LPs02.height = _BH0;
		skinLevelBtn2.setLayoutParams(_LPs02);

		AbsoluteLayoutParams _LPs03 = (AbsoluteLayoutParams) skinLevelBtn3.getLayoutParams();
		_LPs03.x = _CLW0*3;
		_LPs03.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs03.width = _CLW0;
		_LPs03.height = _BH0;
		skinLevelBtn3.setLayoutParams(_LPs03);

		AbsoluteLayoutParams _LPs04 = (AbsoluteLayoutParams) skinLevelBtn4.getLayoutParams();
		_LPs04.x = _CLW0*4;
		_LPs04.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs04.width = _CLW0;
		_LPs04.height = _BH0;
		skinLevelBtn4.setLayoutParams(_LPs04);

		AbsoluteLayoutParams _LPs05 = (AbsoluteLayoutParams) skinLevelBtn5.getLayoutParams();
		_LPs05.x = _CLW0*5;
		_LPs05.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPs05.width = _CLW0;
		_LPs05.height = _BH0;
		skinLevelBtn5.setLayoutParams(_LPs05);
		
		AbsoluteLayoutParams _LPs1 = (AbsoluteLayoutParams) border1.getLayoutParams();
		_LPs1.x = 0;
		// The separator lies at 70 units, the last pixel row of the 71-unit group.
		_LPs1.y = (int)(70*app.density);
		_LPs1.width = _WIDTH_;
		_LPs1.height = (int)(1*app.density);
		border1.setLayoutParams(_LPs1);
		
		//////////////////////////////////// 影像品質
		_SRi0 = 0;						// Row Index
		AbsoluteLayoutParams _LPn0 = (AbsoluteLayoutParams) bandwidthTitle.getLayoutParams();
		_LPn0.x = (int)(10*app.density);
		_LPn0.y = (int)(0*app.density);
		_LPn0.width = _WIDTH_ - (int)(20*app.density);
		_LPn0.height = (int)(28*app.density);
		bandwidthTitle.setLayoutParams(_LPn0);
		_SRi0++;
		
		// only the four visible quality buttons (360P..720P) are laid out
		_CLW0 = (_WIDTH_/4);				// Column Width
		_BH0 = (int)(40*app.density);	// Button Height
		AbsoluteLayoutParams _LPn02 = (AbsoluteLayoutParams) bandwidthBtn3.getLayoutParams();
		_LPn02.x = _CLW0*0;
		_LPn02.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPn02.width = _CLW0;
		_LPn02.height = _BH0;
		bandwidthBtn3.setLayoutParams(_LPn02);
		
		AbsoluteLayoutParams _LPn03 = (AbsoluteLayoutParams) bandwidthBtn4.getLayoutParams();
		_LPn03.x = _CLW0*1;
		_LPn03.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPn03.width = _CLW0;
		_LPn03.height = _BH0;
		bandwidthBtn4.setLayoutParams(_LPn03);
		
		AbsoluteLayoutParams _LPn04 = (AbsoluteLayoutParams) bandwidthBtn5.getLayoutParams();
		_LPn04.x = _CLW0*2;
		_LPn04.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPn04.width = _CLW0;
		_LPn04.height = _BH0;
		bandwidthBtn5.setLayoutParams(_LPn04);
		
		AbsoluteLayoutParams _LPn05 = (AbsoluteLayoutParams) bandwidthBtn6.getLayoutParams();
		_LPn05.x = _CLW0*3;
		_LPn05.y = (int)(30*app.density)+(_SRi0-1)*_BH0;
		_LPn05.width = _CLW0;
		_LPn05.height = _BH0;
		bandwidthBtn6.setLayoutParams(_LPn05);
		
		AbsoluteLayoutParams _LPn1 = (AbsoluteLayoutParams) border2.getLayoutParams();
		_LPn1.x = 0;
		_LPn1.y = (int)(70*app.density);
		_LPn1.width = _WIDTH_;
		_LPn1.height = (int)(1*app.density);
		border2.setLayoutParams(_LPn1);
		
		//////////////////////////////////// 閃光燈
		AbsoluteLayoutParams _LP20 = (AbsoluteLayoutParams) flashTitle.getLayoutParams();
		_LP20.x = (int)(10*app.density);
		_LP20.y = (int)(0*app.density);
		// _CLW0 still holds the quarter width from the quality row, so the title stops where the
		// flash buttons begin. For example, width 1080 at density 3 gives 1080-60-540=480.
		_LP20.width = _WIDTH_ - (int)(20*app.density)-_CLW0*2;
		_LP20.height = (int)(60*app.density);
		flashTitle.setLayoutParams(_LP20);
		
		// Off and on take the two right-hand quarters, columns 2 and 3. They are 40 units tall
		// with a 10-unit top inset, which centers them in the 60-unit row.
		int _FCW0 = (_WIDTH_/4);			// Column Width
		int _FBH0 = (int)(40*app.density);	// Button Height
		AbsoluteLayoutParams _LP21 = (AbsoluteLayoutParams) flashOffBtn.getLayoutParams();
		_LP21.x = _FCW0*2;
		_LP21.y = (int)(10*app.density);
		_LP21.width = _FCW0;
		_LP21.height = _FBH0;
		flashOffBtn.setLayoutParams(_LP21);
		
		AbsoluteLayoutParams _LP22 = (AbsoluteLayoutParams) flashOnBtn.getLayoutParams();
		_LP22.x = _FCW0*3;
		_LP22.y = (int)(10*app.density);
		_LP22.width = _FCW0;
		_LP22.height = _FBH0;
		flashOnBtn.setLayoutParams(_LP22);

		AbsoluteLayoutParams _LP3 = (AbsoluteLayoutParams) border3.getLayoutParams();
		_LP3.x = 0;
		// Separator on the bottom pixel row of the 61-unit flash group.
		_LP3.y = (int)(60*app.density);
		_LP3.width = _WIDTH_;
		_LP3.height = (int)(1*app.density);
		border3.setLayoutParams(_LP3);
	}
	/**
	 * Hides the panel, attaches the shared click listeners to the root and all fourteen buttons,
	 * then refreshes the selection highlight from the current settings. Call it after
	 * construction, because it dereferences the child fields.
	 */
	public final void BIN_LISTENER() {
		LOG_METHOD();
		setVisibility(View.INVISIBLE);
		// The root listener receives taps on the panel outside the clickable row groups.
		this.setOnClickListener			(_RootClickListener);
		this.skinLevelBtn0.setOnClickListener				(_SkinLevelBtnClickListener);
		this.skinLevelBtn1.setOnClickListener				(_SkinLevelBtnClickListener);
		this.skinLevelBtn2.setOnClickListener				(_SkinLevelBtnClickListener);
		this.skinLevelBtn3.setOnClickListener				(_SkinLevelBtnClickListener);
		this.skinLevelBtn4.setOnClickListener				(_SkinLevelBtnClickListener);
		this.skinLevelBtn5.setOnClickListener				(_SkinLevelBtnClickListener);
		this.bandwidthBtn1.setOnClickListener				(_BandwidthBtnClickListener);
		this.bandwidthBtn2.setOnClickListener				(_BandwidthBtnClickListener);
		this.bandwidthBtn3.setOnClickListener				(_BandwidthBtnClickListener);
		this.bandwidthBtn4.setOnClickListener				(_BandwidthBtnClickListener);
		this.bandwidthBtn5.setOnClickListener				(_BandwidthBtnClickListener);
		this.bandwidthBtn6.setOnClickListener				(_BandwidthBtnClickListener);
		this.flashOffBtn.setOnClickListener					(_FlashBtnClickListener);
		this.flashOnBtn.setOnClickListener					(_FlashBtnClickListener);
		// Runs after the listeners are attached so the highlight matches the settings as they
		// stand when the panel becomes interactive.
		CARD_DATA_UPDATE();
	}
	
	/**
	 * Mirror of BIN_LISTENER: hides the panel, clears every listener set there, refreshes the
	 * highlight and cancels the hint toast.
	 */
	public final void UNBIN_LISTENER() {
		LOG_METHOD();
		setVisibility(View.INVISIBLE);
		this.setOnClickListener			(null);
		this.skinLevelBtn0.setOnClickListener				(null);
		this.skinLevelBtn1.setOnClickListener				(null);
		this.skinLevelBtn2.setOnClickListener				(null);
		this.skinLevelBtn3.setOnClickListener				(null);
		this.skinLevelBtn4.setOnClickListener				(null);
		this.skinLevelBtn5.setOnClickListener				(null);
		this.bandwidthBtn1.setOnClickListener				(null);
		this.bandwidthBtn2.setOnClickListener				(null);
		this.bandwidthBtn3.setOnClickListener				(null);
		this.bandwidthBtn4.setOnClickListener				(null);
		this.bandwidthBtn5.setOnClickListener				(null);
		this.bandwidthBtn6.setOnClickListener				(null);
		this.flashOffBtn.setOnClickListener					(null);
		this.flashOnBtn.setOnClickListener					(null);
		CARD_DATA_UPDATE();
		// Cancelling here keeps a pending hint from staying on screen after the panel is unbound.
		hintToast.cancel();
	}
	
	
	
	// click handlers for the panel itself, the skin level, bandwidth and flash buttons
	private OnClickListener _RootClickListener = new SetupGoClickListener(this);
	private OnClickListener _SkinLevelBtnClickListener = new SkinLevelClickListener(this);
	private OnClickListener _BandwidthBtnClickListener = new BandwidthClickListener(this);
	private OnClickListener _FlashBtnClickListener = new FlashClickListener(this);
	
	/**
	 * Clears every selected flag and then selects at most one button per row from the current
	 * settings. A value outside a row's range leaves that row with nothing highlighted.
	 */
	public final void CARD_DATA_UPDATE() {
		skinLevelBtn0.setSelected(false);
		skinLevelBtn1.setSelected(false);
		skinLevelBtn2.setSelected(false);
		skinLevelBtn3.setSelected(false);
		skinLevelBtn4.setSelected(false);
		skinLevelBtn5.setSelected(false);
		// skinLevel 0 to 5 maps directly onto buttons 0 to 5. For example, a level of 3 selects
		// the button tagged "3".
		if		(app.pageModel.settings.skinLevel == 0)					skinLevelBtn0.setSelected(true);
		else if	(app.pageModel.settings.skinLevel == 1)					skinLevelBtn1.setSelected(true);
		else if	(app.pageModel.settings.skinLevel == 2)					skinLevelBtn2.setSelected(true);
		else if	(app.pageModel.settings.skinLevel == 3)					skinLevelBtn3.setSelected(true);
		else if	(app.pageModel.settings.skinLevel == 4)					skinLevelBtn4.setSelected(true);
		else if	(app.pageModel.settings.skinLevel == 5)					skinLevelBtn5.setSelected(true);
		bandwidthBtn1.setSelected(false);
		bandwidthBtn2.setSelected(false);
		bandwidthBtn3.setSelected(false);
		bandwidthBtn4.setSelected(false);
		bandwidthBtn5.setSelected(false);
		bandwidthBtn6.setSelected(false);
		// videoQuality 1 to 6 maps onto buttons 1 to 6. Values 1 and 2 select buttons that are
		// hidden.
		if		(app.pageModel.settings.videoQuality == 1)					bandwidthBtn1.setSelected(true);
		else if	(app.pageModel.settings.videoQuality == 2)					bandwidthBtn2.setSelected(true);
		else if	(app.pageModel.settings.videoQuality == 3)					bandwidthBtn3.setSelected(true);
		else if	(app.pageModel.settings.videoQuality == 4)					bandwidthBtn4.setSelected(true);
		else if	(app.pageModel.settings.videoQuality == 5)					bandwidthBtn5.setSelected(true);
		else if	(app.pageModel.settings.videoQuality == 6)					bandwidthBtn6.setSelected(true);
		flashOffBtn.setSelected(false);
		flashOnBtn.setSelected(false);
		// Only a flashMode equal to "1", in any case, selects on; any other string selects off.
		// flashMode must not be null, or equalsIgnoreCase throws.
		if 		(app.pageModel.settings.flashMode.equalsIgnoreCase("1"))flashOnBtn.setSelected(true); 
		else 																					flashOffBtn.setSelected(true);
	}
	public final void LOG_METHOD() {
		getClass().getSimpleName();
	}
}
