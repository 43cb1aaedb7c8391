/*
 * Shows a registration form as a panel that slides in from the right. It has a header with back
 * and submit buttons, a scroll view of six text fields, a sex selector, a terms checkbox with
 * links, and an optional bottom bar with a log-on button. Each constructor styles every child
 * once. show() attaches listeners, registers two local broadcast receivers and slides in; hide()
 * slides out; resetForm() detaches and clears. needsLayoutUpdate() derives size and origin from
 * screen, orientation and inset settings, and layoutViews() or relayout() write them into
 * AbsoluteLayoutParams. showStatusError() turns a STAT code into an alert and field markers.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * Every child, and this panel itself, is positioned by casting its params to AbsoluteLayoutParams.
 * The layout resource and the panel's parent must therefore supply that params type, or the casts
 * in layoutViews() and relayout() throw ClassCastException.
 */
public class UID_REG_FORM extends AbsoluteLayout_V1
{
	/**
	 * Application singleton, assigned in each constructor before init(). init() and the layout
	 * methods read density, screen size, loadingScreen and pageModel.settings from it.
	 */
	APP app = null;	
	/**
	 * Orientation code from app.getOrientationCode(), refreshed on each needsLayoutUpdate(); the
	 * value "2" makes that method swap screen width and height.
	 */
	public String zoomLevel		= "";
	/**
	 * Panel size and origin in pixels from the last needsLayoutUpdate(). They double as the old
	 * values that call compares against, and start at zero, so the first call reports a change
	 * unless all four compute to zero.
	 */
	public int viewWidth		= 0;
	public int viewHeight		= 0;
	public int originX			= 0;
	public int originY			= 0;	
	/**
	 * Holds "1" after show() and "0" at start or after hide(). needsLayoutUpdate() uses it to put
	 * originX at 0 or at viewWidth, just past the right edge.
	 */
	public String visibleFlag	= "0";

	
	/**
	 * Attached to the panel itself in show() and removed in resetForm(). Like the other listeners
	 * and receivers declared as fields, it is built during field initialization, after the
	 * superclass constructor and before init() runs.
	 */
	private View.OnClickListener rootClickListener = new RegFormHideKeyboardListener
		(this);

	
	final GestureDetector gestureDetector = new GestureDetector (new RegFormGestureListener
		(this));
	
	
	/**
	 * Header buttons; their click listeners are attached only between show() and resetForm().
	 */
	public Button backButton							= null;
	private View.OnClickListener backClickListener		= new RegFormRefreshListener
		(this);
														

	public Button submitButton							= null;
	private View.OnClickListener submitClickListener	= new RegSubmitListener
		(this);
	
	
	/**
	 * Alert strip from the layout; every showStatusError() call ends by showing a message through
	 * it, and resetForm() hides it.
	 */
	public ALERT_1 alertView = null;
	
	
	/**
	 * Holds the field rows below the 45dp header; its height leaves room for the bottom bar unless
	 * hideLast is set.
	 */
	public ScrollView scrollView = null;

	
	/**
	 * Each text field has the same five views: title, input, an alert icon hidden until an error,
	 * a 2dp underline that turns red on error, and a red error line. showStatusError() sets the
	 * last three and resetForm() restores them.
	 */
	public TextView nicknameTitle = null;
	public EditText nicknameInput = null;
	public ImageView nicknameAlert = null;
	public View nicknameBorder = null;
	public TextView nicknameError = null;

	
	public TextView passwordTitle = null;
	public EditText passwordInput = null;
	public ImageView passwordAlert = null;
	public View passwordBorder = null;
	public TextView passwordError = null;

	
	public TextView passwordRepeatTitle = null;
	public EditText passwordRepeatInput = null;
	public ImageView passwordRepeatAlert = null;
	public View passwordRepeatBorder = null;
	public TextView passwordRepeatError = null;
	
	
	public TextView nameTitle = null;
	public EditText nameInput = null;
	public ImageView nameAlert = null;
	public View nameBorder = null;
	public TextView nameError = null;
	
	
	public TextView telTitle = null;
	public EditText telInput = null;
	public ImageView telAlert = null;
	public View telBorder = null;
	public TextView telError = null;
	
	
	/**
	 * The email group differs from the other five by its 100-character limit and its Done keyboard
	 * action.
	 */
	public TextView emailTitle = null;
	public EditText emailInput = null;
	public ImageView emailAlert = null;
	public View emailBorder = null;
	public TextView emailError = null;

	
	public TextView sexTitle = null;
	public Button femaleButton = null;
	/**
	 * The female button is laid out on the right half of the row and the male button on the left.
	 */
	private View.OnClickListener femaleClickListener = new RegSexZeroListener
		(this);	
	public Button maleButton = null;
	private View.OnClickListener maleClickListener = new RegSexOneListener
		(this);
	/**
	 * Starts at 1 with the male button selected; resetForm() restores that same pair, keeping the
	 * number and the selected button in step there.
	 */
	public int sexSelection = 1;
	
	
	public CheckBox agreeCheck = null;
	public TextView ruleMessage = null;
	
							
	/**
	 * Form-wide error line, written only for the AGREE status and cleared by resetForm().
	 */
	public TextView systemError = null;
	
	
	/**
	 * Bottom bar, shown only when app.pageModel.settings.hideLast is false; its 170dp message view
	 * holds a 90dp title and an 80dp log-on button side by side.
	 */
	public AbsoluteLayout_V1 bottomBar = null;
	public AbsoluteLayout_V1 bottomMsgView = null;
	public TextView bottomMsgTitle = null;
	/**
	 * Log-on link in the bottom bar; its listener is likewise attached only between show() and
	 * resetForm().
	 */
	public Button goLogonButton = null;
	private View.OnClickListener goLogonClickListener = new RegClearListener
		(this);	
	
	
	/**
	 * Created in init() with a fixed processing message.
	 */
	public ProgressDialog progressDialog = null;	
	DialogInterface.OnClickListener dialogClickListener = new RegDialogDismissListener
		(this);

	/**
	 * Each of the three standard view constructors runs the superclass constructor, then sets app,
	 * then calls init(). init() reads app.density, so calling it before app is set would throw
	 * NullPointerException.
	 */
	public UID_REG_FORM(Context context)
	{
		super(context);
		app = (APP) APP.getInstance();
		this.init();
		
	}


	public UID_REG_FORM(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
		app = (APP) APP.getInstance();
		this.init();
	}


	public UID_REG_FORM( Context context,
		AttributeSet attrs,
		int defStyle )
	{
		super(context, attrs, defStyle);
		app = (APP) APP.getInstance();
		this.init();
	}


	// Intentionally empty.
	public static void onAppPause()
	{
	}


