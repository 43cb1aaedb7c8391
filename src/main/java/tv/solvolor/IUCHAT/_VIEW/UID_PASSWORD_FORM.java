/*
 * Builds and drives a full-panel form for asking the system for a member's password by account
 * name, email address or mobile number, which slides in from the right edge and back out.
 * Constructors fetch the app singleton and then call initViews, which inflates the layout and
 * styles every child. layoutPanels and updateRootLayout place the panel and its children in
 * absolute pixel coordinates that sizeChanged works out from screen size, reserved player space
 * and top insets. show sets stateFlag, registers local broadcast receivers for the UID_PASSWORD_OK
 * and UID_PASSWORD_ERR actions, attaches listeners and animates in; hide animates out, and when
 * that animation ends detach undoes all of it and resets the input state. showError turns a STAT
 * code from a Bundle into an alert and, for format errors, an inline mark on the input field.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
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
 * 會員密碼查詢表單
 */
public class UID_PASSWORD_FORM extends AbsoluteLayout_V1 {

    /**
     * Application singleton set by every constructor before initViews runs; it supplies density,
     * screen size, the orientation code, pageModel metrics and the loadingScreen used to hide the
     * keyboard.
     */
    APP app = null;
    
    /**
     * Last orientation code read in sizeChanged; the value "2" makes the panel swap screen width
     * and height.
     */
    public String zoom = "";
    /**
     * Panel geometry in pixels from the last sizeChanged call, compared against fresh values to
     * decide whether the root layout params must be rewritten. width is also the slide distance
     * for the show and hide animations, so it stays 0 until a layout pass has run.
     */
    public int width = 0;
    public int height = 0;
    public int leftPos = 0;
    public int topPos = 0;
    
    /**
     * "1" while shown and "0" while hidden. sizeChanged reads it to place the panel at x = 0 or
     * just off the right edge, so a change here moves the panel only on the next layoutPanels or
     * updateRootLayout call.
     */
    public String stateFlag = "0";
    
    /**
     * Raw map that only detach touches, clearing it on every close.
     */
    HashMap cache = new HashMap();

    /**
     * Constructor
     */
    public UID_PASSWORD_FORM(Context context) {
        super(context);
        
        // app must be set before initViews because initViews reads app.density for icon bounds,
        // padding, corner radii and stroke widths.
        this.app = (APP) APP.getInstance();
        
        this.initViews();
    }

    public UID_PASSWORD_FORM(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.app = (APP) APP.getInstance();
        
        this.initViews();
    }

    public UID_PASSWORD_FORM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.app = (APP) APP.getInstance();
        
