/*
 * A form panel lets the user enter a verification code, a new password and a repeat of it, then
 * sends all three as a local broadcast named UID_PASSWORD_CONFORM. Construction inflates the
 * layout, styles every view and leaves the panel invisible. show() registers receivers for the
 * matching _OK and _ERR broadcasts, attaches listeners and slides the panel in from W pixels to
 * the right, while hide() closes the keyboard and slides it back out. The error receiver closes
 * the progress dialog and hands the extras to showServerError, which maps a STAT code to a message
 * and marks the failing field. LatLayoutChanged derives W, H, X and Y from screen size and insets
 * in APP; relayout and applyLayout write them into AbsoluteLayoutParams, and reset undoes what
 * show registered and clears the inputs.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * Children are positioned with AbsoluteLayoutParams, so every view found here must sit under a
 * parent that uses that params type, or the casts in relayout and applyLayout fail.
 */
public class UID_PASSWORD_CONFORM_FORM extends AbsoluteLayout_V1 {

	APP _APP = null; // 應用程式
	
	public String ZOON = ""; // 螢幕方向代碼，"2" 時寬高互換
	/**
	 * W and H are pixel sizes recomputed by LatLayoutChanged; X is 0 while the panel is shown and
	 * W while it is hidden, which parks it off the right edge.
	 */
	public int W  = 0; //顯示區寬度
	public int H  = 0; //顯示區高度
	public int X  = 0; //顯示區位移(X)
	public int Y  = 0; //顯示區位移(Y)
	
	/**
	 * show and hide set this at once, before their animations run, so any relayout during an
	 * animation already uses the target position.
	 */
	public String panelState = "0"; //A.面板顯示狀態 0.隱藏。1.顯示。
	//面板資訊傳出
	HashMap _parmas = new HashMap();
	//返回按鈕
	public Button BACK_BTN = null; 
	//送出按鈕
	public Button UID_PASSWORD_CONFORM_BTN = null;
	//系統對話
	public ALERT_1 ALERT = null;

	/**
	 * MAIN is placed 45dp below the top so the back and submit buttons stay above the scrolling
	 * content.
	 */
	public ScrollView MAIN = null;

	/**
	 * Each input has five views (title, edit box, alert icon, divider and error text);
	 * showServerError and reset toggle the last three together.
	 */
	public TextView CODE_TITLE = null; // 驗證碼
	public EditText CODE_OBJ = null;
	public ImageView CODE_ALERT = null; // 錯誤標記
	public View CODE_BR = null;
	public TextView CODE_ERR_MSG = null; //errMsg

	public TextView U_PASSWORD_TITLE = null; // 密碼輸入
	public EditText U_PASSWORD_OBJ = null;
	public ImageView U_PASSWORD_ALERT = null; // 錯誤標記
	public View U_PASSWORD_BR = null;
	public TextView U_PASSWORD_ERR_MSG = null; //密碼errMsg

	public TextView U_PASSWORDR_TITLE = null; // 密碼重複
	public EditText U_PASSWORDR_OBJ = null;
	public ImageView U_PASSWORDR_ALERT = null; // 錯誤標記
	public View U_PASSWORDR_BR = null;
	public TextView U_PASSWORDR_ERR_MSG = null; //密碼重複errMsg

	public TextView SYS_ERR_OBJ = null; //系統錯誤訊息

	//處理中
	public ProgressDialog _ProgressDialog = null;