	// Intentionally empty.
	public static void onAppResume()
	{
	}

	
	/**
	 * Inflates R.layout.uid_reg_form into this panel, then finds and styles each child once. It
	 * sets only looks and input behavior: positions come from layoutViews() and listeners from
	 * show(). Every findViewById result is used without a null check, so the layout must contain
	 * each ID with the cast type.
	 */
	private void init()
	{
		
		this.inflate
		(
			this.getContext(),
			R.layout.uid_reg_form,
			this
		);
		
		
		// An INVISIBLE view keeps its place in layout but draws nothing until something makes it
		// visible.
		this.setVisibility(View.INVISIBLE);
		
		
		this.setBackgroundColor(0xFFFFFFFF);

		

		
		// A transparent idle background and a translucent grey pressed background, reused by the
		// back, submit and log-on buttons.
		GradientDrawable buttonActive = new GradientDrawable();
		buttonActive.setColor(0x00000000);
		
		
		GradientDrawable touchState = new GradientDrawable();
		touchState.setColor(0x66888888);
		
		
		// A StateListDrawable uses the first entry whose states match. The pressed entry must come
		// before the empty state set, which matches everything and acts as the fallback.
		StateListDrawable buttonState = new StateListDrawable();
		buttonState.addState(new int [] {android.R.attr.state_pressed}, touchState);
		buttonState.addState(new int []{}, buttonActive);

		
		// setCompoundDrawables draws with the bounds already on the drawable, so the icon gets
		// explicit 24dp bounds; at density 2 that is 48 by 48 pixels.
		Drawable backButtonIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
		backButtonIcon.setBounds(0, 0, (int) (24.0f * app.density), (int) (24.0f * app.density));

		
		backButton = (Button) this.findViewById(R.id.BACK_BTN);
		backButton.setBackgroundDrawable(buttonState);
		backButton.setCompoundDrawables(backButtonIcon, null, null, null);
		// Left padding is 15.5dp truncated to whole pixels: at density 3, 31 × 3 / 2 = 46.5
		// becomes 46.
		backButton.setPadding((int) (31.0f * app.density / 2.0f), 0, 0, 0);
		
		
		// Each button gets its own StateListDrawable, while the inner idle and pressed drawables
		// are the same instances.
		StateListDrawable submitState = new StateListDrawable();
		submitState.addState(new int [] {android.R.attr.state_pressed}, touchState);
		submitState.addState(new int []{}, buttonActive);
		
		
		submitButton = (Button) this.findViewById(R.id.UID_REG_BTN);
		
		submitButton.setBackgroundDrawable(submitState);
		// Text sizes use COMPLEX_UNIT_DIP, so they scale with density and do not follow the user's
		// font-scale setting the way sp would.
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		submitButton.setTextColor(0xFFFFFFFF);
		submitButton.setText("送出");
		submitButton.setPadding(0, 0, 0, 0);

		

		alertView = (ALERT_1) findViewById(R.id.ALERT);

		
		scrollView = (ScrollView) this.findViewById(R.id.MAIN);

		
		nicknameTitle = (TextView) this.findViewById(R.id.U_NICKNAME_TITLE);
		nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		nicknameTitle.setTextColor(0xFF666666);
		nicknameTitle.setText("帳號");
		

		nicknameInput = (EditText) this.findViewById(R.id.U_NICKNAME_OBJ);
		nicknameInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		nicknameInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		// The visible-password variation shows characters as typed, and keyboards generally turn
		// off suggestions and autocorrection for it.
		nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		// IME_ACTION_NEXT gives the keyboard a Next key whose press reaches the editor action
		// listener set below. IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a
		// fullscreen editor in landscape.
		nicknameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Caps the input at 20 characters, and longer pasted text is cut to that length. All
		// fields except email use 20; email allows 100.
		nicknameInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
		nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		nicknameInput.setTextColor(0xFF333333);
		nicknameInput.setHint("請輸入會員帳號");
		nicknameInput.setHintTextColor(0xFFCDCDCD);
		// Next presses go to a listener built around this form; each of the first five inputs has
		// its own listener class.
		nicknameInput.setOnEditorActionListener(new RegNicknameNextListener(this));
		
		
		nicknameAlert = (ImageView) this.findViewById(R.id.U_NICKNAME_ALERT);
		nicknameAlert.setImageResource(R.drawable.alert);
		// Hidden until showStatusError() flags this field; INVISIBLE keeps its slot, so showing it
		// moves nothing else.
		nicknameAlert.setVisibility(View.INVISIBLE);
		
	
		nicknameBorder = this.findViewById(R.id.U_NICKNAME_BR);
		// Grey underline in the normal state; errors turn it red and resetForm() restores this
		// same grey.
		nicknameBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		nicknameError = (TextView) this.findViewById(R.id.U_NICKNAME_ERR_MSG);
		// Error lines use 10dp red text centered in their 25dp slot.
		nicknameError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		nicknameError.setTextColor(0xFFFF0000);
		nicknameError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);

		
		passwordTitle = (TextView) this.findViewById(R.id.U_PASSWORD_TITLE);
		passwordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		passwordTitle.setTextColor(0xFF666666);
		passwordTitle.setText("密碼");
		

