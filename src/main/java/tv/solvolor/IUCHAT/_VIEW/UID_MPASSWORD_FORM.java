/*
 * A right-hand slide-in panel for changing a password, with three entry fields (old, new, confirm)
 * capped at 20 characters, back and submit buttons, an alert strip and a progress dialog, all
 * placed with absolute coordinates scaled by the app's screen density. slideIn attaches click and
 * touch listeners, registers two local broadcast receivers for the result intents, and then
 * animates the panel in from the right edge. reset undoes what slideIn attaches, clears the input
 * and restores the field borders. hasLayoutChanged recomputes the panel's geometry from screen
 * size, orientation and play-state insets. updateLayout positions every child, while refreshLayout
 * only resizes the panel and its scroll area. showError turns the status code from the error
 * broadcast into a field highlight and an alert message.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * Children are positioned through AbsoluteLayoutParams x, y, width and height values, which
 * updateLayout and refreshLayout assign in pixels.
 */
public class UID_MPASSWORD_FORM extends AbsoluteLayout_V1{
	
	/**
	 * Shared application singleton that supplies density, screen size, the orientation code, the
	 * page model's play state and the loading screen used for keyboard handling.
	 */
	APP app = null;
	
	/**
	 * Orientation code read in hasLayoutChanged; the value "2" makes the panel take screen height
	 * as its width and screen width as its height.
	 */
	public String zoom = "";
	/**
	 * Panel geometry in pixels, rewritten by every hasLayoutChanged call. Because these start at
	 * 0, the first call reports a change unless all four values compute to zero.
	 */
	public int width = 0;
	public int height = 0;
	public int x = 0;
	public int y = 0;
	/**
	 * "1" while the panel is shown and "0" otherwise; hasLayoutChanged uses it to choose between x
	 * = 0 and x = width, which is just off the right edge.
	 */
	public String shownState = "0";
	/**
	 * Red-bordered background that showError swaps onto a failing field; reset puts the field's
	 * state list back.
	 */
	private GradientDrawable errorBackground = null;
	/**
	 * Kept as fields so that reset can restore them after showError has replaced a field's
	 * background with errorBackground.
	 */
	StateListDrawable oldPasswordBackground = null;
	StateListDrawable newPasswordBackground = null;
	StateListDrawable confirmPasswordBackground = null;
	
	public Button backButton = null;
	public Button submitButton = null;
	public ALERT_1 alertView = null;

	public ScrollView mainScroll = null;
	public TextView oldPasswordTitle = null;
	public EditText oldPasswordField = null;
	public TextView newPasswordTitle = null;
	public EditText newPasswordField = null;
	public TextView confirmPasswordTitle = null;
	public EditText confirmPasswordField = null;
	public TextView errorMessage = null;
	
	public ProgressDialog progressDialog = null;

	/**
	 * All three constructors set app before initViews runs, because initViews reads app.density on
	 * almost every line and would fail if app were still null.
	 */
	public UID_MPASSWORD_FORM(Context context) {
		super(context);
		
		app = (APP)APP.getInstance();
		
		this.initViews();
	}
	public UID_MPASSWORD_FORM(Context context, AttributeSet attrs) {
		super(context, attrs);

		app = (APP)APP.getInstance();
		
		this.initViews();		
	}
	public UID_MPASSWORD_FORM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		app = (APP)APP.getInstance();
		