        this.initViews();
    }

    public Button backButton = null;
    
    public Button submitButton = null;
    
    public ALERT_1 alert = null;
    
    public ScrollView mainScroll = null;
    
    public Button nicknameButton = null;
    
    public Button emailButton = null;
    
    public Button telButton = null;
    
    public int count = 0;
    
    public TextView titleView = null;
    
    public EditText inputField = null;
    
    public ImageView alertIcon = null;

    public View divider = null;
    
    /**
     * Account mode uses the 20-character array; email and phone modes swap in the 100-character
     * one through setFilters.
     */
    public InputFilter[] filters20 = new InputFilter[]{ new InputFilter.LengthFilter(20) };  // limit input to 20 characters
    
    public InputFilter[] filters100 = new InputFilter[]{ new InputFilter.LengthFilter(100) };  // limit input to 100 characters

    public TextView errorView = null;   // error message view
    
    public TextView hintView = null;
    
    public ProgressDialog progressDialog = null;
    
    /**
     * Inflates the form layout into this view and styles each child. The panel starts INVISIBLE,
     * and nothing is wired to listeners or receivers until show runs.
     */
    private void initViews() {
        inflate(this.getContext(), R.layout.uid_password_form, this);
        this.setVisibility(android.view.View.INVISIBLE);
        this.setBackgroundColor(0xFFFFFFFF);
        
        GradientDrawable drawable1 = new GradientDrawable();  // 底色
        drawable1.setColor(0x00000000);  // transparent
        GradientDrawable drawable2 = new GradientDrawable();  // 底色 (pressed)
        drawable2.setColor(0x66888888);
        // A StateListDrawable returns the first entry whose states match, and the empty state set
        // matches everything, so the pressed entry must be added before the default or it would
        // never be seen.
        StateListDrawable buttonDrawable = new StateListDrawable();  // onTouch backbutton
        buttonDrawable.addState(new int[] {android.R.attr.state_pressed}, drawable2);
        buttonDrawable.addState(new int[] { }, drawable1);
        Drawable imgDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first; at
        // density 3.0 the icon is 72 by 72 pixels.
        imgDrawable.setBounds(0, 0, (int)(24 * app.density), (int)(24 * app.density));
        this.backButton = (Button) this.findViewById(R.id.BACK_BTN);
        this.backButton.setBackgroundDrawable(buttonDrawable);
        this.backButton.setCompoundDrawables(imgDrawable, null, null, null);  // 前景
        // Left padding of 15.5 dp shifts the back icon inward; at density 2.0 that is 31 pixels.
        this.backButton.setPadding((int)(app.density*31/2), 0, 0, 0);  // 前景位置微調
        
        StateListDrawable buttonDrawable2 = new StateListDrawable();  // onTouch submitButton
        buttonDrawable2.addState(new int[] {android.R.attr.state_pressed}, drawable2);
        buttonDrawable2.addState(new int[] { }, drawable1);
        this.submitButton = (Button) this.findViewById(R.id.UID_PASSWORD_BTN);
        this.submitButton.setBackgroundDrawable(buttonDrawable2);
        this.submitButton.setTextSize(1, 14);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.submitButton.setTextColor(0xFFFFFFFF);
        this.submitButton.setText("送出");
        this.submitButton.setPadding(0, 0, 0, 0);   // 前景位置微調
        
        this.alert = (ALERT_1) this.findViewById(R.id.ALERT);
        
        this.mainScroll = (ScrollView) this.findViewById(R.id.MAIN);
        
        // GradientDrawable corner radii come as four x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so only the first and last pairs are 5 dp and only the left
        // corners round.
        float[] outRaddi0 = new float[] { app.density*5, app.density*5, 0, 0, 0, 0, app.density*5, app.density*5 };  // 圓角
        GradientDrawable drawable5 = new GradientDrawable();    // NICKNAME: 透明底藍框(左側圓角)
        drawable5.setColor(0x00000000);
        drawable5.setCornerRadii(outRaddi0);
        // Stroke width is 1 dp truncated to whole pixels, so densities 1.0 to 1.99 all give a
        // 1-pixel border.
        drawable5.setStroke((int)app.density, 0xFF0088CC);
        GradientDrawable drawable6 = new GradientDrawable();    // NICKNAME: 透明底藍框(左側圓角)_Pressed
        drawable6.setColor(0x1A0088CC);
        drawable6.setCornerRadii(outRaddi0);
        drawable6.setStroke((int)app.density, 0xFF0088CC);
        GradientDrawable drawable7 = new GradientDrawable();    // NICKNAME: 藍底(左側圓角)
        drawable7.setColor(0xFF0088CC);
        drawable7.setCornerRadii(outRaddi0);
        drawable7.setStroke((int)app.density, 0xFF0088CC);
        StateListDrawable buttonDrawable0 = new StateListDrawable();  // onTouch nicknameButton
        // Selected is added before pressed, so the tab that is selected keeps its solid fill even
        // while it is being pressed.
        buttonDrawable0.addState(new int[] {android.R.attr.state_selected}, drawable7);
        buttonDrawable0.addState(new int[] {android.R.attr.state_pressed}, drawable6);
        buttonDrawable0.addState(new int[] { }, drawable5);
        this.nicknameButton = (Button) this.findViewById(R.id.INPUT_METHOD_NICKNAME);
        this.nicknameButton.setBackgroundDrawable(buttonDrawable0);
        this.nicknameButton.setTextSize(1, 13);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.nicknameButton.setTextColor(0xFFFFFFFF);
        this.nicknameButton.setText("會員帳號查詢");
        this.nicknameButton.setPadding(0, 0, 0, 0);   // 前景位置微調
        // The account tab starts selected, which matches the initial title, hint, 20-character
        // filter and white text set below; the other two tabs start with blue text on a clear
        // fill.
        this.nicknameButton.setSelected(true);
        GradientDrawable drawable8 = new GradientDrawable();    // EMAIL: 透明底藍框
        drawable8.setColor(0x00000000);
        drawable8.setStroke((int)app.density, 0xFF0088CC);
        GradientDrawable drawable9 = new GradientDrawable();    // EMAIL: 透明底藍框_Pressed
        drawable9.setColor(0x1A0088CC);
        drawable9.setStroke((int)app.density, 0xFF0088CC);
        // The middle tab sets no corner radii, so its corners stay square between the rounded
        // outer tabs.
        GradientDrawable drawable10 = new GradientDrawable();    // EMAIL: 藍底
        drawable10.setColor(0xFF0088CC);
        drawable10.setStroke((int)app.density, 0xFF0088CC);
        StateListDrawable buttonDrawable1 = new StateListDrawable();  // onTouch emailButton
        buttonDrawable1.addState(new int[] {android.R.attr.state_selected}, drawable10);
        buttonDrawable1.addState(new int[] {android.R.attr.state_pressed}, drawable9);
        buttonDrawable1.addState(new int[] { }, drawable8);
        this.emailButton = (Button) this.findViewById(R.id.INPUT_METHOD_EMAIL);
        this.emailButton.setBackgroundDrawable(buttonDrawable1);
        this.emailButton.setTextSize(1, 13);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.emailButton.setTextColor(0xFF0088CC);
        this.emailButton.setText("電子信箱查詢");
        this.emailButton.setPadding(0, 0, 0, 0);   // 前景位置微調
        // Mirror of the left tab's radii: only the top-right and bottom-right pairs are 5 dp.
        float[] outRaddi1 = new float[] { 0, 0, app.density*5, app.density*5, app.density*5, app.density*5, 0, 0 };  // 圓角
        GradientDrawable drawable11 = new GradientDrawable();    // TEL: 透明底藍框(右側圓角)
        drawable11.setColor(0x00000000);
        drawable11.setCornerRadii(outRaddi1);
        drawable11.setStroke((int)app.density, 0xFF0088CC);
        GradientDrawable drawable12 = new GradientDrawable();    // TEL: 透明底藍框(右側圓角)_Pressed
        drawable12.setColor(0x1A0088CC);
        drawable12.setCornerRadii(outRaddi1);
        drawable12.setStroke((int)app.density, 0xFF0088CC);
        GradientDrawable drawable13 = new GradientDrawable();    // TEL: 藍底(右側圓角)
        drawable13.setColor(0xFF0088CC);
        drawable13.setCornerRadii(outRaddi1);
        drawable13.setStroke((int)app.density, 0xFF0088CC);
        StateListDrawable buttonDrawable3 = new StateListDrawable();  // onTouch telButton
        buttonDrawable3.addState(new int[] {android.R.attr.state_selected}, drawable13);
        buttonDrawable3.addState(new int[] {android.R.attr.state_pressed}, drawable12);
        buttonDrawable3.addState(new int[] { }, drawable11);
        this.telButton = (Button) this.findViewById(R.id.INPUT_METHOD_TEL);
        this.telButton.setBackgroundDrawable(buttonDrawable3);
        this.telButton.setTextSize(1, 13);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.telButton.setTextColor(0xFF0088CC);
        this.telButton.setText("行動電話查詢");
        this.telButton.setPadding(0, 0, 0, 0);   // 前景位置微調
        this.titleView = (TextView) this.findViewById(R.id.INPUT_TITLE);
        this.titleView.setTextSize(1, 14);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.titleView.setTextColor(0xFF666666);
        this.titleView.setText("使用會員帳號查詢");
        this.inputField = (EditText) this.findViewById(R.id.INPUT_OBJ);
        this.inputField.setBackgroundDrawable(new ColorDrawable(0x00000000));  // 透明
        this.inputField.setPadding(0, (int)(app.density*5), 0, (int)(app.density*5));
        // The visible-password variation keeps typed characters shown in clear text while using
        // the text keyboard for account names.
        this.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Shows a Done action on the keyboard and keeps the editor from switching to the
        // full-screen extract view in landscape.
        this.inputField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.inputField.setFilters(this.filters20);
        this.inputField.setTextSize(1, 14);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.inputField.setTextColor(0xFF333333);
        this.inputField.setHint("請輸入您的會員帳號");
        this.inputField.setHintTextColor(0xFFCDCDCD);
        this.alertIcon = (ImageView) this.findViewById(R.id.INPUT_ALERT);
        this.alertIcon.setImageResource(R.drawable.alert);
        // Stays hidden until showError flags a format error; every tab switch and detach hide it
        // again.
        this.alertIcon.setVisibility(android.view.View.INVISIBLE);
        this.divider = this.findViewById(R.id.INPUT_BR);
        this.divider.setBackgroundColor(0xFFCCCCCC);
        this.errorView = (TextView) this.findViewById(R.id.SYS_ERR_MSG);
        this.errorView.setTextSize(1, 12);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.errorView.setTextColor(0xFFFF0000);
        this.errorView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.hintView = (TextView) this.findViewById(R.id.INPUT_HINT);
        this.hintView.setTextSize(1, 12);  // 1 = DIP 單位 (數值不需乘上 ANDROID_DENSITY)
        this.hintView.setTextColor(0xFF0088CC);
        this.hintView.setText("請輸入您的會員帳號，系統會自動查詢您的會員密碼，並將密碼寄送到您註冊時所使用的電子信箱中");
        this.hintView.setGravity(Gravity.CENTER_VERTICAL);
        // Progress Dialog
        this.progressDialog = new ProgressDialog(this.getContext());
        this.progressDialog.setMessage("處理中");
    }

    /**
     * Recomputes width, height, leftPos and topPos from the app's current metrics and returns true
     * if any of the four changed. Example, portrait 1080 x 1920, playHRight 0, playHLast 608,
     * topBarHeight 0, topInset 72: width 1080, height 1920 - 608 - 72 = 1240, topPos 72, and
     * leftPos 0 when shown or 1080 when hidden.
     */
    private boolean sizeChanged() {
        boolean flag = false;
        // Old values are saved before the fields are overwritten, because the final comparison
        // needs both.
        int leftPos1 = this.leftPos;
        int topPos1 = this.topPos;
        int w1 = this.width;
        int h1 = this.height;
        
        this.zoom = this.app.getOrientationCode();
        // Orientation code "2" swaps the roles of screenWidth and screenHeight, so width always
        // follows the orientation the app reports.
        if (this.zoom.equalsIgnoreCase("2")) {
            this.width = this.app.screenHeight;
            this.height = this.app.screenWidth;
        } else {
            this.width = this.app.screenWidth;
            this.height = this.app.screenHeight;
        }
        
        
        // 撥放器對應位置
        this.width = this.width - this.app.pageModel.appModel.playHRight;  // 保留撥放器空間
        this.height = this.height - this.app.pageModel.appModel.playHLast;  // 保留撥放器空間
        // Subtracts whichever is larger, the top bar or the top inset; the bar wins a tie, and
        // nothing is taken off when the inset is not positive and the bar is smaller than it.
        if (this.app.pageModel.appModel.topBarHeight >= this.app.pageModel.appModel.topInset) {
            this.height = this.height - this.app.pageModel.appModel.topBarHeight;
        } else if (this.app.pageModel.appModel.topInset>0) {
            this.height = this.height - this.app.pageModel.appModel.topInset;
        }
        
        // A shown panel sits at x = 0; a hidden one is parked exactly one panel width to the
        // right, off screen.
        if (this.stateFlag.equalsIgnoreCase("1")) {
            this.leftPos = 0;
        } else {
            this.leftPos = this.width;
        }
        
        // When the inset is taller than the bar, the panel moves down by the difference; with bar
        // 40 and inset 72 it moves down 32 pixels.
        if (this.app.pageModel.appModel.topBarHeight < this.app.pageModel.appModel.topInset) {
            this.topPos = -this.app.pageModel.appModel.topBarHeight + this.app.pageModel.appModel.topInset;
        } else {
            this.topPos = 0;
        }
        // debug message, not output
        new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight)
                .append(":this.W:").append(this.width).append(":this.H:").append(this.height)
                .append(":this.X:").append(this.leftPos).append(":this.Y:").append(this.topPos)
                .append(":S:").append(app.density)
                .append(":ZOON:").append(this.zoom)
                .append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appModel.playHLast)
                .append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appModel.playHRight);
        
        // True on any change, so callers rewrite the root params only when needed; a second call
        // with unchanged metrics returns false.
        flag = ((w1 != this.width) || (h1 != this.height) || (leftPos1 != this.leftPos) || (topPos1 != this.topPos));
        return flag;
    }
    
    public static void noop() {}
    
    // 0. onClick Root (隱藏鍵盤)
    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            android.view.inputmethod.InputMethodManager imm = (InputMethodManager)UID_PASSWORD_FORM.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(UID_PASSWORD_FORM.this.inputField.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    };
    
    // 0. onTouch MainScroll
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });
    
    // 1. click backbutton to close form
    private View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View view) {
            UID_PASSWORD_FORM.this.hide();
        }
    };
    
    // 2. click submit to look up the password
    private View.OnClickListener submitListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Input is trimmed, so an entry of only spaces counts as empty.
            String s2 = UID_PASSWORD_FORM.this.inputField.getText().toString().trim();
            //1.檢查是否輸入
            if (s2.equalsIgnoreCase("")) {
                // Empty input shows a warning alert and returns before the keyboard is touched, so
                // the keyboard stays up for correction.
                UID_PASSWORD_FORM.this.alert.showMessage("請輸入您的會員帳號", "WARN");
                return;
            }
            
            //2.隱藏鍵盤
            if (UID_PASSWORD_FORM.this.inputField.hasFocus()) {
                // Hides the keyboard only if inputField has focus; "input_method" is the same
                // service name as Context.INPUT_METHOD_SERVICE.
                InputMethodManager localInputMethodManager = (InputMethodManager)UID_PASSWORD_FORM.this.getContext().getSystemService("input_method");
                localInputMethodManager.hideSoftInputFromWindow(UID_PASSWORD_FORM.this.inputField.getWindowToken(), 0);
            }
        }
    };
    
    // 3. click nicknameButton
    private View.OnClickListener nicknameListener = new View.OnClickListener() {
        // Switches the form to account mode: it selects this tab, clears the other two, swaps text
        // colors, and sets the 20-character filter, title, hint and explanation. It also clears
        // any inline error left by showError.
        public void onClick(View view) {
            // Returning early on a repeat tap keeps the typed text and error state from being
            // wiped.
            if (UID_PASSWORD_FORM.this.nicknameButton.isSelected()) return;     // 避免重複點選
            UID_PASSWORD_FORM.this.nicknameButton.setSelected(true);
            UID_PASSWORD_FORM.this.emailButton.setSelected(false);
            UID_PASSWORD_FORM.this.telButton.setSelected(false);
            UID_PASSWORD_FORM.this.nicknameButton.setTextColor(0xFFFFFFFF);
            UID_PASSWORD_FORM.this.emailButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.telButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.titleView.setText("使用會員帳號查詢");
            // Text is cleared before the filter changes, because setFilters applies only to later
            // edits and would leave up to 100 characters from email or phone mode in the field.
            UID_PASSWORD_FORM.this.inputField.setText("");
            UID_PASSWORD_FORM.this.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            UID_PASSWORD_FORM.this.inputField.setFilters(UID_PASSWORD_FORM.this.filters20);
            UID_PASSWORD_FORM.this.inputField.setHint("請輸入您的會員帳號");
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.INVISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFCCCCCC);
            UID_PASSWORD_FORM.this.errorView.setText("");
            UID_PASSWORD_FORM.this.hintView.setText("請輸入您的會員帳號，系統會自動查詢您的會員密碼，並將密碼寄送到您註冊時所使用的電子信箱中");
        }
    };
    
    // 4. click emailButton
    private View.OnClickListener emailListener = new View.OnClickListener() {
        // Email mode: email keyboard layout without suggestions and the 100-character limit, with
        // the same selection, color and error reset as the other tabs.
        public void onClick(View view) {
            if (UID_PASSWORD_FORM.this.emailButton.isSelected()) return;     // 避免重複點選
            UID_PASSWORD_FORM.this.nicknameButton.setSelected(false);
            UID_PASSWORD_FORM.this.emailButton.setSelected(true);
            UID_PASSWORD_FORM.this.telButton.setSelected(false);
            UID_PASSWORD_FORM.this.nicknameButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.emailButton.setTextColor(0xFFFFFFFF);
            UID_PASSWORD_FORM.this.telButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.titleView.setText("使用電子信箱查詢");
            UID_PASSWORD_FORM.this.inputField.setText("");
            UID_PASSWORD_FORM.this.inputField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            UID_PASSWORD_FORM.this.inputField.setFilters(UID_PASSWORD_FORM.this.filters100);
            UID_PASSWORD_FORM.this.inputField.setHint("請輸入您的電子信箱");
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.INVISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFCCCCCC);
            UID_PASSWORD_FORM.this.errorView.setText("");
            UID_PASSWORD_FORM.this.hintView.setText("請輸入您所註冊使用的電子信箱，系統會自動查詢您的會員密碼，並將密碼寄送到您註冊時所使用的電子信箱中");
        }
    };
    
    // 5. click telButton
    private View.OnClickListener telListener = new View.OnClickListener() {
        // Phone mode: visible-password text input without suggestions and the 100-character limit.
        // The explanation says the password is sent to the registered phone rather than by email.
        public void onClick(View view) {
            if (UID_PASSWORD_FORM.this.telButton.isSelected()) return;     // 避免重複點選
            UID_PASSWORD_FORM.this.nicknameButton.setSelected(false);
            UID_PASSWORD_FORM.this.emailButton.setSelected(false);
            UID_PASSWORD_FORM.this.telButton.setSelected(true);
            UID_PASSWORD_FORM.this.nicknameButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.emailButton.setTextColor(0xFF0088CC);
            UID_PASSWORD_FORM.this.telButton.setTextColor(0xFFFFFFFF);
            UID_PASSWORD_FORM.this.titleView.setText("使用行動電話查詢");
            UID_PASSWORD_FORM.this.inputField.setText("");
            UID_PASSWORD_FORM.this.inputField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            UID_PASSWORD_FORM.this.inputField.setFilters(UID_PASSWORD_FORM.this.filters100);
            UID_PASSWORD_FORM.this.inputField.setHint("請輸入您的行動電話");
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.INVISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFCCCCCC);
            UID_PASSWORD_FORM.this.errorView.setText("");
            UID_PASSWORD_FORM.this.hintView.setText("請輸入您所註冊使用的行動電話，系統會自動查詢您的會員密碼，在查詢成功時系統會將密碼傳送到您註冊的行動電話中");
        }
    };
    
    // 6. OK Broadcast
    private BroadcastReceiver okReceiver = new PasswordOkReceiver(this);
    
    // 7. Error Broadcast
    private BroadcastReceiver errReceiver = new PasswordErrReceiver(this);
    
    /**
     * Inner class so it can reach this form's gestureDetector; show attaches a new instance to
     * mainScroll and detach removes it.
     */
    private class PasswordFormTouchListener implements View.OnTouchListener {
        private PasswordFormTouchListener() {}
        
        public boolean onTouch(View view, MotionEvent event) {
            return UID_PASSWORD_FORM.this.gestureDetector.onTouchEvent(event);
        }
    }
    
    /**
     * Public Methods
     */
    public final void detach() {
        // unregister
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.okReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.errReceiver);
        // listener
        this.setOnClickListener(null);
        this.backButton.setOnClickListener(null);
        this.submitButton.setOnClickListener(null);
        this.mainScroll.setOnTouchListener(null);
        this.nicknameButton.setOnClickListener(null);
        this.emailButton.setOnClickListener(null);
        this.telButton.setOnClickListener(null);
        // reset
        this.cache.clear();
        this.inputField.setText("");
        this.mainScroll.scrollTo(0, 0);
        // The alert is hidden only when it is currently visible, so an already hidden alert is
        // left alone.
        if (this.alert.getVisibility() == android.view.View.VISIBLE) {
            this.alert.setVisibility(android.view.View.INVISIBLE);
        }
        this.alertIcon.setVisibility(android.view.View.INVISIBLE);
        this.divider.setBackgroundColor(0xFFCCCCCC);
        this.errorView.setText("");
    }
    
    /**
     * Maps data's STAT string, compared without case, to an alert message and level. NICKNAME,
     * EMAIL and TEL are format errors that also focus the field, show the icon, turn the divider
     * red and fill errorView. TIME and NETWORK only raise the alert, RE uses level INFO, and any
     * other code falls back to the generic system error at ERROR. data and its STAT value must not
     * be null. Example: STAT "time" shows the one-query-per-hour message and leaves the field
     * untouched.
     */
    public final void showError(Bundle data) {
        String errMsg = "系統錯誤！請稍候嘗試！";
        String msgLevel = "ERROR";
        if (data.getString("STAT").equalsIgnoreCase("NICKNAME")) {
            errMsg = "會員帳號格式錯誤！";
            msgLevel = "ERROR";
            // 直接在輸入欄提示
            UID_PASSWORD_FORM.this.inputField.requestFocus();
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.VISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFFF0000);
            UID_PASSWORD_FORM.this.errorView.setText("會員帳號格式錯誤！");
        } else if (data.getString("STAT").equalsIgnoreCase("EMAIL")) {
            errMsg = "電子信箱格式錯誤！";
            msgLevel = "ERROR";
            // 直接在輸入欄提示
            UID_PASSWORD_FORM.this.inputField.requestFocus();
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.VISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFFF0000);
            UID_PASSWORD_FORM.this.errorView.setText("電子信箱格式錯誤！");
        } else if (data.getString("STAT").equalsIgnoreCase("TEL")) {
            errMsg = "行動電話格式錯誤！";
            msgLevel = "ERROR";
            // 直接在輸入欄提示
            UID_PASSWORD_FORM.this.inputField.requestFocus();
            UID_PASSWORD_FORM.this.alertIcon.setVisibility(android.view.View.VISIBLE);
            UID_PASSWORD_FORM.this.divider.setBackgroundColor(0xFFFF0000);
            UID_PASSWORD_FORM.this.errorView.setText("行動電話格式錯誤！");
        } else if (data.getString("STAT").equalsIgnoreCase("TIME")) {
            errMsg = "1小時內只能查詢一次！";
            msgLevel = "ERROR";
        } else if (data.getString("STAT").equalsIgnoreCase("NETWORK")) {
            errMsg = "網路狀態異常！";
            msgLevel = "ERROR";
        } else if (data.getString("STAT").equalsIgnoreCase("RE")) {
            errMsg = "系統忙碌中，請稍候！";
            msgLevel = "INFO";
        }
        this.alert.showMessage(errMsg, msgLevel);
        // debug message, not output
        new StringBuilder("SHOW_ERR:DATA:").append(data);
    }
    
    /**
     * Marks the form shown, registers both receivers, attaches listeners to the root, buttons,
     * tabs and scroll view, and slides the panel in from the right. Each call should be paired
     * with hide so detach can unregister what was registered here.
     */
    public final void show() {
        this.stateFlag = "1";
        // register
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.okReceiver, new IntentFilter("UID_PASSWORD_OK"));
        LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.errReceiver, new IntentFilter("UID_PASSWORD_ERR"));
        // listener
        this.setOnClickListener(new UidPasswordHideKeyboardListener(this));
        this.backButton.setOnClickListener(this.backListener);
        this.submitButton.setOnClickListener(new UidPasswordSearchListener(this));
        this.mainScroll.setOnTouchListener(new PasswordFormTouchListener());
        this.nicknameButton.setOnClickListener(new UidPasswordNicknameTabListener(this));
        this.emailButton.setOnClickListener(new UidPasswordEmailTabListener(this));
        this.telButton.setOnClickListener(new UidPasswordTelTabListener(this));
        // Starts offset by one panel width and moves to 0 over 300 ms; width comes from the last
        // layout pass, so layoutPanels or updateRootLayout should run before the first show.
        Animation moveanimation = new TranslateAnimation(this.width, 0, 0, 0);
        moveanimation.setAnimationListener(new UidPasswordShowAnimationListener(this));
        moveanimation.setDuration(300);
        this.startAnimation(moveanimation);
    }
    
    
    
    /**
     * Marks the form hidden, drops the keyboard and focus from whatever view the loadingScreen
     * reports as focused, and slides the panel right by its width over 300 ms.
     */
    public final void hide() {
        this.stateFlag = "0";
        // Hide InputMethod
        android.view.View currentFocusView = this.app.loadingScreen.getCurrentFocus();
        // getCurrentFocus can return null when nothing has focus, and then the keyboard step is
        // skipped.
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager)this.app.loadingScreen.getSystemService("input_method");
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
            currentFocusView.clearFocus();
        }
        Animation moveanimation = new TranslateAnimation(0, this.width, 0, 0);
        moveanimation.setAnimationListener(new Animation.AnimationListener() {
            // detach and INVISIBLE are deferred to the end of the animation, so the panel stays
            // drawn and still holds its receivers while it slides out.
            public void onAnimationEnd(Animation a) {
                UID_PASSWORD_FORM.this.detach();
                UID_PASSWORD_FORM.this.setVisibility(android.view.View.INVISIBLE);
            }
            public void onAnimationRepeat(Animation a) {}
            public void onAnimationStart(Animation a) {}
        });
        moveanimation.setDuration(300);
        this.startAnimation(moveanimation);
    }
    
    /**
     * Full layout pass: the root params are rewritten only when sizeChanged reports a change, but
     * every child is repositioned on each call. All sizes are dp values times density, truncated
     * to pixels.
     */
    public final void layoutPanels() {
        // screen size
        if (this.sizeChanged()) {
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this.getLayoutParams();
            lp.x = this.leftPos;
            lp.y = this.topPos;
            lp.width = this.width;
            lp.height = this.height;
            this.setLayoutParams(lp);
        }
        AbsoluteLayoutParams lp;
        // 1. back btn
        lp = (AbsoluteLayoutParams)this.backButton.getLayoutParams();
        lp.x = 0;
        lp.y = 0;
        lp.width = (int)(55*this.app.density);
        lp.height = (int)(45*this.app.density);
        this.backButton.setLayoutParams(lp);
        // 2. submit btn
        lp = (AbsoluteLayoutParams)this.submitButton.getLayoutParams();
        // Right-aligned: at width 1080 and density 3.0 the 165-pixel submit button starts at x =
        // 915.
        lp.x = this.width - (int)(55*this.app.density);
        lp.y = 0;
        lp.width = (int)(55*this.app.density);
        lp.height = (int)(45*this.app.density);
        this.submitButton.setLayoutParams(lp);
        // 3. alert
        this.alert.setAlertLayout((int)(45*this.app.density), this.width, (int)(30*this.app.density));
        // 4. mainscroll
        lp = (AbsoluteLayoutParams)this.mainScroll.getLayoutParams();
        lp.x = 0;
        lp.y = (int)(45*this.app.density);
        lp.width = this.width;
        // The scroll area starts below the 45 dp header row and takes the rest of the height: 1240
        // - 135 = 1105 at density 3.0.
        lp.height = this.height - (int)(45*this.app.density);
        this.mainScroll.setLayoutParams(lp);
        // 5. nickname button
        lp = (AbsoluteLayoutParams)this.nicknameButton.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        lp.y = 0;
        // Three tabs share the width left after two 30 dp margins, using integer division; at
        // width 1080 and density 3.0 each is (1080 - 180) / 3 = 300 pixels.
        lp.width = (this.width-((int)(30*this.app.density))*2)/3;
        lp.height = (int)(35*this.app.density);
        this.nicknameButton.setLayoutParams(lp);
        // 6. email button
        lp = (AbsoluteLayoutParams)this.emailButton.getLayoutParams();
        // The second tab starts one tab width past the left margin: 90 + 300 = 390.
        lp.x = (int)(30*this.app.density) + (this.width-((int)(30*this.app.density))*2)/3;
        lp.y = 0;
        lp.width = (this.width-((int)(30*this.app.density))*2)/3;
        lp.height = (int)(35*this.app.density);
        this.emailButton.setLayoutParams(lp);
        // 7. tel button
        lp = (AbsoluteLayoutParams)this.telButton.getLayoutParams();
        // The third tab starts two tab widths past the margin: 90 + 600 = 690. With a width like
        // 1081, the one leftover pixel from the division stays empty at the right end.
        lp.x = (int)(30*this.app.density) + ((this.width-((int)(30*this.app.density))*2)/3)*2;
        lp.y = 0;
        lp.width = (this.width-((int)(30*this.app.density))*2)/3;
        lp.height = (int)(35*this.app.density);
        this.telButton.setLayoutParams(lp);
        // 8. title
        lp = (AbsoluteLayoutParams)this.titleView.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        lp.y = 0;
        lp.width = (int)(150*this.app.density);
        lp.height = (int)(20*this.app.density);
        this.titleView.setLayoutParams(lp);
        // 9. input
        lp = (AbsoluteLayoutParams)this.inputField.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        // The input sits directly below the title, so title params must be set before this line;
        // at density 3.0 that is y = 60.
        lp.y = ((AbsoluteLayoutParams) this.titleView.getLayoutParams()).y + ((AbsoluteLayoutParams) this.titleView.getLayoutParams()).height;
        lp.width = this.width-((int)(30*this.app.density))*2;
        lp.height = (int)(35*this.app.density);
        this.inputField.setLayoutParams(lp);
        // 10. input alert
        lp = (AbsoluteLayoutParams)this.alertIcon.getLayoutParams();
        lp.x = this.width - (int)(30*this.app.density) - (int)(16*this.app.density);
        // The 16 dp icon is centered vertically in the 35 dp input: 60 + (105 - 48) / 2 = 88 at
        // density 3.0. It sits right-aligned inside the right margin.
        lp.y = ((AbsoluteLayoutParams) this.inputField.getLayoutParams()).y + (((AbsoluteLayoutParams) this.inputField.getLayoutParams()).height-(int)(16*this.app.density))/2;
        lp.width = (int)(16*this.app.density);
        lp.height = (int)(16*this.app.density);
        this.alertIcon.setLayoutParams(lp);
        // 11. input br
        lp = (AbsoluteLayoutParams)this.divider.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        // The divider is placed at the input's bottom edge and reads the input params just set, so
        // it keeps its place under the field if the input height changes.
        lp.y = ((AbsoluteLayoutParams) this.inputField.getLayoutParams()).y + ((AbsoluteLayoutParams) this.inputField.getLayoutParams()).height;
        lp.width = this.width-((int)(30*this.app.density))*2;
        lp.height = (int)(2*this.app.density);
        this.divider.setLayoutParams(lp);
        // 12. error
        lp = (AbsoluteLayoutParams)this.errorView.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        lp.y = 0;
        lp.width = this.width-((int)(30*this.app.density))*2;
        lp.height = (int)(25*this.app.density);
        this.errorView.setLayoutParams(lp);
        // 13. hint
        lp = (AbsoluteLayoutParams)this.hintView.getLayoutParams();
        lp.x = (int)(30*this.app.density);
        lp.y = 0;
        lp.width = this.width-((int)(30*this.app.density))*2;
        lp.height = (int)(50*this.app.density);
        this.hintView.setLayoutParams(lp);
    }
    
    /**
     * Lighter pass for changes to the panel's own geometry: when sizeChanged reports a change it
     * rewrites the root params and the scroll area, and leaves every other child where
     * layoutPanels last put it. Because sizeChanged stores the new values, calling this after
     * layoutPanels with unchanged metrics does nothing.
     */
    public final void updateRootLayout() {
        // debug message, not output
        new StringBuilder(":A0:this.W:").append(this.width).append(":this.H:").append(this.height)
                .append(":this.X:").append(this.leftPos).append(":this.Y:").append(this.topPos);
        // screen size
        if (this.sizeChanged()) {
            AbsoluteLayoutParams lp = (AbsoluteLayoutParams) this.getLayoutParams();
            lp.x = this.leftPos;
            lp.y = this.topPos;
            lp.width = this.width;
            lp.height = this.height;
            this.setLayoutParams(lp);
            // main set
            AbsoluteLayoutParams lp0;
            // 4. mainscroll
            lp0 = (AbsoluteLayoutParams)this.mainScroll.getLayoutParams();
            lp0.x = 0;
            lp0.y = (int)(45*this.app.density);
            lp0.width = this.width;
            // The scroll area height is recomputed from the new panel height so it still fills the
            // space below the 45 dp header.
            lp0.height = this.height - (int)(45*this.app.density);
            this.mainScroll.setLayoutParams(lp0);
        }
        // debug message, not output
        new StringBuilder(":A1:this.W:").append(this.width).append(":this.H:").append(this.height)
                .append(":this.X:").append(this.leftPos).append(":this.Y:").append(this.topPos);
    }
}