	/**
	 * Each constructor fetches the APP singleton before LAYOUT_1, because LAYOUT_1 reads
	 * _APP.density to size icons and padding.
	 */
	public UID_PASSWORD_CONFORM_FORM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_APP = (APP) APP.getInstance();
		LAYOUT_1();
	}
	public UID_PASSWORD_CONFORM_FORM(Context context, AttributeSet attrs) {
		super(context, attrs);
		_APP = (APP) APP.getInstance();
		LAYOUT_1();
	}
	public UID_PASSWORD_CONFORM_FORM(Context context) {
		super(context);
		_APP = (APP) APP.getInstance();
		LAYOUT_1();
	}
	
	public static void emptyHookF() { }
	public static void emptyHookG() { }
	/**
	 * LAYOUT檔載入 UI建置
	 */
	private void LAYOUT_1() {
		
		//載入LAYOUT檔
		inflate(getContext(), R.layout.uid_password_conform_form, this);
		//設為隱藏; VISIBLE=0; INVISIBLE=4; GONE=8;
		this.setVisibility(View.INVISIBLE); 
		
		// A white fill keeps the page behind from showing through, since the button backgrounds
		// below are transparent.
		this.setBackgroundColor(Color.WHITE);
		
		//透明底色
		GradientDrawable drawable_0 = new GradientDrawable();
		// Fully transparent fill, used as the button background when the button is not pressed.
		drawable_0.setColor(0x00000000);
		//點選底色
		GradientDrawable drawable_1 = new GradientDrawable();
		// A half-transparent grey overlay, drawn only while a button is held down.
		drawable_1.setColor(0x66888888);
		//(A)返回鍵區////////////////////////////////////////////////////////////////////////////////
		//BACK_BTN區 //返回鍵
		StateListDrawable bg_1 = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, so the pressed entry must
		// come before the empty catch-all set; swapped, the empty set would match every time and
		// the press colour would never show.
		bg_1.addState(new int[] { android.R.attr.state_pressed }, drawable_1);
		bg_1.addState(new int[] { }, drawable_0 );
		//取返回鍵圖式
		Drawable db = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
		//圖式尺寸(左,上,右,下)
		db.setBounds(0, 0, (int)(24 * _APP.density), (int)(24 * _APP.density) );
		// findViewById works only after the inflate above, and the layout must contain this id
		// with a Button type.
		BACK_BTN = (Button) findViewById(R.id.BACK_BTN);
		// Both buttons share the same two GradientDrawable instances through their own
		// StateListDrawables.
		BACK_BTN.setBackgroundDrawable(bg_1);
		//置入改定尺寸圖示(左,上,右,下)
		BACK_BTN.setCompoundDrawables(db, null, null, null);
		//padding:左,上,右,下
		BACK_BTN.setPadding( (int)(31 * _APP.density / 2), 0, 0, 0);

		
		//(B)送出鍵區////////////////////////////////////////////////////////////////////////////////
		//UID_PASSWORD_CONFORM_BTN區 //送出鍵
		StateListDrawable bg_4 = new StateListDrawable();
		bg_4.addState(new int[] { android.R.attr.state_pressed }, drawable_1);
		bg_4.addState(new int[] { }, drawable_0 );
		UID_PASSWORD_CONFORM_BTN = (Button) findViewById(R.id.UID_PASSWORD_CONFORM_BTN);
		UID_PASSWORD_CONFORM_BTN.setBackgroundDrawable(bg_4);
	    // COMPLEX_UNIT_DIP scales with screen density only, so the user's font-size setting does
	    // not enlarge this text.
	    UID_PASSWORD_CONFORM_BTN.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		UID_PASSWORD_CONFORM_BTN.setTextColor(0xFFFFFFFF);
		UID_PASSWORD_CONFORM_BTN.setText("送出");
		//padding:左,上,右,下
		UID_PASSWORD_CONFORM_BTN.setPadding( 0, 0, 0, 0);

		
		//(C)ALERT區////////////////////////////////////////////////////////////////////////////////
		ALERT = (ALERT_1) findViewById(R.id.ALERT); //系統對話
		

		//(N)主畫面區////////////////////////////////////////////////////////////////////////////
		MAIN = (ScrollView) findViewById(R.id.MAIN);

		//CODE區
		CODE_TITLE = (TextView) findViewById(R.id.CODE_TITLE); // 驗證碼
		CODE_TITLE.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		CODE_TITLE.setTextColor(0xFF666666);
		CODE_TITLE.setText("驗證碼");
		CODE_OBJ = (EditText) findViewById(R.id.CODE_OBJ);
		CODE_OBJ.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//左,上,右,下
		CODE_OBJ.setPadding(0, (int)(5 * _APP.density), 0, (int)(5 * _APP.density));
		//可見的密碼文字
		CODE_OBJ.setInputType(InputType.TYPE_CLASS_TEXT | 
				              InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in landscape, so
		// the form stays visible while typing.
		CODE_OBJ.setImeOptions(EditorInfo.IME_ACTION_NEXT | 
				               EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// LengthFilter caps the text at 20 characters, and also cuts pasted text down to that
		// length.
		CODE_OBJ.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
		CODE_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		CODE_OBJ.setTextColor(0xFF333333);
		CODE_OBJ.setHint("請輸入您收到的驗證碼");
		CODE_OBJ.setHintTextColor(0xFFCDCDCD);
		// The listener returns true for every action id, so TextView's default handling is skipped
		// for this field and only NEXT does anything here.
		CODE_OBJ.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//下一步移至密碼輸入
				if(actionId==EditorInfo.IME_ACTION_NEXT) {
					// Moves the cursor by hand into the new-password field, keeping the code,
					// password and repeat order.
					U_PASSWORD_OBJ.requestFocus();
				}
				return true; 
			}
		});
		//alert圖區
		CODE_ALERT = (ImageView) findViewById(R.id.CODE_ALERT);
		CODE_ALERT.setImageResource(R.drawable.alert);
		// Hidden until showServerError reports a CODE or TIME error.
		CODE_ALERT.setVisibility(View.INVISIBLE); 
		//br圖區
		CODE_BR = findViewById(R.id.CODE_BR);
		// Grey is the normal divider colour; showServerError turns it red and the submit click and
		// reset set it back to this grey.
		CODE_BR.setBackgroundColor(0xFFCCCCCC);
		CODE_ERR_MSG = 
		(TextView) findViewById(R.id.CODE_ERR_MSG);
		CODE_ERR_MSG.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		CODE_ERR_MSG.setTextColor(0xFFFF0000);
		//居中
		CODE_ERR_MSG.setGravity(Gravity.CENTER);

		//U_PASSWORD區
		U_PASSWORD_TITLE = (TextView) findViewById(R.id.U_PASSWORD_TITLE); // 密碼輸入
		U_PASSWORD_TITLE.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		U_PASSWORD_TITLE.setTextColor(0xFF666666);
		U_PASSWORD_TITLE.setText("新密碼");
		U_PASSWORD_OBJ = (EditText) findViewById(R.id.U_PASSWORD_OBJ);
		U_PASSWORD_OBJ.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//左,上,右,下
		U_PASSWORD_OBJ.setPadding(0, (int)(5 * _APP.density), 0, (int)(5 * _APP.density));
		//密碼輸入
		U_PASSWORD_OBJ.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Same NEXT setup as the code field; its listener moves focus on to the repeat field.
		U_PASSWORD_OBJ.setImeOptions(EditorInfo.IME_ACTION_NEXT | 
	               EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		U_PASSWORD_OBJ.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
		U_PASSWORD_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		U_PASSWORD_OBJ.setTextColor(0xFF333333);
		U_PASSWORD_OBJ.setHint("請輸入新密碼");
		U_PASSWORD_OBJ.setHintTextColor(0xFFCDCDCD);
		U_PASSWORD_OBJ.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//下一步移至密碼確認
				if(actionId==EditorInfo.IME_ACTION_NEXT) {
					// Focus chain ends here; the repeat field has no editor listener, so its DONE
					// key gets TextView's default handling and does not submit.
					U_PASSWORDR_OBJ.requestFocus();
				}
				return true; 
			}
		});
		//alert圖區
		U_PASSWORD_ALERT = (ImageView) findViewById(R.id.U_PASSWORD_ALERT);
		U_PASSWORD_ALERT.setImageResource(R.drawable.alert);
		U_PASSWORD_ALERT.setVisibility(View.INVISIBLE); 
		//br圖區
		U_PASSWORD_BR = findViewById(R.id.U_PASSWORD_BR);
		U_PASSWORD_BR.setBackgroundColor(0xFFCCCCCC);
		U_PASSWORD_ERR_MSG = 
		(TextView) findViewById(R.id.U_PASSWORD_ERR_MSG);
		U_PASSWORD_ERR_MSG.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		U_PASSWORD_ERR_MSG.setTextColor(0xFFFF0000);
		//居中
		U_PASSWORD_ERR_MSG.setGravity(Gravity.CENTER);

		
		U_PASSWORDR_TITLE = (TextView) findViewById(R.id.U_PASSWORDR_TITLE); // 密碼重複
		U_PASSWORDR_TITLE.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		U_PASSWORDR_TITLE.setTextColor(0xFF666666);
		U_PASSWORDR_TITLE.setText("密碼確認");
		U_PASSWORDR_OBJ = (EditText) findViewById(R.id.U_PASSWORDR_OBJ);
		U_PASSWORDR_OBJ.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//左,上,右,下
		U_PASSWORDR_OBJ.setPadding(0, (int)(5 * _APP.density), 0, (int)(5 * _APP.density));
		//再輸入密碼
		U_PASSWORDR_OBJ.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// DONE rather than NEXT, since this is the last field; sending happens only through the
		// submit button.
		U_PASSWORDR_OBJ.setImeOptions(EditorInfo.IME_ACTION_DONE | 
	               EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		U_PASSWORDR_OBJ.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20) });
		U_PASSWORDR_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		U_PASSWORDR_OBJ.setTextColor(0xFF333333);
		U_PASSWORDR_OBJ.setHint("請再次輸入密碼");
		U_PASSWORDR_OBJ.setHintTextColor(0xFFCDCDCD);
		//alert圖區
		U_PASSWORDR_ALERT = (ImageView) findViewById(R.id.U_PASSWORDR_ALERT);
		U_PASSWORDR_ALERT.setImageResource(R.drawable.alert);
		U_PASSWORDR_ALERT.setVisibility(View.INVISIBLE); 
		//br圖區
		U_PASSWORDR_BR = findViewById(R.id.U_PASSWORDR_BR);
		U_PASSWORDR_BR.setBackgroundColor(0xFFCCCCCC);
		U_PASSWORDR_ERR_MSG = 
		(TextView) findViewById(R.id.U_PASSWORDR_ERR_MSG);
		U_PASSWORDR_ERR_MSG.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		U_PASSWORDR_ERR_MSG.setTextColor(0xFFFF0000);
		//居中
		U_PASSWORDR_ERR_MSG.setGravity(Gravity.CENTER);
		

		//系統錯誤ERR_OBJ區
		SYS_ERR_OBJ = (TextView) findViewById(R.id.SYS_ERR_MSG); // 系統錯誤訊息
		SYS_ERR_OBJ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		SYS_ERR_OBJ.setTextColor(0xFFFF0000);
		//居中
		SYS_ERR_OBJ.setGravity(Gravity.CENTER);
		
		//(X)處理中對話////////////////////////////////////////////////////////////////////////////////
		_ProgressDialog = new ProgressDialog(getContext());
		// One dialog is created here and reused: the submit click shows it and errReceiver
		// dismisses it.
		_ProgressDialog.setMessage("處理中");
	}
	
	/**
	 * (A)背景點擊-事件監聽
	 * 收起軟件鍵盤
	 */
	private View.OnClickListener 
	ROOT_CLICK = new View.OnClickListener() {
		// Hides the keyboard only if some view in the loadingScreen window has focus; with no
		// focused view nothing happens.
		public void onClick(View v) {
			//軟件鍵盤收合
			View c_View = _APP.loadingScreen.getCurrentFocus();
			if( c_View !=null  ){
				InputMethodManager _inputMethodManager = 
				(InputMethodManager) _APP.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
				//隱藏系統鍵盤
				_inputMethodManager.hideSoftInputFromWindow(c_View.getWindowToken(), 0);
				//刪除聚焦
				c_View.clearFocus();
			}
		}
	};
	/**
	 * (B)手勢偵測器
	 */
	final GestureDetector 
	gestureDetector = new GestureDetector( 
		new GestureDetector.SimpleOnGestureListener() { 
			// Every gesture callback returns false, and PostTouchListener ignores the result of
			// onTouchEvent, so the detector never changes how touches are handled.
			@Override
			public boolean onDown(MotionEvent e) {
				//不動作
				return false; 
			}
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				//不動作
				return false; 
			}
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				//不動作
				return false; 
			}
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				//不動作
				return false;
			}
		} 
	);
	
	/**
	 * (C)返回按鈕啟動-事件監聽
	 */
	private View.OnClickListener BACK_BTN_CLICK = new View.OnClickListener() {
		// Back does not reset the form; it only calls hide, so typed text and error marks remain
		// until reset runs.
		public void onClick(View v) {
			//元件動畫結束
			hide();
		}
	};
	
	/**
	 * (D)確認按鈕啟動-事件監聽
	 */
	private View.OnClickListener UID_PASSWORD_CONFORM_BTN_CLICK = new View.OnClickListener() {
		// The dialog is shown first and stays up until a result broadcast arrives; errReceiver
		// dismisses it.
		public void onClick(View v) {
			//彈出處理中對話框
			_ProgressDialog.show();
			
			//初始化錯誤訊息
			CODE_ALERT.setVisibility(View.INVISIBLE);
			// Stale marks from the last attempt are cleared before sending, so only errors from
			// this attempt get shown.
			CODE_BR.setBackgroundColor( 0xFFCCCCCC );
			CODE_ERR_MSG.setText( "" );
			
			U_PASSWORD_ALERT.setVisibility(View.INVISIBLE);
			U_PASSWORD_BR.setBackgroundColor( 0xFFCCCCCC );
			U_PASSWORD_ERR_MSG.setText( "" );

			U_PASSWORDR_ALERT.setVisibility(View.INVISIBLE);
			U_PASSWORDR_BR.setBackgroundColor( 0xFFCCCCCC );
			U_PASSWORDR_ERR_MSG.setText( "" );

			// Field text is sent just as typed, empty strings included; checks come back as STAT
			// codes handled in showServerError.
			SYS_ERR_OBJ.setText( "" );
			
			//送出廣播
			Intent push_intent = new Intent("UID_PASSWORD_CONFORM");
			//資料值_驗證碼
			String u_code = CODE_OBJ.getText().toString();
			push_intent.putExtra("u_code", u_code);
			//資料值_u_password 密碼
			String u_password = U_PASSWORD_OBJ.getText().toString();			
			push_intent.putExtra("u_password", u_password);
			//資料值_u_password_r 密碼驗證
			String u_password_r = U_PASSWORDR_OBJ.getText().toString();			
			push_intent.putExtra("u_password_r", u_password_r);
			
			// LocalBroadcastManager delivers only inside this process, and sendBroadcast queues
			// delivery to the main thread, so receivers run after this click handler returns.
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(push_intent);

		}
	};
	
	/**
	 * (E)對話框確認按鈕啟動-事件監聽
	 */
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		// Closes whichever dialog the listener is attached to, for any button.
		public void onClick(DialogInterface dialog, int button) {
			dialog.dismiss();
		}
	};
	
	/**
	 * 絕對座標調整
	 * @return 位置或尺寸是否變更
	 */
	private boolean LatLayoutChanged() {
		// The old values are saved first so the method can report whether the new computation
		// moved or resized the panel.
		boolean 
		_Changed = false;
		int _X = X;
		int _Y = Y;
		int _W = W;
		int _H = H;
		// Orientation code "2" means the stored screen width and height are swapped before use.
		ZOON = _APP.getOrientationCode();
		if(ZOON.equalsIgnoreCase("2")) {
			W = _APP.screenHeight;
			H = _APP.screenWidth;
		}else{
			W = _APP.screenWidth;
			H = _APP.screenHeight;
		}
		// Space taken by playHRight and playHLast is removed from the width and height first.
		W = W - _APP.pageModel.appInfo.playHRight;
		H = H - _APP.pageModel.appInfo.playHLast;
		// Only the larger of topBarHeight and topInset is subtracted. Example: screen height 1920,
		// topBarHeight 63, topInset 0 gives H = 1857; with topBarHeight 0 and topInset 72 the
		// first test fails and H = 1848.
		if(_APP.pageModel.appInfo.topBarHeight >= _APP.pageModel.appInfo.topInset) {
			H = H - _APP.pageModel.appInfo.topBarHeight;
		}else if(_APP.pageModel.appInfo.topInset > 0) {
			H = H - _APP.pageModel.appInfo.topInset;
		}
		//面板顯示時 X=0，隱藏時 X=W
		if(panelState.equalsIgnoreCase("1")) {
			X = 0;
		}else{
			X = W;
		}
		// When the inset is taller than the top bar, the panel moves down by the difference.
		// Example: topBarHeight 0, topInset 72 gives Y = 72; otherwise Y = 0.
		if(_APP.pageModel.appInfo.topBarHeight < _APP.pageModel.appInfo.topInset) {
			Y = -_APP.pageModel.appInfo.topBarHeight + _APP.pageModel.appInfo.topInset;
		}else{
			Y = 0;
		}
		new StringBuilder("_APP.W:").append(_APP.screenWidth).append(":_APP.H:").append(_APP.screenHeight)
				.append(":this.W:").append(W).append(":this.H:").append(H)
				.append(":this.X:").append(X).append(":this.Y:").append(Y)
				.append(":S:").append(_APP.density).append(":ZOON:").append(ZOON)
				.append(":_APP._Model.APP.PLAY_H_LAST:").append(_APP.pageModel.appInfo.playHLast)
				.append(":_APP._Model.APP.PLAY_H_RIGHT:").append(_APP.pageModel.appInfo.playHRight);
		// True when any of the four values differs; on the first call after construction all four
		// start at 0, so any non-zero result counts as a change.
		if( _W != W || _H != H || _X != X || _Y != Y ) _Changed = true;
		return _Changed;
	}
	
	/**
	 * reset 重置初始設定
	 */
	final public void reset() {
		//本機廣播成功
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(okReceiver);
		//本機廣播錯誤
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(errReceiver);
		
		//(A)初始化主監聽
		setOnClickListener(null); //背景監聽
		//返回按鈕監聽
		BACK_BTN.setOnClickListener(null);
		//送出按鈕監聽
		UID_PASSWORD_CONFORM_BTN.setOnClickListener(null);
		//主畫面觸碰監聽
		MAIN.setOnTouchListener(null);

		//清空傳出參數
		_parmas.clear();
		
		//(X)版面狀態初始
		EditText _edit;
		// reset unregisters both receivers, removes the listeners that show attached and empties
		// _parmas; it leaves panelState and visibility as they are. Calls to show and reset must
		// alternate, or receivers pile up.
		_edit = CODE_OBJ; //驗證碼輸入
		_edit.setText("");
		_edit = U_PASSWORD_OBJ; //密碼輸入
		_edit.setText("");
		_edit = U_PASSWORDR_OBJ; //密碼驗證
		_edit.setText("");

		// Scrolls back to the top so the next show starts at the code field.
		MAIN.scrollTo(0, 0); //初始為(0,0)_無位移

		//allAlert初始
		if( ALERT.getVisibility() == VISIBLE ) {
			ALERT.setVisibility(View.INVISIBLE);
		}

		
		//CODE恢復
		ImageView _imgView;
		// Each of the three fields gets its alert icon, divider colour and error text cleared in
		// the same way as the submit click does.
		_imgView = CODE_ALERT; // 驗證碼輸入alert
		_imgView.setVisibility(View.INVISIBLE);
		//分格線
		CODE_BR.setBackgroundColor( 0xFFCCCCCC );
		//訊息區
		CODE_ERR_MSG.setText( "" );

		//U_PASSWORD恢復
		_imgView = U_PASSWORD_ALERT; // 主密碼輸入alert
		_imgView.setVisibility(View.INVISIBLE);
		U_PASSWORD_BR.setBackgroundColor( 0xFFCCCCCC );
		U_PASSWORD_ERR_MSG.setText( "" );
		
		//U_PASSWORDR恢復
		_imgView = U_PASSWORDR_ALERT; // 密碼重複alert
		_imgView.setVisibility(View.INVISIBLE);
		U_PASSWORDR_BR.setBackgroundColor( 0xFFCCCCCC );
		U_PASSWORDR_ERR_MSG.setText( "" );

		//(2)系統錯誤訊息
		SYS_ERR_OBJ.setText("");
	}
	
	/**
	 * 錯誤訊息展示 showServerError
	 * @param _data 資料
	 */
	final public void showServerError(Bundle _data) {
		// The default message and ERROR type remain when STAT matches no case below. The extras
		// must hold a STAT string: Bundle.getString returns null for a missing key, and each
		// comparison is made on that result.
		String 
		C_MSG  = "系統錯誤！請稍候嘗試！"; //預設錯誤訊息
		String C_TYPE = "ERROR";
		
		// Matching ignores case, so "code" and "CODE" pick the same branch. Codes NICKNAME, EMAIL,
		// TEL, NETWORK and RE only set the dialog text; they mark no field.
		if(_data.getString("STAT").equalsIgnoreCase("NICKNAME")) {
			C_MSG  = "會員帳號錯誤，請重新查詢！";
			C_TYPE = "ERROR";
		}else if(_data.getString("STAT").equalsIgnoreCase("EMAIL")) {
			C_MSG  = "電子信箱錯誤，請重新查詢！";
			C_TYPE = "ERROR";
		}else if(_data.getString("STAT").equalsIgnoreCase("TEL")) {
			C_MSG  = "行動電話錯誤，請重新查詢！";
			C_TYPE = "ERROR";
		}else if(_data.getString("STAT").equalsIgnoreCase("CODE")) {
			// Example: STAT "CODE" moves focus to the code box, shows its alert icon, turns its
			// divider red and puts the message both under the field and in the dialog.
			C_MSG  = "驗證碼錯誤！";
			C_TYPE = "ERROR";
			//驗證碼輸入
			CODE_OBJ.requestFocus();
			//icon圖檔開啟
			CODE_ALERT.setVisibility(View.VISIBLE);
			//分格線
			CODE_BR.setBackgroundColor( 0xFFFF0000 );
			//訊息區
			CODE_ERR_MSG.setText( "驗證碼錯誤！" );
		}else if(_data.getString("STAT").equalsIgnoreCase("TIME")) {
			C_MSG  = "驗證碼失效！";
			C_TYPE = "ERROR";
			//驗證碼輸入
			CODE_OBJ.requestFocus();
			//icon圖檔開啟
			CODE_ALERT.setVisibility(View.VISIBLE);
			//分格線
			CODE_BR.setBackgroundColor( 0xFFFF0000 );
			//訊息區
			CODE_ERR_MSG.setText( "驗證碼失效！" );
		}else if(_data.getString("STAT").equalsIgnoreCase("PASSWORD")) {
			// PASSWORD and PASSWORDR are compared in full, so the shorter code never catches the
			// longer one.
			C_MSG  = "會員密碼格式錯誤！";
			C_TYPE = "ERROR";
			//輸入密碼
			U_PASSWORD_OBJ.requestFocus();
			//icon圖檔開啟
			U_PASSWORD_ALERT.setVisibility(View.VISIBLE);
			//分格線
			U_PASSWORD_BR.setBackgroundColor( 0xFFFF0000 );
			//訊息區
			U_PASSWORD_ERR_MSG.setText( "會員密碼格式錯誤！" );
		}else if(_data.getString("STAT").equalsIgnoreCase("PASSWORDR")) {
			C_MSG  = "兩次輸入密碼不相同！";
			C_TYPE = "ERROR";
			//重複密碼輸入
			U_PASSWORDR_OBJ.requestFocus();
			//icon圖檔開啟
			U_PASSWORDR_ALERT.setVisibility(View.VISIBLE);
			//分格線
			U_PASSWORDR_BR.setBackgroundColor( 0xFFFF0000 );
			//訊息區
			U_PASSWORDR_ERR_MSG.setText( "兩次輸入密碼不相同！" );
		}else if(_data.getString("STAT").equalsIgnoreCase("NETWORK")) {
			C_MSG  = "網路狀態異常！";
			C_TYPE = "ERROR";
		}else if(_data.getString("STAT").equalsIgnoreCase("RE")) {
			// RE is the only case sent with type INFO instead of ERROR.
			C_MSG  = "系統忙碌中，請稍候！";
			C_TYPE = "INFO";
		}
		//開啟對話框
		ALERT.showMessage(C_MSG, C_TYPE);
		new StringBuilder("SHOW_ERR:DATA:").append(_data);
	}
	
	/**
	 * 面板遞入 putParam
	 */
	public final void putParam(String strKey, String strValue) {
		new StringBuilder("public void SET_PUT(String PUT:").append(strKey).append(", String DATA:").append(strValue).append(") {");
		//放入鍵 key=strKey 對映 value=strValue
		_parmas.put("PUT" , strKey);
		// Both values go under the fixed keys PUT and DATA, so a second call replaces the first
		// pair instead of adding another.
		_parmas.put("DATA", strValue );
	}

	/**
	 * 面板滑入顯示
	 */
	public final void show() {
		// State is set to "1" before layout runs, so LatLayoutChanged computes X = 0 for the shown
		// position.
		panelState = "1";
		//本機廣播成功
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(okReceiver, new IntentFilter("UID_PASSWORD_CONFORM_OK"));
		//本機廣播錯誤
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(errReceiver, new IntentFilter("UID_PASSWORD_CONFORM_ERR"));
		// Registering again without a reset in between adds a second filter record for each
		// receiver, and every broadcast would then be delivered twice.
		setOnClickListener(new PasswordConformHideKeyboardListener(this));
		BACK_BTN.setOnClickListener(new PasswordConformCloseListener(this));
		UID_PASSWORD_CONFORM_BTN.setOnClickListener(new PasswordConformSubmitListener(this));
		MAIN.setOnTouchListener(new PasswordConformTouchListener(this));
		// Starts W pixels to the right and moves to offset 0 over 300 ms. Example: W = 1080 slides
		// in from 1080 pixels right.
		Animation animation = new TranslateAnimation(W, 0.0F, 0.0F, 0.0F);
		animation.setAnimationListener(new PasswordConformSlideInListener(this));
		animation.setDuration(300L);
		startAnimation(animation);
	}

	/**
	 * 面板滑出隱藏
	 */
	public final void hide() {
		// State becomes "0" at once, so the next relayout places the panel at X = W, off the right
		// edge.
		panelState = "0";
		//軟件鍵盤收合
		View c_View = _APP.loadingScreen.getCurrentFocus();
		if( c_View != null ) {
			((InputMethodManager) _APP.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(c_View.getWindowToken(), 0);
			c_View.clearFocus();
		}
		// Moves from offset 0 to W over 300 ms, the reverse of show.
		Animation animation = new TranslateAnimation(0.0F, W, 0.0F, 0.0F);
		animation.setAnimationListener(new PasswordConformSlideOutListener(this));
		animation.setDuration(300L);
		startAnimation(animation);
	}

	/**
	 * (A)滑動進入監聽
	 */
	private Animation.AnimationListener slideInListener = new Animation.AnimationListener() {
		// Layout is fixed and the panel made visible at the start of the slide, so the animation
		// is drawn at the new position from its first frame.
		@Override
		public void onAnimationStart(Animation anim) {
			//移至顯示位置
			relayout();
			setVisibility(View.VISIBLE);
		}
		@Override
		public void onAnimationRepeat(Animation anim) {
		}
		// Sets the state again once the slide ends, matching what show already set.
		@Override
		public void onAnimationEnd(Animation anim) {
			//面板狀態變更
			panelState ="1"; // 0:隱藏  1:顯示
		}
	};
	
	/**
	 * (B)滑動離開監聽
	 */
	private Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation anim) {
		}
		@Override
		public void onAnimationRepeat(Animation anim) {
		}
		// After sliding out, relayout moves X to W, so the panel stays parked off-screen and does
		// not snap back into view when the animation ends.
		@Override
		public void onAnimationEnd(Animation anim) {
			//面板狀態變更
			panelState ="0"; // 0:隱藏  1:顯示
			//重新layout
			relayout();
		}
	};
	
	/**
	 * (C)主畫面觸碰監聽
	 */
	private class PostTouchListener implements View.OnTouchListener {
		/**
		 * The gesture detector gets every event first, though its result is not used.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			gestureDetector.onTouchEvent(event);
			//動作為 放開
			if(event.getAction() == MotionEvent.ACTION_UP) {
				// The keyboard is hidden twice, first with flag 0 and then with
				// HIDE_IMPLICIT_ONLY, using MAIN's window token.
				InputMethodManager _inputMethodManager = 
				(InputMethodManager) _APP.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
				//隱藏系統鍵盤
				_inputMethodManager.hideSoftInputFromWindow(
				MAIN.getWindowToken(), 0);
				_inputMethodManager.hideSoftInputFromWindow(
				MAIN.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
			// Returning true consumes every touch, so the view's own onTouchEvent does not run
			// while this listener is attached.
			return true;
		}
	}
	
	/**
	 * (D)本機廣播成功
	 * UID_PASSWORD_CONFORM_OK
	 */
	private BroadcastReceiver okReceiver = new PasswordConformOkReceiver(this);
	
	/**
	 * (E)本機廣播錯誤
	 * UID_PASSWORD_CONFORM_ERR
	 */
	private BroadcastReceiver errReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent data) {
			// The dialog is dismissed before the extras are checked, so it closes even when the
			// broadcast carries no extras.
			_ProgressDialog.dismiss();
			Bundle extras = data.getExtras();
			if( extras != null ) showServerError(extras);
		}
	};
	
	/**
	 * (F)重新佈局主面板
	 */
	final public void relayout() {
		// relayout updates only the panel and MAIN; buttons and fields keep the positions last set
		// by applyLayout.
		new StringBuilder(":A0:this.W:").append(W).append(":this.H:").append(H).append(":this.X:").append(X)
				.append(":this.Y:").append(Y);
		// Nothing is written when the computed position and size are unchanged, which avoids
		// needless layout passes.
		if( LatLayoutChanged() == true )
		{
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) getLayoutParams(); // 絕對座標
			aPrm.x      = X;
			aPrm.y      = Y;
			aPrm.width  = W;
			aPrm.height = H;
			setLayoutParams(aPrm);

			{
				AbsoluteLayoutParams aPrm1 = (AbsoluteLayoutParams) MAIN.getLayoutParams(); // 絕對座標
				aPrm1.x      = 0;
				// MAIN starts below the 45dp top bar and fills the rest. Example: density 3 gives
				// y = 135 and height H - 135.
				aPrm1.y      = (int)(45 * _APP.density);
				aPrm1.width  = W;
				aPrm1.height = H - (int)(45 * _APP.density);
				MAIN.setLayoutParams(aPrm1);
			}
			
		}
		new StringBuilder(":A1:this.W:").append(W).append(":this.H:").append(H).append(":this.X:").append(X)
				.append(":this.Y:").append(Y);
	}
	/**
	 * (G)佈局全部元件
	 */
	final public void applyLayout() {
		
		// The panel itself is updated only on a change, but every child below is positioned on
		// each call.
		if( LatLayoutChanged() == true )
		{
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) getLayoutParams(); // 絕對座標
			aPrm.x      = X;
			aPrm.y      = Y;
			aPrm.width  = W;
			aPrm.height = H;
			setLayoutParams(aPrm);
			
		}
		
		{
			// Back button sits at the top-left in a 55dp by 45dp box.
			AbsoluteLayoutParams aPrm = (AbsoluteLayoutParams) BACK_BTN.getLayoutParams(); // 絕對座標
			aPrm.x      = 0;
			aPrm.y      = 0;
			aPrm.width  = (int)(55 * _APP.density);
			aPrm.height = (int)(45 * _APP.density);
			BACK_BTN.setLayoutParams(aPrm);
		}

		{
			AbsoluteLayoutParams aPrm = (AbsoluteLayoutParams) UID_PASSWORD_CONFORM_BTN.getLayoutParams(); // 絕對座標
			// Submit is right-aligned. Example: W = 1080 at density 3 gives x = 1080 - 165 = 915.
			aPrm.x      = W - (int)(55 * _APP.density);
			aPrm.y      = 0;
			aPrm.width  = (int)(55 * _APP.density);
			aPrm.height = (int)(45 * _APP.density);
			UID_PASSWORD_CONFORM_BTN.setLayoutParams(aPrm);
		}

		// ALERT receives the 45dp top bar height, the width W and a 30dp value; how it uses them
		// is defined in ALERT_1.
		ALERT.setAlertLayout((int)(45 * _APP.density), W, (int)(30 * _APP.density));


		{
			AbsoluteLayoutParams aPrm = (AbsoluteLayoutParams) MAIN.getLayoutParams(); // 絕對座標
			aPrm.x      = 0;
			aPrm.y      = (int)(45 * _APP.density);
			aPrm.width  = W;
			aPrm.height = H - (int)(45 * _APP.density);
			MAIN.setLayoutParams(aPrm);
		}

		
		//CODE區 
		View _view;
		//前一元件的 y座標 與 高度
		int xy, wh;
		{
			// Within a group, xy and wh hold the y and height of the previous view, so each view
			// stacks under the one before. Example at density 2: title y 0 h 40, edit y 40 h 70,
			// divider y 110 h 4, error y 114 h 50.
			_view = CODE_TITLE; // 驗證碼
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x      = (int)( 30 * _APP.density);
			aPrm.y      = 0;
			aPrm.width  = (int)( 80 * _APP.density);
			aPrm.height = (int)( 20 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 驗證碼輸入
			_view = CODE_OBJ; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			// Width leaves a 30dp margin on each side; the margin is cast to int before doubling,
			// so at density 2.75 each side is 82 pixels and the total is 164.
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 35 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 驗證碼輸入alert
			_view = CODE_ALERT; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			// Icon sits against the right margin, 16dp square. Example at density 2: x = W - 60 -
			// 32 and y = 40 + (70 - 32) / 2 = 59.
			aPrm.x      = W - (int)(30 * _APP.density) - (int)(16 * _APP.density);
			//縱軸置中= y座標 + (框高-圖高) / 2 
			aPrm.y      = xy + ( wh - (int)( 16 * _APP.density) ) / 2;
			aPrm.width  = (int)( 16 * _APP.density);
			aPrm.height = (int)( 16 * _APP.density);
			// The alert does not update xy and wh, so the divider below is placed right under the
			// edit box.
			_view.setLayoutParams(aPrm);
		}
		{
			// 驗證碼輸入br
			_view = CODE_BR; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 2 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			_view = CODE_ERR_MSG; // 驗證碼輸入錯誤訊息
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 25 * _APP.density);
			_view.setLayoutParams(aPrm);
		}

		//U_PASSWORD區 
		{
			// The chain restarts at y = 0 with the same offsets as the code group.
			_view = U_PASSWORD_TITLE; // 密碼輸入
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x      = (int)( 30 * _APP.density);
			aPrm.y      = 0;
			aPrm.width  = (int)( 80 * _APP.density);
			aPrm.height = (int)( 20 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 密碼輸入
			_view = U_PASSWORD_OBJ; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 35 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 密碼輸入alert
			_view = U_PASSWORD_ALERT; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x      =  W - (int)(30 * _APP.density) - (int)(16 * _APP.density);
			//縱軸置中= y座標 + (框高-圖高) / 2 
			aPrm.y      = xy + ( wh - (int)( 16 * _APP.density) ) / 2;
			aPrm.width  = (int)( 16 * _APP.density);
			aPrm.height = (int)( 16 * _APP.density);
			_view.setLayoutParams(aPrm);
		}
		{
			// 密碼輸入br
			_view = U_PASSWORD_BR; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 2 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			_view = U_PASSWORD_ERR_MSG; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 25 * _APP.density);
			_view.setLayoutParams(aPrm);
		}

		//U_PASSWORDR區 
		{
			// Same restart at y = 0 and the same offsets for the repeat group.
			_view = U_PASSWORDR_TITLE; // 密碼重複
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x      = (int)( 30 * _APP.density);
			aPrm.y      = 0;
			aPrm.width  = (int)( 80 * _APP.density);
			aPrm.height = (int)( 20 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 密碼重複
			_view = U_PASSWORDR_OBJ; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 35 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			// 密碼重複alert
			_view = U_PASSWORDR_ALERT; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x      = W - (int)(30 * _APP.density) - (int)(16 * _APP.density);
			//縱軸置中= y座標 + (框高-圖高) / 2 
			aPrm.y      = xy + ( wh - (int)( 16 * _APP.density) ) / 2;
			aPrm.width  = (int)( 16 * _APP.density);
			aPrm.height = (int)( 16 * _APP.density);
			_view.setLayoutParams(aPrm);
		}
		{
			// 密碼重複br
			_view = U_PASSWORDR_BR; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 2 * _APP.density);
			_view.setLayoutParams(aPrm);
			xy = aPrm.y;
			wh = aPrm.height;
		}
		{
			_view = U_PASSWORDR_ERR_MSG; 
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			aPrm.x = (int)( 30 * _APP.density);
			aPrm.y = xy + wh;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 25 * _APP.density);
			_view.setLayoutParams(aPrm);
		}
		{
			// 系統錯誤訊息
			_view = SYS_ERR_OBJ;
			AbsoluteLayoutParams aPrm = 
			(AbsoluteLayoutParams) _view.getLayoutParams(); // 絕對座標
			// System error line sits at y = 0, 25dp tall, with the same 30dp side margins as the
			// fields.
			aPrm.x      = (int)( 30 * _APP.density);
			aPrm.y      = 0;
			aPrm.width  = W - (int)(30 * _APP.density) * 2;
			aPrm.height = (int)( 25 * _APP.density);
			_view.setLayoutParams(aPrm);
		}
	
	}
	
}