		this.initViews();		
	}
	
	// Intentionally empty
	public static void noOp() {}
	
	// Intentionally empty
	public static void doNothing() {}
	
	// Intentionally empty
	public static void idle() {}
	
	/**
	 * Inflates the layout into this view, looks up every child by id and styles it. The view
	 * fields stay null until this has run.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.uid_mpassword_form, this);
		// The panel starts hidden and transparent.
		this.setVisibility(View.INVISIBLE);
		this.setBackgroundColor(0);
		
			
		// These two drawables are shared by the state lists of both buttons.
		GradientDrawable clear = new GradientDrawable();
		clear.setColor(0);
		GradientDrawable press = new GradientDrawable();
		press.setColor(0x66888888);
		
		//back button
		StateListDrawable backgroundState = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches. The empty set matches every
		// state, so it must be added after the pressed state, or the pressed colour would never
		// show.
		backgroundState.addState(new int[]{android.R.attr.state_pressed}, press);
		backgroundState.addState(new int[]{}, clear);
		Drawable backPhoto = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds have to be set
		// here. For example, at density 2 the icon is 48 by 48 px.
		backPhoto.setBounds(0, 0, (int)( 24 * app.density ), (int)( 24 * app.density ));
		this.backButton = (Button) findViewById(R.id.BACK_BTN);
		this.backButton.setBackgroundDrawable(backgroundState);
		this.backButton.setCompoundDrawables(backPhoto, null, null, null);
		// The left padding is 15.5 dp; at density 3 this is 46.5, which is truncated to 46 px.
		this.backButton.setPadding((int)( 31 * app.density / 2.00 ), 0, 0, 0);
		
		//submit button
		backgroundState = new StateListDrawable();
		backgroundState.addState(new int[]{android.R.attr.state_pressed}, press);
		backgroundState.addState(new int[]{}, clear);
		this.submitButton = (Button) findViewById(R.id.UID_MPASSWORD_BTN);
		this.submitButton.setBackgroundDrawable(backgroundState);
		this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.submitButton.setTextColor(Color.WHITE);
		this.submitButton.setText("送出");
		this.submitButton.setPadding(0, 0, 0, 0);
		
		//Alert View					
		this.alertView = (ALERT_1) findViewById(R.id.ALERT);
		
		//INIT ObjectsState
		GradientDrawable cancel = new GradientDrawable();
		// cancel, over and errorBackground all have a transparent fill, 5 dp corners and a 1 dp
		// stroke, and differ only in stroke colour: grey, blue and red.
		cancel.setColor(0);
		cancel.setCornerRadius(5 * app.density);
		cancel.setStroke((int)( 1  * app.density ), 0xFFE6E6E6);

		GradientDrawable over = new GradientDrawable();
		over.setColor(0);
		over.setCornerRadius(5 * app.density);
		over.setStroke((int)( 1  * app.density ), 0xFF1B34B3);
		
		errorBackground = new GradientDrawable();
		errorBackground.setColor(0);
		errorBackground.setCornerRadius(5 * app.density);
		errorBackground.setStroke((int)( 1  * app.density ), 0xFFFF0000);
		
		this.mainScroll = (ScrollView) findViewById(R.id.MAIN);
		this.mainScroll.setBackgroundColor(0xFFEEEEEE);
		
			this.oldPasswordTitle = (TextView) findViewById(R.id.U_PASSWORD_TITLE);
		    this.oldPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		    this.oldPasswordTitle.setTextColor(0xFF1A1A1A);
		    this.oldPasswordTitle.setText("舊密碼");
		    this.oldPasswordTitle.setGravity(Gravity.CENTER);
			
			// The focused field gets the blue border and every other state gets the grey one. The
			// same over and cancel instances are shared by all three fields.
			this.oldPasswordBackground = new StateListDrawable();  
			this.oldPasswordBackground.addState(new int[]{android.R.attr.state_focused}, over);
			this.oldPasswordBackground.addState(new int[]{}, cancel);
			this.oldPasswordField = (EditText) findViewById(R.id.U_PASSWORD_OBJ);
			this.oldPasswordField.setBackgroundDrawable(this.oldPasswordBackground);
			this.oldPasswordField.setPadding((int)( 10 * app.density ), (int)( 4 * app.density ), (int)( 10 * app.density ), (int)( 4 * app.density ));
			// LengthFilter limits typed, pasted and programmatic text to 20 characters.
			this.oldPasswordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
			// Stops the keyboard from switching to a full-screen extract editor, for example in
			// landscape, so the panel stays visible while typing.
			this.oldPasswordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			this.oldPasswordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			this.oldPasswordField.setTextColor(0xFF333333);
			this.oldPasswordField.setHint("請輸入舊密碼");
			this.oldPasswordField.setHintTextColor(0xFFCDCDCD);
				
			this.newPasswordTitle = (TextView) findViewById(R.id.U_PASSWORD_TITLE1);
		    this.newPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		    this.newPasswordTitle.setTextColor(0xFF1A1A1A);
		    this.newPasswordTitle.setText("新密碼");
		    this.newPasswordTitle.setGravity(Gravity.CENTER);
			
			this.newPasswordBackground = new StateListDrawable();  
			this.newPasswordBackground.addState(new int[]{android.R.attr.state_focused}, over);
			this.newPasswordBackground.addState(new int[]{}, cancel);
			this.newPasswordField = (EditText) findViewById(R.id.U_PASSWORD_OBJ1);
			this.newPasswordField.setBackgroundDrawable(this.newPasswordBackground);
			this.newPasswordField.setPadding((int)( 10 * app.density ), (int)( 4 * app.density ), (int)( 10 * app.density ), (int)( 4 * app.density ));
			this.newPasswordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
			this.newPasswordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			this.newPasswordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			this.newPasswordField.setTextColor(0xFF333333);
			this.newPasswordField.setHint("請輸入新密碼");
			this.newPasswordField.setHintTextColor(0xFFCDCDCD);
				
			this.confirmPasswordTitle = (TextView) findViewById(R.id.U_PASSWORD_TITLE2);
		    this.confirmPasswordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		    this.confirmPasswordTitle.setTextColor(0xFF1A1A1A);
		    this.confirmPasswordTitle.setText("密碼確認");
		    this.confirmPasswordTitle.setGravity(Gravity.CENTER);
			
			this.confirmPasswordBackground = new StateListDrawable();  
			this.confirmPasswordBackground.addState(new int[]{android.R.attr.state_focused}, over);
			this.confirmPasswordBackground.addState(new int[]{}, cancel);
			this.confirmPasswordField = (EditText) findViewById(R.id.U_PASSWORD_OBJ2);
			this.confirmPasswordField.setBackgroundDrawable(this.confirmPasswordBackground);
			this.confirmPasswordField.setPadding((int)( 10 * app.density ), (int)( 4 * app.density ), (int)( 10 * app.density ), (int)( 4 * app.density ));
			this.confirmPasswordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
			this.confirmPasswordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			this.confirmPasswordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			this.confirmPasswordField.setTextColor(0xFF333333);
			this.confirmPasswordField.setHint("請再次輸入新密碼");
			this.confirmPasswordField.setHintTextColor(0xFFCDCDCD);
			
			this.errorMessage = (TextView) findViewById(R.id.SYS_ERR_MSG);
		    this.errorMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		    this.errorMessage.setTextColor(0xFFFF0000);
		    this.errorMessage.setGravity(Gravity.CENTER);
		    
		// Built once here with the message text; this class itself never shows or dismisses it.
		this.progressDialog = new ProgressDialog(getContext());
	    this.progressDialog.setMessage("處理中");
	}
	
	/**
	 * Recomputes zoom, width, height, x and y, and returns true only if x, y, width or height
	 * differs from its value before the call. The fields are updated even when it returns false.
	 * Example: 1080x1920 portrait, playHRight 0, playHLast 100, topBarHeight 60 and topInset 0
	 * give width 1080, height 1760 and y 0, and x 1080 while hidden.
	 */
	private boolean hasLayoutChanged(){
		boolean result = false;
		int oldX = this.x;
		int oldY = this.y;
		int oldWidth = this.width;
		int oldHeight = this.height;
		
		this.zoom = app.getOrientationCode();
		if (this.zoom.equalsIgnoreCase("2")){
			this.width = app.screenHeight;
			this.height = app.screenWidth;
		} else {
			this.width = app.screenWidth;
			this.height = app.screenHeight;
		}
		// The right-side and bottom play areas are removed from the space the panel may use.
		this.width = this.width - app.pageModel.playState.playHRight;
		this.height = this.height - app.pageModel.playState.playHLast;
		// Subtracts the top bar height when it is at least the top inset; otherwise it subtracts
		// the inset, and only if that inset is positive.
		if (app.pageModel.playState.topBarHeight >= app.pageModel.playState.topInset){
			this.height = this.height - app.pageModel.playState.topBarHeight;
		} else if (app.pageModel.playState.topInset > 0){
			this.height = this.height - app.pageModel.playState.topInset;
		}
		if (this.shownState.equalsIgnoreCase("1")){
			this.x = 0;
		} else {
			this.x = this.width;
		}
		// When the inset is larger than the bar, the panel moves down by the difference. For
		// example, bar 24 and inset 44 give y = 20.
		if (app.pageModel.playState.topBarHeight < app.pageModel.playState.topInset){
			this.y = -app.pageModel.playState.topBarHeight + app.pageModel.playState.topInset;
		} else {
			this.y = 0;
		}
		
		new StringBuilder()
		.append("_APP.W:").append(app.screenWidth)		
		.append(":_APP.H:").append(app.screenHeight)
		.append(":this.W:").append(this.width)		
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.x)
		.append(":this.Y:").append(this.y)
		.append(":S:").append(app.density)
		.append(":ZOON:").append(this.zoom)
		.append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.playState.playHLast)
		.append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.playState.playHRight)
		;
		
		if (oldWidth != this.width || oldHeight != this.height || oldX != this.x || oldY != this.y){
			result = true;
		}			
		
		return result;
	}
	
	/**
	 * Detaches the receivers and every listener that slideIn attaches, empties the three fields,
	 * scrolls to the top, hides the alert and removes any error border or message.
	 */
	public final void reset(){
		//CLEAR Listener
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(okReceiver);
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(errorReceiver);
		this.setOnClickListener(null);
		this.backButton.setOnClickListener(null);
		this.submitButton.setOnClickListener(null);
		this.mainScroll.setOnTouchListener(null);
		//RESET Conditions
		this.oldPasswordField.setText("");
		this.newPasswordField.setText("");
		this.confirmPasswordField.setText("");
		// Scrolls back to the top so the next opening starts at the first field.
		this.mainScroll.scrollTo(0, 0);
		//CLEAR Alert
		if (this.alertView.getVisibility() == View.VISIBLE){
			this.alertView.setVisibility(View.INVISIBLE);
		}
		
		//ObjectsState
		this.oldPasswordField.setBackgroundDrawable(this.oldPasswordBackground);
		this.newPasswordField.setBackgroundDrawable(this.newPasswordBackground);
		this.confirmPasswordField.setBackgroundDrawable(this.confirmPasswordBackground);
		this.errorMessage.setText("");
	}
	
	/**
	 * Precondition: data carries a non-null "STAT" string, since each branch calls
	 * equalsIgnoreCase on it. An unknown code keeps the generic system-error text with the ERROR
	 * style.
	 */
	public final void showError(Bundle data){
		String text = "系統錯誤！請稍候嘗試！";
		String color = "ERROR";
				
		// The three field-level codes focus the offending field, give it the red border and repeat
		// the message in errorMessage. The other codes show only the alert.
		if (data.getString("STAT").equalsIgnoreCase("PASSWORD")){
			text = "舊密碼錯誤！";
			color = "ERROR";
			this.oldPasswordField.requestFocus();
			this.oldPasswordField.setBackgroundDrawable(this.errorBackground);
			this.errorMessage.setText("舊密碼錯誤！");
		} else if (data.getString("STAT").equalsIgnoreCase("PASSWORD1")){
			text = "新密碼格式錯誤！";
			color = "ERROR";
			this.newPasswordField.requestFocus();
			this.newPasswordField.setBackgroundDrawable(this.errorBackground);
			this.errorMessage.setText("新密碼格式錯誤！");
		} else if (data.getString("STAT").equalsIgnoreCase("PASSWORD2")){
			text = "新密碼與密碼確認不相同！";
			color = "ERROR";
			this.confirmPasswordField.requestFocus();
			this.confirmPasswordField.setBackgroundDrawable(this.errorBackground);
			this.errorMessage.setText("新密碼與密碼確認不相同！");
		} else if (data.getString("STAT").equalsIgnoreCase("PASSWORD_R")){
			text = "新密碼與舊密碼相同！";
			color = "ERROR";
		} else if (data.getString("STAT").equalsIgnoreCase("NETWORK")){
			text = "網路狀態異常！";
			color = "ERROR";
		} else if (data.getString("STAT").equalsIgnoreCase("RE")){
			text = "系統忙碌中，請稍候！";
			color = "INFO";
		} 
		
		// The alert is shown for every code, including unknown ones.
		this.alertView.showMessage(text, color);
		
		new StringBuilder("SHOW_ERR:DATA:").append(data);
	}
	
	/**
	 * Marks the panel as shown, attaches the listeners and receivers that reset removes, and
	 * starts the slide.
	 */
	public final void slideIn(){
		this.shownState = "1";
		
		//RELOAD Listener
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(okReceiver, new IntentFilter("UID_MPASSWORD_OK"));
		LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(errorReceiver, new IntentFilter("UID_MPASSWORD_ERR"));
		this.setOnClickListener(rootClickListener);
		this.backButton.setOnClickListener(backClickListener);
		this.submitButton.setOnClickListener(submitClickListener);
		this.mainScroll.setOnTouchListener(new MpasswordTouchListener(this));

		// Moves the view from an offset of width pixels back to its place over 300 ms, so it
		// enters from the right. This uses the width from the last layout computation.
		Animation Animation2 = new TranslateAnimation(this.width, 0, 0, 0);
        Animation2.setAnimationListener(new PanelSlideInListener(this));
        Animation2.setDuration(300);
        this.startAnimation(Animation2);
	}
	/**
	 * Marks the panel hidden, closes the soft keyboard and slides the panel out to the right. The
	 * receivers and listeners stay attached until reset is called.
	 */
	public final void slideOut(){
		this.shownState = "0";
		
		// getCurrentFocus returns null when no view has focus; in that case there is no window
		// token, so the keyboard step is skipped.
		View focus = app.loadingScreen.getCurrentFocus();
		if (focus != null) {
	        InputMethodManager imm = (InputMethodManager)app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	        focus.clearFocus();
	    }
		
		Animation Animation2 = new TranslateAnimation(0, this.width, 0, 0);                 
        Animation2.setAnimationListener(new PanelSlideOutListener(this));
        Animation2.setDuration(300);
        this.startAnimation(Animation2);
	}
	
	/**
	 * Moves and resizes the panel only when hasLayoutChanged reports a difference, but always
	 * re-lays out every child against the current width.
	 */
	public final void updateLayout(){

		if (this.hasLayoutChanged()){
			AbsoluteLayoutParams oParams = (AbsoluteLayoutParams)this.getLayoutParams();
			oParams.x = this.x;
			oParams.y = this.y;
			oParams.width = this.width;
			oParams.height = this.height;
			this.setLayoutParams(oParams);
		}
		
		// The header is 45 dp tall, with the back button at its left and the submit button at its
		// right. The submit button's x is width minus 55 dp, so at density 2 and width 1080 it
		// starts at 970.
		AbsoluteLayoutParams oParams = (AbsoluteLayoutParams)this.backButton.getLayoutParams();
		oParams.x = 0;
		oParams.y = 0;
		oParams.width = (int)( 55 * app.density);
		oParams.height = (int)( 45 * app.density);
		this.backButton.setLayoutParams(oParams);
		
		oParams = (AbsoluteLayoutParams)this.submitButton.getLayoutParams();
		oParams.x = this.width - (int)( 55 * app.density);
		oParams.y = 0;
		oParams.width = (int)( 55 * app.density);
		oParams.height = (int)( 45 * app.density);
		this.submitButton.setLayoutParams(oParams);
		
		this.alertView.setAlertLayout((int)( 45 * app.density), this.width, (int)( 30 * app.density));
		
		// The scroll area fills everything below the 45 dp header.
		oParams = (AbsoluteLayoutParams)this.mainScroll.getLayoutParams();
		oParams.x = 0;
		oParams.y = (int)( 45 * app.density);
		oParams.width = this.width;
		oParams.height = this.height - (int)( 45 * app.density);
		this.mainScroll.setLayoutParams(oParams);
		
		//側邊欄位尺寸 START
		oParams = (AbsoluteLayoutParams)this.oldPasswordTitle.getLayoutParams();
		oParams.x = (int)( 8 * app.density);
		oParams.y = 0;
		oParams.width = (int)( 70 * app.density);
		oParams.height = (int)( 45 * app.density);
		this.oldPasswordTitle.setLayoutParams(oParams);
		// Fields start at 90 dp and are width minus 100 dp wide, which leaves a 10 dp right
		// margin. At density 2 and width 1080, that is x 180 and width 880, ending at 1060.
		oParams = (AbsoluteLayoutParams)this.oldPasswordField.getLayoutParams();
		oParams.x = (int)( 90 * app.density);
		oParams.y = (int)( 5 * app.density);
		oParams.width = this.width - (int)( 100 * app.density);
		oParams.height = (int)( 35 * app.density);
		this.oldPasswordField.setLayoutParams(oParams);
		
		oParams = (AbsoluteLayoutParams)this.newPasswordTitle.getLayoutParams();
		oParams.x = (int)( 8 * app.density);
		oParams.y = 0;
		oParams.width = (int)( 70 * app.density);
		oParams.height = (int)( 45 * app.density);
		this.newPasswordTitle.setLayoutParams(oParams);
		oParams = (AbsoluteLayoutParams)this.newPasswordField.getLayoutParams();
		oParams.x = (int)( 90 * app.density);
		oParams.y = (int)( 5 * app.density);
		oParams.width = this.width - (int)( 100 * app.density);
		oParams.height = (int)( 35 * app.density);
		this.newPasswordField.setLayoutParams(oParams);
		
		oParams = (AbsoluteLayoutParams)this.confirmPasswordTitle.getLayoutParams();
		oParams.x = (int)( 8 * app.density);
		oParams.y = 0;
		oParams.width = (int)( 70 * app.density);
		oParams.height = (int)( 45 * app.density);
		this.confirmPasswordTitle.setLayoutParams(oParams);
		oParams = (AbsoluteLayoutParams)this.confirmPasswordField.getLayoutParams();
		oParams.x = (int)( 90 * app.density);
		oParams.y = (int)( 5 * app.density);
		oParams.width = this.width - (int)( 100 * app.density);
		oParams.height = (int)( 35 * app.density);
		this.confirmPasswordField.setLayoutParams(oParams);
		
		oParams = (AbsoluteLayoutParams)this.errorMessage.getLayoutParams();
		oParams.x = (int)( 30 * app.density);
		oParams.y = 0;
		// Centred with a 30 dp margin on each side, so its width is width minus 60 dp.
		oParams.width = this.width - (int)( 30 * app.density) * 2;
		oParams.height = (int)( 25 * app.density);
		this.errorMessage.setLayoutParams(oParams);
	}

	/**
	 * A lighter form of updateLayout that changes only the panel and scroll-area params, and only
	 * when the geometry changed. Buttons and fields keep the sizes from the last updateLayout.
	 */
	public final void refreshLayout(){

		new StringBuilder()
		.append(":A0:this.W:").append(this.width)		
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.x)
		.append(":this.Y:").append(this.y)
		;
		
		if (this.hasLayoutChanged()){
			
			AbsoluteLayoutParams oParams = (AbsoluteLayoutParams)this.getLayoutParams();
			oParams.x = this.x;
			oParams.y = this.y;
			oParams.width = this.width;
			oParams.height = this.height;
			this.setLayoutParams(oParams);
			
			
			oParams = (AbsoluteLayoutParams)this.mainScroll.getLayoutParams();
			oParams.x = 0;
			oParams.y = (int)( 45 * app.density);
			oParams.width = this.width;
			oParams.height = this.height - (int)( 45 * app.density);
			this.mainScroll.setLayoutParams(oParams);
			
		}

		new StringBuilder()
		.append(":A1:this.W:").append(this.width)		
		.append(":this.H:").append(this.height)
		.append(":this.X:").append(this.x)
		.append(":this.Y:").append(this.y)
		;

	}

	/**
	 * Field initializers run right after super(...) and before app is set and initViews runs, so
	 * the view fields are still null when these listener objects are constructed.
	 */
	private View.OnClickListener  rootClickListener = new MpasswordHideKeyboardListener(this);

    final GestureDetector gestureDetector = new GestureDetector(new MpasswordGestureListener(this));
	
	private View.OnClickListener  backClickListener = new MpasswordCloseListener(this);

	private View.OnClickListener  submitClickListener = new MpasswordSubmitListener(this);
	
	DialogInterface.OnClickListener  dialogClickListener = new MpasswordDialogOkListener(this);
	
	/**
	 * Both receivers are registered in slideIn and unregistered in reset.
	 */
	private BroadcastReceiver okReceiver = new MpasswordChangedReceiver(this);
    
	private BroadcastReceiver errorReceiver = new MpasswordErrorReceiver(this);

}