		passwordInput = (EditText) this.findViewById(R.id.U_PASSWORD_OBJ);
		passwordInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		passwordInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		// The password variation masks the typed characters; the repeat field below uses the same
		// setup.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
		passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		passwordInput.setTextColor(0xFF333333);
		passwordInput.setHint("請輸入會員密碼");
		passwordInput.setHintTextColor(0xFFCDCDCD);
		passwordInput.setOnEditorActionListener(new RegPasswordNextListener(this));	

		
		passwordAlert = (ImageView) this.findViewById(R.id.U_PASSWORD_ALERT);
		passwordAlert.setImageResource(R.drawable.alert);
		passwordAlert.setVisibility(View.INVISIBLE);

		
		passwordBorder = this.findViewById(R.id.U_PASSWORD_BR);
		passwordBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		passwordError = (TextView) this.findViewById(R.id.U_PASSWORD_ERR_MSG);
		passwordError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		passwordError.setTextColor(0xFFFF0000);
		passwordError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);


		passwordRepeatTitle = (TextView) this.findViewById(R.id.U_PASSWORDR_TITLE);
		passwordRepeatTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		passwordRepeatTitle.setTextColor(0xFF666666);
		passwordRepeatTitle.setText("密碼確認");
		

		passwordRepeatInput = (EditText) this.findViewById(R.id.U_PASSWORDR_OBJ);
		passwordRepeatInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		passwordRepeatInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		passwordRepeatInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordRepeatInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordRepeatInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
		passwordRepeatInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		passwordRepeatInput.setTextColor(0xFF333333);
		passwordRepeatInput.setHint("請再次輸入密碼");
		passwordRepeatInput.setHintTextColor(0xFFCDCDCD);
		passwordRepeatInput.setOnEditorActionListener(new RegPasswordRepeatNextListener(this));		

		
		passwordRepeatAlert = (ImageView) this.findViewById(R.id.U_PASSWORDR_ALERT);
		passwordRepeatAlert.setImageResource(R.drawable.alert);
		passwordRepeatAlert.setVisibility(View.INVISIBLE);

		
		passwordRepeatBorder = this.findViewById(R.id.U_PASSWORDR_BR);
		passwordRepeatBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		passwordRepeatError = (TextView) this.findViewById(R.id.U_PASSWORDR_ERR_MSG);
		passwordRepeatError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		passwordRepeatError.setTextColor(0xFFFF0000);
		passwordRepeatError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);			

		
		nameTitle = (TextView) this.findViewById(R.id.U_NAME_TITLE);
		nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		nameTitle.setTextColor(0xFF666666);
		nameTitle.setText("暱稱");

		
		nameInput = (EditText) this.findViewById(R.id.U_NAME_OBJ);
		nameInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		nameInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		nameInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		nameInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
		nameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		nameInput.setTextColor(0xFF333333);
		nameInput.setHint("請輸入您的暱稱");
		nameInput.setHintTextColor(0xFFCDCDCD);
		nameInput.setOnEditorActionListener(new RegNameNextListener(this));

	
		nameAlert = (ImageView) this.findViewById(R.id.U_NAME_ALERT);
		nameAlert.setImageResource(R.drawable.alert);
		nameAlert.setVisibility(View.INVISIBLE);

		
		nameBorder = this.findViewById(R.id.U_NAME_BR);
		nameBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		nameError = (TextView) this.findViewById(R.id.U_NAME_ERR_MSG);
		nameError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		nameError.setTextColor(0xFFFF0000);
		nameError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);
		

		telTitle = (TextView) this.findViewById(R.id.U_TEL_TITLE);
		telTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		telTitle.setTextColor(0xFF666666);
		telTitle.setText("行動電話");

		
		telInput = (EditText) this.findViewById(R.id.U_TEL_OBJ);
		telInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		telInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		// The phone class brings up a phone-number keypad rather than a text keyboard.
		telInput.setInputType(InputType.TYPE_CLASS_PHONE);
		telInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		telInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
		telInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		telInput.setTextColor(0xFF333333);
		telInput.setHint("請輸入您的行動電話");
		telInput.setHintTextColor(0xFFCDCDCD);
		telInput.setOnEditorActionListener(new RegTelNextListener(this));		
		
	
		telAlert = (ImageView) this.findViewById(R.id.U_TEL_ALERT);
		telAlert.setImageResource(R.drawable.alert);
		telAlert.setVisibility(View.INVISIBLE);

		
		telBorder = this.findViewById(R.id.U_TEL_BR);
		telBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		telError = (TextView) this.findViewById(R.id.U_TEL_ERR_MSG);
		telError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		telError.setTextColor(0xFFFF0000);
		telError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);

		
		emailTitle = (TextView) this.findViewById(R.id.U_EMAIL_TITLE);
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		emailTitle.setTextColor(0xFF666666);
		emailTitle.setText("電子信箱");

	
		emailInput = (EditText) this.findViewById(R.id.U_EMAIL_OBJ);
		emailInput.setBackgroundDrawable(new ColorDrawable(0x00000000));
		emailInput.setPadding(0, (int) (5.0f * app.density), 0, (int) (5.0f * app.density));	
		emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Email is the last field: it uses IME_ACTION_DONE instead of Next, and no editor action
		// listener is attached, so the Done key gets the platform's default handling.
		emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		emailInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter(100) } );
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		emailInput.setTextColor(0xFF333333);
		emailInput.setHint("請輸入您的電子信箱");
		emailInput.setHintTextColor(0xFFCDCDCD);
		
		
		emailAlert = (ImageView) this.findViewById(R.id.U_EMAIL_ALERT);
		emailAlert.setImageResource(R.drawable.alert);
		emailAlert.setVisibility(View.INVISIBLE);

		
		emailBorder = this.findViewById(R.id.U_EMAIL_BR);
		emailBorder.setBackgroundColor(0xFFCCCCCC);
		
		
		emailError = (TextView) this.findViewById(R.id.U_EMAIL_ERR_MSG);
		emailError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
		emailError.setTextColor(0xFFFF0000);
		emailError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);


		sexTitle = (TextView) this.findViewById(R.id.U_SEX_TITLE);
		sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		sexTitle.setTextColor(0xFF666666);
		sexTitle.setText("性別");

		
		// Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
		// Only the right-hand corners are rounded by 5dp, matching the female button's place on
		// the right half.
		float [] femaleRadii = new float []
		{
			0.0f,
			0.0f,
			(5.0f * app.density),
			(5.0f * app.density),			
			(5.0f * app.density),
			(5.0f * app.density),
			
			0.0f,
			0.0f
		};
		
		
		// The three looks share a blue stroke of 1dp, truncated to whole pixels: transparent when
		// idle, faintly tinted when pressed, solid blue when selected.
		GradientDrawable femaleActive = new GradientDrawable();
		femaleActive.setColor(0x00000000);
		femaleActive.setCornerRadii(femaleRadii);
		femaleActive.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);		
		
		
		GradientDrawable femaleTouchState = new GradientDrawable();
		femaleTouchState.setColor(0x1A0088CC);
		femaleTouchState.setCornerRadii(femaleRadii);
		femaleTouchState.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);

		
		GradientDrawable femaleTouchPress = new GradientDrawable();
		femaleTouchPress.setColor(0xFF0088CC);
		femaleTouchPress.setCornerRadii(femaleRadii);
		femaleTouchPress.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);
		
		
		// Selected is listed first, so a selected button stays solid even while pressed. The
		// pressed look shows only on the unselected button, and the empty set is the fallback.
		StateListDrawable femaleButtonState = new StateListDrawable();
		femaleButtonState.addState(new int [] {android.R.attr.state_selected}, femaleTouchPress);
		femaleButtonState.addState(new int [] {android.R.attr.state_pressed}, femaleTouchState);		
		femaleButtonState.addState(new int []{}, femaleActive);
		
		
		femaleButton = (Button) this.findViewById(R.id.U_SEX_BTN_0);
		
		femaleButton.setBackgroundDrawable(femaleButtonState);
		femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		// Blue text suits the unselected outline look, while the selected button has white text on
		// solid blue. Any code that changes the selection must swap both text colors, as
		// resetForm() does.
		femaleButton.setTextColor(0xFF0088CC);
		femaleButton.setText("女");
		femaleButton.setPadding(0, 0, 0, 0);

		
		// Mirror of the female radii: top-left and bottom-left are rounded, since the male button
		// sits on the left half.
		float [] maleRadii = new float []
		{
			(5.0f * app.density),
			(5.0f * app.density),			
			0.0f,
			0.0f,
			0.0f,
			0.0f,
			
			(5.0f * app.density),
			(5.0f * app.density)
		};

		
		GradientDrawable maleActive = new GradientDrawable();
		maleActive.setColor(0x00000000);
		maleActive.setCornerRadii(maleRadii);
		maleActive.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);		
		
		
		GradientDrawable maleTouchState = new GradientDrawable();
		maleTouchState.setColor(0x1A0088CC);
		maleTouchState.setCornerRadii(maleRadii);
		maleTouchState.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);

		
		GradientDrawable maleTouchPress = new GradientDrawable();
		maleTouchPress.setColor(0xFF0088CC);
		maleTouchPress.setCornerRadii(maleRadii);
		maleTouchPress.setStroke
		(
			(int) (1.0f * app.density),
			0xFF0088CC
		);
		
		
		StateListDrawable maleButtonState = new StateListDrawable();
		maleButtonState.addState(new int [] {android.R.attr.state_selected}, maleTouchPress);
		maleButtonState.addState(new int [] {android.R.attr.state_pressed}, maleTouchState);		
		maleButtonState.addState(new int []{}, maleActive);
		
		
		maleButton = (Button) this.findViewById(R.id.U_SEX_BTN_1);
		
		maleButton.setBackgroundDrawable(maleButtonState);
		maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		maleButton.setTextColor(0xFFFFFFFF);
		maleButton.setText("男");
		maleButton.setPadding(0, 0, 0, 0);	
		
		
		// Male starts selected, matching sexSelection = 1 and the white text set just above.
		maleButton.setSelected(true);		

        agreeCheck = (CheckBox) this.findViewById(R.id.RULE_AGREE);
        
        
		// The spans below use fixed character offsets into this text: 6 to 10 covers the four
		// characters after the first space, and 13 to 18 the last five. Editing the sentence means
		// moving those offsets too.
		String ruleMessageText = "我同意接受 服務條款 和 隱私權政策";

        
		SpannableString messageString = new SpannableString(ruleMessageText);		

        
		// The URL is the first entry of app.pageModel.settings.serverUrls plus a fixed path, so
		// that list must hold at least one element when the form is built. Both link spans use
		// this same path.
		messageString.setSpan(new URLSpan(app.pageModel.settings.serverUrls.get(0) + "/index.phtml?PUT=up_terms"), 6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);	
		
		
		// The color spans mark the same ranges as the links. With INCLUSIVE_EXCLUSIVE, text
		// inserted at a span's start joins it and text at its end does not.
		messageString.setSpan(new ForegroundColorSpan(0xFF2263E6),6, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);	
		
		
		messageString.setSpan(new URLSpan(app.pageModel.settings.serverUrls.get(0) + "/index.phtml?PUT=up_terms"), 13, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);	
		
		
		messageString.setSpan(new ForegroundColorSpan(0xFF2263E6),13, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		
		ruleMessage = (TextView) this.findViewById(R.id.RULE_MESSAGE);
		ruleMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		ruleMessage.setText(messageString, TextView.BufferType.SPANNABLE);
		// LinkMovementMethod makes the URLSpans respond to taps; without it they would only be
		// colored.
		ruleMessage.setMovementMethod(LinkMovementMethod.getInstance());
		ruleMessage.setGravity(Gravity.CENTER_VERTICAL);
		
		
		systemError = (TextView) this.findViewById(R.id.SYS_ERR_MSG);
		// 12dp, slightly larger than the 10dp per-field error lines.
		systemError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		systemError.setTextColor(0xFFFF0000);
		systemError.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);

		
		// Background for the bottom bar; its position and its children's positions are set in
		// layoutViews().
		bottomBar = (AbsoluteLayout_V1) this.findViewById(R.id.LAST);
		bottomBar.setBackgroundColor(0xFFDADCE6);
		
		
		bottomMsgView = (AbsoluteLayout_V1) this.findViewById(R.id.LAST_MSG_VIEW);
		
		
		bottomMsgTitle = (TextView) this.findViewById(R.id.LAST_MSG_TITLE);
		bottomMsgTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		bottomMsgTitle.setTextColor(0xFF4D4D4D);
		bottomMsgTitle.setText("已經有帳號？");
		bottomMsgTitle.setGravity(android.view.Gravity.CENTER | Gravity.CENTER);

		
		StateListDrawable boldLinkState = new StateListDrawable();
		boldLinkState.addState(new int [] {android.R.attr.state_pressed}, touchState);
		boldLinkState.addState(new int []{}, buttonActive);
		
		
		goLogonButton = (Button) this.findViewById(R.id.GO_UID_LOGON_BTN);
		
		goLogonButton.setBackgroundDrawable(boldLinkState);
		goLogonButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		goLogonButton.setTextColor(0xFF1B34B3);
		goLogonButton.setText("立即登入");
		goLogonButton.setPadding(0, 0, 0, 0);

		
        // Created once here with its message text.
        progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage( "處理中" );

	} 

	
	// Recomputes size and position from the screen and insets; true if any of them changed.
	private boolean needsLayoutUpdate()
	{
		// The previous values are kept so the end can report whether any of the four changed.
		int oldX = this.originX;
		int oldY = this.originY;
		int oldW = this.viewWidth;
		int oldH = this.viewHeight;

		
		this.zoomLevel = app.getOrientationCode();

		
		// Orientation code "2" takes the screen dimensions crosswise. Example: a 1080 × 1920
		// screen gives viewWidth 1920 and viewHeight 1080; any other code keeps 1080 × 1920.
		if ( this.zoomLevel.equalsIgnoreCase("2") )
		{
			this.viewWidth = app.screenHeight;
			this.viewHeight = app.screenWidth;
		}
		else
		{
			this.viewWidth = app.screenWidth;
			this.viewHeight = app.screenHeight;
		}



		// Reserved space on the right and at the bottom is subtracted next. With playHRight 0 and
		// playHLast 100, 1080 × 1920 becomes 1080 × 1820.
		this.viewWidth = this.viewWidth - app.pageModel.settings.playHRight;
		this.viewHeight = this.viewHeight - app.pageModel.settings.playHLast;

		
		// Only the larger of the top bar height and the top inset comes off the height. Example:
		// topBarHeight 0 and topInset 24 subtract 24; 90 and 24 subtract 90; both zero subtract
		// nothing.
		if ( app.pageModel.settings.topBarHeight >= app.pageModel.settings.topInset )
		{
			this.viewHeight = this.viewHeight - app.pageModel.settings.topBarHeight;
		}
		else
		{
			
			if ( app.pageModel.settings.topInset > 0 )
			{
				this.viewHeight = this.viewHeight - app.pageModel.settings.topInset;
			}
		}


		// A visible panel sits at x 0, and a hidden one is parked at x viewWidth, fully right of
		// its own width. That is also where show() starts its slide.
		if ( this.visibleFlag.equalsIgnoreCase("1") )
		{
			this.originX = 0;
		}
		else
		{
			this.originX = this.viewWidth;
		}
		
		
		// When the inset is larger, the panel moves down by the difference. Example: topBarHeight
		// 0 and topInset 24 give originY 24, matching the 24 taken off the height.
		if ( app.pageModel.settings.topBarHeight < app.pageModel.settings.topInset )
		{
			this.originY = -app.pageModel.settings.topBarHeight + app.pageModel.settings.topInset;
		}
		else
		{
			this.originY = 0;
		}

		new StringBuilder()
		.append("_APP.W:")
		.append(app.screenWidth)
		.append(":_APP.H:")
		.append(app.screenHeight)
		.append(":this.W:")
		.append(this.viewWidth)
		.append(":this.H:")
		.append(this.viewHeight)
		.append(":this.X:")
		.append(this.originX)
		.append(":this.Y:")
		.append(this.originY)
		.append(":S:")
		.append(app.density)
		.append(":ZOON:")
		.append(this.zoomLevel)
		.append(":_APP._Model.APP.PLAY_H_LAST:")
		.append(app.pageModel.settings.playHLast)
		.append(":_APP._Model.APP.PLAY_H_RIGHT:")
		.append(app.pageModel.settings.playHRight);

		// A change in any of the four values means the panel's own layout params must be
		// rewritten.
		if
		(
			oldW != this.viewWidth ||
			oldH != this.viewHeight ||
			oldX != this.originX ||
			oldY != this.originY
		)
		{
			return(true);
		}
		else
		{
			return(false);
		}
	}

	
	/**
	 * Returns the form to its starting state: undoes what show() attached and restores each field,
	 * selection and marker to what init() set. It neither moves the panel nor changes visibleFlag.
	 */
	public final void resetForm()
	{
		
		// Removes both receivers that show() registered, so status broadcasts stop reaching this
		// form until the next show().
		LocalBroadcastManager.getInstance( this.getContext() ).unregisterReceiver(uidRegOkReceiver);
		LocalBroadcastManager.getInstance( this.getContext() ).unregisterReceiver(uidRegErrReceiver);

		
		// Listeners set by show() are detached, so taps on a reset form do nothing until show()
		// attaches them again.
		this.setOnClickListener(null);	
		this.backButton.setOnClickListener(null);
		this.submitButton.setOnClickListener(null);
		this.scrollView.setOnTouchListener(null);

		
		this.femaleButton.setOnClickListener(null);
		this.maleButton.setOnClickListener(null);
		

		this.goLogonButton.setOnClickListener(null);

		
		// Setting empty text clears each input; the length filters and hints set in init() stay in
		// place.
		this.nicknameInput.setText("");
		this.passwordInput.setText("");
		this.passwordRepeatInput.setText("");
		this.nameInput.setText("");
		this.telInput.setText("");
		this.emailInput.setText("");
		
		// Scrolls back to the top so the nickname field is in view when the form is shown again.
		this.scrollView.scrollTo(0, 0);
		

		// Restores the default selection together with the matching selected states and text
		// colors.
		this.sexSelection = 1;
		this.femaleButton.setSelected(false);
		this.femaleButton.setTextColor(0xFF0088CC);
		this.maleButton.setSelected(true);
		this.maleButton.setTextColor(0xFFFFFFFF);
		this.agreeCheck.setChecked(false);
		
		
		// Hides the alert strip only if it is currently visible.
		if ( this.alertView.getVisibility() == View.VISIBLE )
		{this.alertView.setVisibility(View.INVISIBLE);}
		
		
		// Each field's alert icon, underline color and error line go back to their init() values.
		this.nicknameAlert.setVisibility(View.INVISIBLE);
		this.nicknameBorder.setBackgroundColor(0xFFCCCCCC);
		this.nicknameError.setText("");
		
		
		this.passwordAlert.setVisibility(View.INVISIBLE);
		this.passwordBorder.setBackgroundColor(0xFFCCCCCC);
		this.passwordError.setText("");
		
	
		this.passwordRepeatAlert.setVisibility(View.INVISIBLE);
		this.passwordRepeatBorder.setBackgroundColor(0xFFCCCCCC);
		this.passwordRepeatError.setText("");
		
		
		this.nameAlert.setVisibility(View.INVISIBLE);
		this.nameBorder.setBackgroundColor(0xFFCCCCCC);
		this.nameError.setText("");
	
		
		this.telAlert.setVisibility(View.INVISIBLE);
		this.telBorder.setBackgroundColor(0xFFCCCCCC);
		this.telError.setText("");
		
		
		this.emailAlert.setVisibility(View.INVISIBLE);
		this.emailBorder.setBackgroundColor(0xFFCCCCCC);
		this.emailError.setText("");
		

		// Clears the form-wide message used for the AGREE status.
		this.systemError.setText("");
		
	}

	
	/**
	 * Receivers for the UID_REG_OK and UID_REG_ERR local broadcasts, built around this form.
	 * show() registers them and resetForm() unregisters them.
	 */
	private BroadcastReceiver uidRegOkReceiver = new RegSuccessReceiver
		(this);
	
	private BroadcastReceiver uidRegErrReceiver = new RegErrReceiver
		(this);
	
	/**
	 * Turns a status code from a broadcast Bundle into feedback. For field codes it focuses that
	 * input, shows its alert icon, turns its underline red and sets the message below it. Codes
	 * ending in _R get a duplicate message instead of a format one. The bundle must hold a STAT
	 * string, since getString's result is dereferenced directly.
	 */
	public final void showStatusError(Bundle bundle)
	{
		// Defaults used when STAT matches none of the cases below.
		String message = "系統錯誤！請稍候嘗試！";
		String level = "ERROR";
		
		// Matching ignores case. Example: STAT "nickname_r" skips this branch, matches the next
		// one, and marks the nickname field with the duplicate message.
		if ( bundle.getString("STAT").equalsIgnoreCase("NICKNAME") )
    	{
    		message = "會員帳號格式錯誤！";
    		level = "ERROR";
    		
    		this.nicknameInput.requestFocus();
    		
    		this.nicknameAlert.setVisibility(View.VISIBLE);
    		this.nicknameBorder.setBackgroundColor(0xFFFF0000);
    		
    		// Markers set here stay when a later status flags another field; only resetForm()
    		// clears them.
    		this.nicknameError.setText(message);
    	}		
		else if ( bundle.getString("STAT").equalsIgnoreCase("NICKNAME_R") )
    	{
    		message = "會員帳號重複！";
    		level = "ERROR";
    		
    		this.nicknameInput.requestFocus();
    		
    		this.nicknameAlert.setVisibility(View.VISIBLE);
    		this.nicknameBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.nicknameError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("PASSWORD") )
    	{
    		message = "會員密碼格式錯誤！";
    		level = "ERROR";
    		
    		this.passwordInput.requestFocus();
    		
    		this.passwordAlert.setVisibility(View.VISIBLE);
    		this.passwordBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.passwordError.setText(message);
    	}		
		else if ( bundle.getString("STAT").equalsIgnoreCase("PASSWORDR") )
    	{
    		message = "兩次輸入密碼不相同！";
    		level = "ERROR";
    		
    		this.passwordRepeatInput.requestFocus();
    		
    		this.passwordRepeatAlert.setVisibility(View.VISIBLE);
    		this.passwordRepeatBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.passwordRepeatError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("NAME") )
    	{
    		message = "暱稱格式錯誤！";
    		level = "ERROR";
    		
    		this.nameInput.requestFocus();
    		
    		this.nameAlert.setVisibility(View.VISIBLE);
    		this.nameBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.nameError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("NAME_R") )
    	{
    		message = "暱稱重複！";
    		level = "ERROR";
    		
    		this.nameInput.requestFocus();
    		
    		this.nameAlert.setVisibility(View.VISIBLE);
    		this.nameBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.nameError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("TEL") )
    	{
    		message = "行動電話格式錯誤！";
    		level = "ERROR";
    		
    		this.telInput.requestFocus();
    		
    		this.telAlert.setVisibility(View.VISIBLE);
    		this.telBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.telError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("TEL_R") )
    	{
    		message = "行動電話重複！";
    		level = "ERROR";
    		
    		this.telInput.requestFocus();
    		
    		this.telAlert.setVisibility(View.VISIBLE);
    		this.telBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.telError.setText(message);
    	}		
		else if ( bundle.getString("STAT").equalsIgnoreCase("EMAIL") )
    	{
    		message = "電子信箱格式錯誤！";
    		level = "ERROR";
    		
    		this.emailInput.requestFocus();
    		
    		this.emailAlert.setVisibility(View.VISIBLE);
    		this.emailBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.emailError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("EMAIL_R") )
    	{
    		message = "電子信箱重複！";
    		level = "ERROR";
    		
    		this.emailInput.requestFocus();
    		
    		this.emailAlert.setVisibility(View.VISIBLE);
    		this.emailBorder.setBackgroundColor(0xFFFF0000);
    		
    		this.emailError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("AGREE") )
    	{
    		// No field is focused for this code; the message goes to the form-wide error line as
    		// well as the alert.
    		message = "請勾選同意註冊條款！";
    		level = "ERROR";	
    		
    		this.systemError.setText(message);
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("NETWORK") )
    	{
    		// NETWORK and RE leave all fields untouched; RE is the only code sent with the INFO
    		// level.
    		message = "網路狀態異常！";
    		level = "ERROR";
    	}
		else if ( bundle.getString("STAT").equalsIgnoreCase("RE") )
    	{
    		message = "系統忙碌中，請稍候！";
    		level = "INFO";
    	}	
		

		// Every path, including unknown codes, ends by showing one alert with the chosen message
		// and level.
		this.alertView.showMessage(message, level);

		
		new StringBuilder()
		.append("SHOW_ERR")
		.append(":")
		.append("DATA:")
		.append(bundle);
	}

	
	/**
	 * Makes the form live: it marks the form visible, registers the two receivers, attaches the
	 * click and touch listeners, and starts the slide-in. resetForm() is the counterpart that
	 * removes the registrations and listeners.
	 */
	public final void show()
	{
		// Set first so that a layout pass during or after the slide keeps originX at 0.
		this.visibleFlag = "1";
		
		
		// From here on, broadcasts sent through LocalBroadcastManager in this process with action
		// UID_REG_OK or UID_REG_ERR reach the receivers.
		LocalBroadcastManager.getInstance( this.getContext() ).registerReceiver
		(this.uidRegOkReceiver, new IntentFilter("UID_REG_OK"));
		
		
		LocalBroadcastManager.getInstance( this.getContext() ).registerReceiver
		(this.uidRegErrReceiver, new IntentFilter("UID_REG_ERR"));
		

		
		this.setOnClickListener(rootClickListener);
		this.backButton.setOnClickListener(backClickListener);
		this.submitButton.setOnClickListener(submitClickListener);
		// A new touch listener instance is made on each show(); resetForm() removes it.
		this.scrollView.setOnTouchListener
		(
			new RegTouchListener
			(
				this
			)
		);
		
		
		this.femaleButton.setOnClickListener(femaleClickListener);
		this.maleButton.setOnClickListener(maleClickListener);
		

		this.goLogonButton.setOnClickListener(goLogonClickListener);

		
		// Slides the panel from viewWidth pixels right of its place back to it. viewWidth must
		// already come from a layout pass, or the offset is zero and nothing visibly moves.
		TranslateAnimation p = new TranslateAnimation
		(
			this.viewWidth, 0.0f,
			0.0f, 0.0f
		);
		
		// The slide-in listener receives this form and is notified as the animation starts and
		// ends.
		p.setAnimationListener
		(
			new RegFormSlideInListener
			(
				this
			)
		);
		
		p.setDuration(300);

		
		this.startAnimation(p);
		
	}

	
	/**
	 * Starts the slide-out: marks the form hidden, closes the keyboard if a view in
	 * app.loadingScreen has focus, and animates the panel viewWidth pixels to the right. It does
	 * not reset fields or remove receivers; resetForm() does that.
	 */
	public final void hide()
	{		
		// Set before the animation so that the next needsLayoutUpdate() parks originX at
		// viewWidth.
		this.visibleFlag = "0";


	
		// The focused view is looked up in app.loadingScreen's window, not only inside this panel,
		// so the keyboard closes for whichever field there has focus.
		View view = app.loadingScreen.getCurrentFocus();
		if (view != null)
		{
			InputMethodManager imm = (InputMethodManager) app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// Focus is cleared too, so no input in that window stays focused after the panel
			// leaves.
			view.clearFocus();
		}

		// Mirror of the slide-in: from the panel's place to viewWidth pixels right, also over 300
		// ms.
		TranslateAnimation p = new TranslateAnimation
		(
			0.0f, this.viewWidth,
			0.0f, 0.0f
		);
		
		p.setAnimationListener
		(
			new RegFormSlideOutListener
			(
				this
			)
		);
		
		p.setDuration(300);

		
		this.startAnimation(p);
	}
	
	
	/**
	 * Positions everything in pixels from viewWidth, viewHeight and app.density, converting dp by
	 * multiplying by density and truncating. The panel's own params change only when
	 * needsLayoutUpdate() reports a change, but every child is set on each call. When hideLast is
	 * set, it hides the bottom bar and returns before placing the bar's children.
	 */
	public final void layoutViews()
	{	
		AbsoluteLayoutParams p = null;
		
		// needsLayoutUpdate() runs on every call because it refreshes viewWidth and viewHeight,
		// which every child position below depends on, whether or not it reports a change.
		if ( this.needsLayoutUpdate() == true )
		{
			p = (AbsoluteLayoutParams) this.getLayoutParams();
			p.x = this.originX;
			p.y = this.originY;
			p.width = this.viewWidth;
			p.height = this.viewHeight;
			this.setLayoutParams(p);
		}

		
		// Header: back button at the top-left and submit at the top-right, each 55dp by 45dp. At
		// density 2 and viewWidth 720, submit sits at x 720 − 110 = 610.
		p = (AbsoluteLayoutParams) this.backButton.getLayoutParams();
		p.x = 0;
		p.y = 0;
		p.width = (int) (55.0f * app.density);
		p.height = (int) (45.0f * app.density);
		this.backButton.setLayoutParams(p);



		p = (AbsoluteLayoutParams) this.submitButton.getLayoutParams();
		p.x = this.viewWidth - (int) (55.0f * app.density);
		p.y = 0;
		p.width = (int) (55.0f * app.density);
		p.height = (int) (45.0f * app.density);
		this.submitButton.setLayoutParams(p);


		
		// The first value passed to the alert view equals the 45dp header height used below as the
		// scroll view's top.
		alertView.setAlertLayout( (int)(45.0f * app.density), this.viewWidth, (int)(30.0f * app.density) );

		
		// The scroll view fills the width below the header. Its height drops two 45dp bars, or
		// only the header when hideLast is set. Example: density 2 and viewHeight 1000 give 1000 −
		// 180 = 820, or 910 with hideLast.
		p = (AbsoluteLayoutParams) this.scrollView.getLayoutParams();
		p.x = 0;
		p.y = (int) (45.0f * app.density);
		p.width = this.viewWidth;
		p.height = this.viewHeight - (int) (45.0f * app.density) * 2;
		if (app.pageModel.settings.hideLast) {p.height = this.viewHeight - (int) (45.0f * app.density) * 1;}
		this.scrollView.setLayoutParams(p);


		

		
		p = (AbsoluteLayoutParams) this.nicknameTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.nicknameTitle.setLayoutParams(p);

		
		// Inputs, underlines and error lines span the width less a 30dp margin on each side; at
		// density 2 and viewWidth 720 that is 720 − 120 = 600.
		p = (AbsoluteLayoutParams) this.nicknameInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nicknameTitle.getLayoutParams()).y + this.nicknameTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.nicknameInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.nicknameAlert.getLayoutParams();
		// The 16dp alert icon sits at the right margin, centered vertically on the input. At
		// density 2 with the input at y 40 and 70 high, y = 40 + (70 − 32) / 2 = 59, and x = 720 −
		// 60 − 32 = 628 for viewWidth 720.
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nicknameInput.getLayoutParams()).y + ((this.nicknameInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.nicknameAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.nicknameBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nicknameInput.getLayoutParams()).y + this.nicknameInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.nicknameBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.nicknameError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nicknameBorder.getLayoutParams()).y + this.nicknameBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.nicknameError.setLayoutParams(p);		
		
		

		
		// The password group repeats the same stack, again starting from y 0; the repeat, name,
		// tel and email groups below follow it exactly.
		p = (AbsoluteLayoutParams) this.passwordTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.passwordTitle.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordTitle.getLayoutParams()).y + this.passwordTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.passwordInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordAlert.getLayoutParams();
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordInput.getLayoutParams()).y + ((this.passwordInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.passwordAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.passwordBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordInput.getLayoutParams()).y + this.passwordInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.passwordBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordBorder.getLayoutParams()).y + this.passwordBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.passwordError.setLayoutParams(p);		

		
		
		

		
		p = (AbsoluteLayoutParams) this.passwordRepeatTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.passwordRepeatTitle.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordRepeatInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordRepeatTitle.getLayoutParams()).y + this.passwordRepeatTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.passwordRepeatInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordRepeatAlert.getLayoutParams();
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordRepeatInput.getLayoutParams()).y + ((this.passwordRepeatInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.passwordRepeatAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.passwordRepeatBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordRepeatInput.getLayoutParams()).y + this.passwordRepeatInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.passwordRepeatBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.passwordRepeatError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.passwordRepeatBorder.getLayoutParams()).y + this.passwordRepeatBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.passwordRepeatError.setLayoutParams(p);						
		
		
		
		

		
		p = (AbsoluteLayoutParams) this.nameTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.nameTitle.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.nameInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nameTitle.getLayoutParams()).y + this.nameTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.nameInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.nameAlert.getLayoutParams();
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nameInput.getLayoutParams()).y + ((this.nameInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.nameAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.nameBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nameInput.getLayoutParams()).y + this.nameInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.nameBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.nameError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.nameBorder.getLayoutParams()).y + this.nameBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.nameError.setLayoutParams(p);	
		

		
		
		
		
		
		p = (AbsoluteLayoutParams) this.telTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.telTitle.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.telInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.telTitle.getLayoutParams()).y + this.telTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.telInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.telAlert.getLayoutParams();
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.telInput.getLayoutParams()).y + ((this.telInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.telAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.telBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.telInput.getLayoutParams()).y + this.telInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.telBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.telError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.telBorder.getLayoutParams()).y + this.telBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.telError.setLayoutParams(p);		
		
		
		
		
		
		
		
		p = (AbsoluteLayoutParams) this.emailTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.emailTitle.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.emailInput.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.emailTitle.getLayoutParams()).y + this.emailTitle.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (35.0f * app.density);
		this.emailInput.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.emailAlert.getLayoutParams();
		p.x = this.viewWidth - (int) (30.0f * app.density) - (int) (16.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.emailInput.getLayoutParams()).y + ((this.emailInput.getLayoutParams().height - (int) (16.0f * app.density)) / 2);
		p.width = (int) (16.0f * app.density);
		p.height = (int) (16.0f * app.density);
		this.emailAlert.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.emailBorder.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.emailInput.getLayoutParams()).y + this.emailInput.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (2.0f * app.density);
		this.emailBorder.setLayoutParams(p);

		
		p = (AbsoluteLayoutParams) this.emailError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.emailBorder.getLayoutParams()).y + this.emailBorder.getLayoutParams().height;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.emailError.setLayoutParams(p);		
		
		
		

		
		p = (AbsoluteLayoutParams) this.sexTitle.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (20.0f * app.density);
		this.sexTitle.setLayoutParams(p);

		
		// The row under the sex title is split into halves after the margins, 5dp below the title.
		// At density 2 and viewWidth 720, each half is 300 wide, male starts at 60 and female at
		// 60 + 300 = 360.
		p = (AbsoluteLayoutParams) this.femaleButton.getLayoutParams();
		p.x = (int) (30.0f * app.density) + (this.viewWidth - (int) (30.0f * app.density) * 2)/2;
		p.y = ((AbsoluteLayoutParams) this.sexTitle.getLayoutParams()).y + this.sexTitle.getLayoutParams().height + (int) (5.0f * app.density);
		p.width = (this.viewWidth - (int) (30.0f * app.density) * 2)/2;
		p.height = (int) (35.0f * app.density);
		this.femaleButton.setLayoutParams(p);
		
		
		p = (AbsoluteLayoutParams) this.maleButton.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = ((AbsoluteLayoutParams) this.sexTitle.getLayoutParams()).y + this.sexTitle.getLayoutParams().height + (int) (5.0f * app.density);
		p.width = (this.viewWidth - (int) (30.0f * app.density) * 2)/2;
		p.height = (int) (35.0f * app.density);
		this.maleButton.setLayoutParams(p);		
		
		
		
		

		// The checkbox starts 4dp left of the usual 30dp margin and is 38dp wide. The terms text
		// begins 40dp past the margin, and its width loses those 40dp too.
		p = (AbsoluteLayoutParams) this.agreeCheck.getLayoutParams();
		p.x = (int) (26.0f * app.density);
		p.y = 0;
		p.width = (int) (38.0f * app.density);
		p.height = (int) (35.0f * app.density);
		this.agreeCheck.setLayoutParams(p);
		
	
		p = (AbsoluteLayoutParams) this.ruleMessage.getLayoutParams();
		p.x = (int) (30.0f * app.density) + (int) (40.0f * app.density);
		p.y = 0;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2 - (int) (40.0f * app.density);
		p.height = (int) (35.0f * app.density);
		this.ruleMessage.setLayoutParams(p);
		
		
		// The form-wide error line uses the same margins and 25dp height as the per-field error
		// lines.
		p = (AbsoluteLayoutParams) this.systemError.getLayoutParams();
		p.x = (int) (30.0f * app.density);
		p.y = 0;
		p.width = this.viewWidth - (int) (30.0f * app.density) * 2;
		p.height = (int) (25.0f * app.density);
		this.systemError.setLayoutParams(p);		
		
		
		
		// With hideLast set, the method ends here and the bottom bar's children keep whatever
		// params they had; otherwise the bar is made visible and placed below.
		if ( app.pageModel.settings.hideLast ) {
			this.bottomBar.setVisibility(View.INVISIBLE); return;
		} else {
			this.bottomBar.setVisibility(View.VISIBLE);
		}


		// The bar fills the last 45dp of the panel, the space the scroll view's height left for
		// it.
		p = (AbsoluteLayoutParams) this.bottomBar.getLayoutParams();
		p.x = 0;
		p.y = this.viewHeight - (int) (45.0f * app.density);
		p.width = this.viewWidth;
		p.height = (int) (45.0f * app.density);
		this.bottomBar.setLayoutParams(p);
		

		p = (AbsoluteLayoutParams) this.bottomMsgView.getLayoutParams();
		// The 170dp message view is centered: at density 2 and viewWidth 720, x = (720 − 340) / 2
		// = 190. Its 90dp title and 80dp button fill it exactly.
		p.x = (this.viewWidth - (int) (170.0f * app.density))/2;
		p.y = 0;
		p.width = (int) (170.0f * app.density);
		p.height = (int) (45.0f * app.density);
		this.bottomMsgView.setLayoutParams(p);


		p = (AbsoluteLayoutParams) this.bottomMsgTitle.getLayoutParams();
		p.x = 0;
		p.y = 0;
		p.width = (int) (90.0f * app.density);
		p.height = (int) (45.0f * app.density);
		this.bottomMsgTitle.setLayoutParams(p);


		p = (AbsoluteLayoutParams) this.goLogonButton.getLayoutParams();
		p.x = (int) (90.0f * app.density);
		p.y = 0;
		p.width = (int) (80.0f * app.density);
		p.height = (int) (45.0f * app.density);
		this.goLogonButton.setLayoutParams(p);

	}

	
	/**
	 * Lighter pass for size changes. When needsLayoutUpdate() reports a change, it rewrites only
	 * the panel, the scroll view and the bottom bar; header and field rows stay where
	 * layoutViews() put them. With no change, it alters nothing.
	 */
	public final void relayout()
	{
		AbsoluteLayoutParams p = null;
		
		new StringBuilder()
		.append(":A0:this.W:")
		.append(this.viewWidth)
		.append(":this.H:")
		.append(this.viewHeight)
		.append(":this.X:")
		.append(this.originX)
		.append(":this.Y:")
		.append(this.originY);
		
		if ( this.needsLayoutUpdate() == true )
		{

			p = (AbsoluteLayoutParams) this.getLayoutParams();
			p.x = this.originX;
			p.y = this.originY;
			p.width = this.viewWidth;
			p.height = this.viewHeight;
			this.setLayoutParams(p);


			// Same scroll view formula as in layoutViews(): the header and bottom bar heights come
			// off, or only the header when hideLast is set.
			p = (AbsoluteLayoutParams) this.scrollView.getLayoutParams();
			p.x = 0;
			p.y = (int) (45.0f * app.density);
			p.width = this.viewWidth;
			p.height = this.viewHeight - (int) (45.0f * app.density) * 2;
			if (app.pageModel.settings.hideLast) {p.height = this.viewHeight - (int) (45.0f * app.density) * 1;}
			this.scrollView.setLayoutParams(p);



			// The hideLast branch here only hides the bar. Otherwise the bar's params are set
			// before it is made visible, so it never shows at its old place.
			if ( app.pageModel.settings.hideLast ) {
				this.bottomBar.setVisibility(View.INVISIBLE);
			} else {

				p = (AbsoluteLayoutParams) this.bottomBar.getLayoutParams();
				p.x = 0;
				p.y = this.viewHeight - (int) (45.0f * app.density);
				p.width = this.viewWidth;
				p.height = (int) (45.0f * app.density);
				this.bottomBar.setLayoutParams(p);


				this.bottomBar.setVisibility(View.VISIBLE);
			}

		}

		
		new StringBuilder()
		.append(":A1:this.W:")
		.append(this.viewWidth)
		.append(":this.H:")
		.append(this.viewHeight)
		.append(":this.X:")
		.append(this.originX)
		.append(":this.Y:")
		.append(this.originY);
	}

}
