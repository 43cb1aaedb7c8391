/*
 * Builds and runs an absolutely positioned sign-in form with an account field, a password field,
 * error lines, a header with back and submit buttons, and a bottom bar with a register link. A
 * constructor inflates the layout, styles the children and leaves the form invisible. applyLayout
 * or setXY then derive the form's size and position from the screen size and the app's shared
 * layout model, and write them to the root only when they changed; applyLayout also places each
 * child. show sets stateFlag to "1", registers two local broadcast receivers, attaches the
 * listener fields declared at the end and slides the form in, while hide sets stateFlag to "0" and
 * slides it out. reset detaches what show attached and clears the inputs and error marks, and
 * showError turns a STAT code in a Bundle into field highlights and a banner message.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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

public class UID_LOGON_FORM extends AbsoluteLayout_V1 {
    /**
     * Looked up in every constructor before initViews, which reads density and other values from
     * it.
     */
    APP app = null;
    /**
     * Orientation code last returned by the app; layoutChanged swaps the screen's width and height
     * when it is "2".
     */
    public String orientation = "";
    /**
     * Form size in pixels, recomputed by layoutChanged as screen size minus the right tool width,
     * the bottom bar height and the top inset.
     */
    public int formWidth = 0;
    public int formHeight = 0;
    /**
     * Root position; posX is 0 while shown and formWidth otherwise, which parks the form one
     * form-width to the right of its slot.
     */
    public int posX = 0;
    public int posY = 0;
    /**
     * Cleared by reset; nothing else in this class writes statKey or pending.
     */
    public String statKey = "";
    public HashMap pending = null;
    public Button backButton = null;
    public Button logonButton = null;
    public ALERT_1 alert = null;
    public ScrollView mainScroll = null;
    public TextView nicknameTitle = null;
    public EditText nicknameInput = null;
    public ImageView nicknameAlert = null;
    public View nicknameBorder = null;
    public TextView nicknameErrMsg = null;
    public TextView passwordTitle = null;
    public Button forgotPasswordButton = null;
    public EditText passwordInput = null;
    public ImageView passwordAlert = null;
    public View passwordBorder = null;
    public TextView passwordErrMsg = null;
    public TextView sysErrMsg = null;
    public AbsoluteLayout_V1 lastLayout = null;
    public AbsoluteLayout_V1 lastMsgView = null;
    public TextView lastMsgTitle = null;
    public Button regButton = null;
    public ProgressDialog progressDialog = null;
    /**
     * "1" after show and "0" after hide; layoutChanged reads it to choose posX, so a layout pass
     * after hide keeps the form off to the right.
     */
    public String stateFlag = "0";

    /**
     * All three constructors run the same steps in order: super, then the app lookup, then
     * initViews. The listener and receiver fields at the end of the class are initialized right
     * after super returns, before the rest of this body runs.
     */
    public UID_LOGON_FORM(Context context) {
        super(context);
        logEnter();
        this.app = ((APP) APP.getInstance());
        initViews();
    }

    public UID_LOGON_FORM(Context context, AttributeSet attrs) {
        super(context, attrs);
        logEnter();
        this.app = ((APP) APP.getInstance());
        initViews();
    }

    public UID_LOGON_FORM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        logEnter();
        this.app = ((APP) APP.getInstance());
        initViews();
    }

    private void initViews() {
        logEnter();
        // Inflates into this view itself, so the findViewById calls below search the form's own
        // children; the form stays invisible until show makes it visible.
        inflate(getContext(), R.layout.uid_logon_form,this);
        setVisibility(View.INVISIBLE);
// LAYOUT
        setBackgroundColor(Color.WHITE);
// BACK BUTTON
        GradientDrawable backButton_dw_nr = new GradientDrawable();
        backButton_dw_nr.setColor(Color.TRANSPARENT);
        GradientDrawable backButton_dw_pr = new GradientDrawable();
        // Pressed tint is semi-transparent grey (alpha 0x66) over a transparent normal state; the
        // submit, forgot-password and register buttons use the same pair.
        backButton_dw_pr.setColor(0x66888888);
        StateListDrawable backButton_slt_bg = new StateListDrawable();
        // The pressed state must be added before the empty state set, because a StateListDrawable
        // picks the first entry that matches and an empty set matches every state.
        backButton_slt_bg.addState(new int[]{android.R.attr.state_pressed}, backButton_dw_pr);
        backButton_slt_bg.addState(new int[0], backButton_dw_nr);
        Drawable backButton_ic = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 24 dp
        // square; at density 2 that is 48 by 48 pixels.
        backButton_ic.setBounds(0,0,(int)(24.0f*app.density),(int)(24.0f*app.density));
        backButton = (Button) findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(backButton_slt_bg);
        backButton.setCompoundDrawables(backButton_ic, null, null, null);
        // Left padding of 15.5 dp, computed as 31 * density / 2 and truncated; at density 3 it is
        // 46 pixels.
        backButton.setPadding((int)(31.0f*app.density/2),0,0,0);
// LOGON BUTTON
        GradientDrawable logonButton_dw_nr = new GradientDrawable();
        logonButton_dw_nr.setColor(Color.TRANSPARENT);
        GradientDrawable logonButton_dw_pr = new GradientDrawable();
        logonButton_dw_pr.setColor(0x66888888);
        StateListDrawable logonButton_slt_bg = new StateListDrawable();
        logonButton_slt_bg.addState(new int[]{ android.R.attr.state_pressed }, logonButton_dw_pr);
        logonButton_slt_bg.addState(new int[0], logonButton_dw_nr);
        logonButton = (Button) findViewById(R.id.UID_LOGON_BTN);
        logonButton.setBackgroundDrawable(logonButton_slt_bg);
        logonButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        logonButton.setTextColor(Color.WHITE);
        logonButton.setText("送出");
        logonButton.setPadding(0,0,0,0);
// ALERT
        alert = (ALERT_1) findViewById(R.id.ALERT);
// MAIN SCROLL
        mainScroll = (ScrollView)findViewById(R.id.MAIN);
// NICK NAME TITLE
        nicknameTitle = (TextView)findViewById(R.id.U_NICKNAME_TITLE);
        nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nicknameTitle.setTextColor(0xFF666666);
        nicknameTitle.setText("帳號");
// NICK NAME INPUT
        nicknameInput = (EditText)findViewById(R.id.U_NICKNAME_OBJ);
        // Transparent background, so the 2 dp border view that applyLayout places under the input
        // serves as its underline.
        nicknameInput.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nicknameInput.setPadding(0,(int) (5.0f * app.density),0,(int)(5.0f*app.density));
        // Text class with the visible-password variation, so the account name is shown as typed
        // rather than masked.
        nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        nicknameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_NEXT);   // no fullscreen and next pad
        // Caps input at 20 characters; the password field uses the same limit.
        nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nicknameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nicknameInput.setTextColor(0xFF333333);
        nicknameInput.setHint("請輸入會員帳號");
        nicknameInput.setHintTextColor(0xFFCDCDCD);
        nicknameInput.setOnEditorActionListener(new LogonEditorActionListener(this));   // for done/next button pressed
// NICK NAME ALERT
        nicknameAlert = (ImageView)findViewById(R.id.U_NICKNAME_ALERT);
        nicknameAlert.setImageResource(R.drawable.alert);
        // Alert icons and red borders start hidden and grey; showError turns them on, and in this
        // class only reset turns them back.
        nicknameAlert.setVisibility(View.INVISIBLE);
// NICK NAME RED BR
        nicknameBorder = findViewById(R.id.U_NICKNAME_BR);
        nicknameBorder.setBackgroundColor(0xFFCCCCCC);
// NICK NAME ERR MSG
        nicknameErrMsg = (TextView)findViewById(R.id.U_NICKNAME_ERR_MSG);
        nicknameErrMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        nicknameErrMsg.setTextColor(0xFFFF0000);
        nicknameErrMsg.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
// PASSWORD TITLE
        passwordTitle = (TextView)findViewById(R.id.U_PASSWORD_TITLE);
        passwordTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        passwordTitle.setTextColor(0xFF666666);
        passwordTitle.setText("密碼");
// PASSWORD FORGOT
        GradientDrawable passwordForgot_dw_nr = new GradientDrawable();
        passwordForgot_dw_nr.setColor(Color.TRANSPARENT);
        GradientDrawable passwordForgot_dw_pr = new GradientDrawable();
        passwordForgot_dw_pr.setColor(0x66888888);
        StateListDrawable passwordForgot_slt_bg = new StateListDrawable();
        passwordForgot_slt_bg.addState(new int[]{ android.R.attr.state_pressed }, passwordForgot_dw_pr);
        passwordForgot_slt_bg.addState(new int[0], passwordForgot_dw_nr);
        forgotPasswordButton = (Button) findViewById(R.id.GO_UID_PASSWORD_BTN);
        forgotPasswordButton.setPadding((int) (10.0f * app.density),0,0,0);
        forgotPasswordButton.setBackgroundDrawable(passwordForgot_slt_bg);
        forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        forgotPasswordButton.setTextColor(0xFF0088CC);
        forgotPasswordButton.setText("忘記密碼？");
// PASSWORD INPUT
        passwordInput = (EditText)findViewById(R.id.U_PASSWORD_OBJ);
        passwordInput.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        passwordInput.setPadding(0,(int) (5.0f * app.density),0,(int)(5.0f*app.density));
        // The password variation masks the typed text, and the DONE action marks this as the last
        // field, after the account field's NEXT action.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);   // no fullscreen and done pad
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        passwordInput.setTextColor(0xFF333333);
        passwordInput.setHint("請輸入會員密碼");
        passwordInput.setHintTextColor(0xFFCDCDCD);

// PASSWORD ALERT
        passwordAlert = (ImageView)findViewById(R.id.U_PASSWORD_ALERT);
        passwordAlert.setImageResource(R.drawable.alert);
        passwordAlert.setVisibility(View.INVISIBLE);
// PASSWORD RED BR
        passwordBorder = findViewById(R.id.U_PASSWORD_BR);
        passwordBorder.setBackgroundColor(0xFFCCCCCC);
// PASSWORD ERR MSG
        passwordErrMsg = (TextView)findViewById(R.id.U_PASSWORD_ERR_MSG);
        passwordErrMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        passwordErrMsg.setTextColor(0xFFFF0000);
        passwordErrMsg.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
// SYS ERR MSG
        sysErrMsg = (TextView)findViewById(R.id.SYS_ERR_MSG);
        sysErrMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        sysErrMsg.setTextColor(0xFFFF0000);
        sysErrMsg.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
// LAST LAYOUT
        lastLayout = (AbsoluteLayout_V1) findViewById(R.id.LAST);
        lastLayout.setBackgroundColor(0xFFDADCE6);
// LAST MSG VIEW
        lastMsgView = (AbsoluteLayout_V1)findViewById(R.id.LAST_MSG_VIEW);
// LAST MSG TITLE
        lastMsgTitle = (TextView)findViewById(R.id.LAST_MSG_TITLE);
        lastMsgTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        lastMsgTitle.setTextColor(0xFF4D4D4D);
        lastMsgTitle.setText("還沒有帳號？");
        lastMsgTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
// LAST REG BTN
        GradientDrawable regButton_dw_nr = new GradientDrawable();
        regButton_dw_nr.setColor(Color.TRANSPARENT);
        GradientDrawable regButton_dw_pr = new GradientDrawable();
        regButton_dw_pr.setColor(0x66888888);
        StateListDrawable regButton_slt_bg = new StateListDrawable();
        regButton_slt_bg.addState(new int[]{ android.R.attr.state_pressed }, regButton_dw_pr);
        regButton_slt_bg.addState(new int[0], regButton_dw_nr);
        regButton = (Button)findViewById(R.id.GO_UID_REG_BTN);
        regButton.setPadding(0,0,0,0);
        regButton.setBackgroundDrawable(regButton_slt_bg);
        regButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        regButton.setTextColor(0xFF1B34B3);
        regButton.setText("立即註冊");
// PROGRESS DIALOG
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");
    }

    /**
     * Recomputes orientation, size and position from the app and reports whether any of the four
     * values moved, so callers can skip rewriting the same root params. Example: a 1080 by 1920
     * screen with code "2", playHRight 300, playHLast 100 and topInset 60 gives width 1920 - 300 =
     * 1620 and height 1080 - 100 - 60 = 920. On the first call the old values are the initial
     * zeros, so any nonzero result reports a change.
     */
    private boolean layoutChanged(){
        boolean _return = false;
        logState();
        int old_posX, old_posY, old_width, old_height;
        old_posX = this.posX;
        old_posY = this.posY;
        old_width = this.formWidth;
        old_height = this.formHeight;
        this.orientation = app.getOrientationCode();        // GET ZOON ORIENTATION
        if(this.orientation.equalsIgnoreCase("2")){
            this.formWidth = app.screenHeight;
            this.formHeight = app.screenWidth;
        }else{
            this.formWidth = app.screenWidth;
            this.formHeight = app.screenHeight;
        }
        this.formWidth = this.formWidth - app.pageModel.appModel.playHRight;          // RIGHT TOOL
        this.formHeight = this.formHeight - app.pageModel.appModel.playHLast;      // LAST LAYOUT
        this.formHeight = this.formHeight - app.pageModel.appModel.topInset;
        // While shown the form sits at x 0; otherwise it is parked one form-width to the right,
        // which is where hide's slide ends.
        if(this.stateFlag.equalsIgnoreCase("1")){
            this.posX = 0;
        }else{
            this.posX = this.formWidth;
        }
        // When playY differs from topInset the form is shifted by their difference, e.g. playY 200
        // and topInset 60 give posY -140; when they are equal posY is 0.
        if(app.pageModel.appModel.playY!=app.pageModel.appModel.topInset){
            this.posY = -app.pageModel.appModel.playY + app.pageModel.appModel.topInset;
        }else{
            this.posY = 0;
        }
        new StringBuilder(":VIEW_STAT:").append(this.stateFlag).append("_APP.W:").append(app.screenWidth)    // debug tool
                .append(":_APP.H:").append(app.screenHeight)
                .append(":this.W:").append(this.formWidth)
                .append(":this.H:").append(this.formHeight)
                .append(":this.X:").append(this.posX)
                .append(":this.Y:").append(this.posY)
                .append(":S:").append(app.density)
                .append(":ZOON:").append(this.orientation)
                .append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appModel.playHLast)
                .append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appModel.playHRight);
        logState();
        // A change in any one of the four values is enough to return true.
        if(old_width!=this.formWidth||old_height!=this.formHeight||old_posX!=this.posX||old_posY!=this.posY){
            _return = true;
        }
        return _return;
    }

    /**
     * Undoes what show attaches: both receivers and all click and touch listeners are removed,
     * then the inputs, scroll position and error marks return to their initial state. It pairs
     * with show, which attaches the same receiver and listener objects.
     */
    public final void reset(){
        logEnter();
        // UNREGISTER INNER LOCAL RECEIVER
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logonOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logonErrReceiver);
        // CLEAR ON CLICK LISTENER
        setOnClickListener(null);
        backButton.setOnClickListener(null);
        logonButton.setOnClickListener(null);
        mainScroll.setOnTouchListener(null);
        forgotPasswordButton.setOnClickListener(null);
        regButton.setOnClickListener(null);
        // RESET PROPERTIES
        statKey = "";
        pending = null;
        // RESET LAYOUT TO INITIAL STATE
        // INPUT TEXTS
        nicknameInput.setText("");
        passwordInput.setText("");
        // Scrolls back to the top so a reopened form starts at the account field.
        mainScroll.scrollTo(0,0);
        // ALERT
        if(alert.getVisibility()==View.VISIBLE){
            alert.setVisibility(View.INVISIBLE);
        }
        nicknameAlert.setVisibility(View.INVISIBLE);
        // Restores the grey border colour set in initViews, replacing the red that showError may
        // have applied.
        nicknameBorder.setBackgroundColor(0xFFCCCCCC);
        nicknameErrMsg.setText("");
        passwordAlert.setVisibility(View.INVISIBLE);
        passwordBorder.setBackgroundColor(0xFFCCCCCC);
        passwordErrMsg.setText("");
        // SYS ERR MSG
        sysErrMsg.setText("");
    }

    /**
     * Reads the STAT string from data, so the bundle must carry it; a null STAT would throw on the
     * first equalsIgnoreCase call. The known codes are distinct, so at most one branch runs, and
     * any other code keeps the generic system message with INFO status and marks no field. Field
     * errors move focus to the matching input and turn on its icon, red border and message.
     * Network, logon and busy codes write to the shared sysErrMsg line instead, and earlier marks
     * are not cleared here; reset does that.
     */
    public final void showError(Bundle data){
        logEnter();
        String msgStr = "系統錯誤！請稍候嘗試！";
        // Banner status passed to alert.showMessage; only INFO and ERROR are used here.
        String alertStat = "INFO";  // INFO,ERROR
        if ( data.getString("STAT").equalsIgnoreCase("NICKNAME")){
            msgStr = "會員帳號格式錯誤！";
            alertStat = "ERROR";
            nicknameInput.requestFocus();
            nicknameAlert.setVisibility(View.VISIBLE);
            nicknameBorder.setBackgroundColor(0xFFFF0000);
            nicknameErrMsg.setText("會員帳號格式錯誤！");
        }
        if ( data.getString("STAT").equalsIgnoreCase("PASSWORD")){
            msgStr = "會員密碼格式錯誤！";
            alertStat = "ERROR";
            this.passwordInput.requestFocus();
            passwordAlert.setVisibility(View.VISIBLE);
            passwordBorder.setBackgroundColor(0xFFFF0000);
            passwordErrMsg.setText("會員密碼格式錯誤！");
        }
        if ( data.getString("STAT").equalsIgnoreCase("NETWORK")){
            msgStr = "網路狀態異常！";
            alertStat = "ERROR";
            sysErrMsg.setText("網路狀態異常！");
        }
        if ( data.getString("STAT").equalsIgnoreCase("UID_LOGON_ERR")){
            msgStr = "登入失敗！帳號或密碼有錯！";
            alertStat = "ERROR";
            sysErrMsg.setText("登入失敗！帳號或密碼有錯！");
        }
        // "RE" keeps INFO status, unlike the other known codes, so it is shown as a notice rather
        // than an error.
        if ( data.getString("STAT").equalsIgnoreCase("RE")){
            msgStr = "系統忙碌中，請稍候！";
            alertStat = "INFO";
            sysErrMsg.setText("系統忙碌中，請稍候！");
        }
        // Every path ends in one banner call, with either the generic text or the text of the
        // matched branch.
        alert.showMessage(msgStr,alertStat);
        new StringBuilder("SHOW_ERR:").append("DATA:").append(data);
        logError();
    } // END showError

    /**
     * stateFlag is set first, so a layout pass during or after the slide keeps posX at 0.
     */
    public final void show(){
        this.stateFlag = "1";
        logEnter();
        // REGISTER INNER LOCAL RECEIVER
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logonOkReceiver, new IntentFilter("UID_LOGON_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logonErrReceiver, new IntentFilter("UID_LOGON_ERR"));
        // PIN ON CLICK LISTENER
        setOnClickListener(rootClickListener);
        backButton.setOnClickListener(backListener);
        logonButton.setOnClickListener(submitListener);
        // A new touch listener object is made on each show, unlike the click listeners, which are
        // the shared fields at the end of the class.
        mainScroll.setOnTouchListener(new LogonTouchListener(this));
        forgotPasswordButton.setOnClickListener(forgotPasswordListener);
        regButton.setOnClickListener(regListener);
        // SLIDE IN ANIMATION
        final AbsoluteLayoutParams lp = (AbsoluteLayoutParams)this.getLayoutParams();
        // The slide distance is the form width in pixels, e.g. 1620 in the layoutChanged example.
        int slideWidth = this.formWidth;
        lp.x = 0;
        lp.y = 0;
        lp.width = this.formWidth;
        lp.height = this.formHeight;
        this.setLayoutParams(lp);
        this.setVisibility(View.VISIBLE);
        Animation animation = new FormSlideAnimation(this,slideWidth);
        animation.setAnimationListener(new FormAnimationEndListener(this
                ,lp));
        // Both the slide in and the slide out last 300 ms.
        animation.setDuration(300);
        startAnimation(animation);
    } // END show()

    /**
     * Sets stateFlag to "0" first, then hides the soft keyboard for the focused view in
     * app.loadingScreen, then slides the form from its position to formWidth pixels to the right
     * over 300 ms. It does not detach receivers or listeners; reset does that.
     */
    public final void hide(){
        this.stateFlag = "0";
        // HIDE KEYBOARD PAD
        final View view = app.loadingScreen.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard call is skipped.
        if (view != null) {
            ((InputMethodManager) app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // TranslateAnimation offsets are relative to the view: x moves from 0 to formWidth, and y
        // stays at 0.
        TranslateAnimation ta = new TranslateAnimation ( 0, this.formWidth, 0, 0);
        ta.setAnimationListener(new FormHideAnimationListener(this));
        ta.setDuration(300);
        startAnimation(ta);
    } // END hide()

    /**
     * Lays out the root only when layoutChanged reports a change, then always recomputes each
     * child's params from formWidth, formHeight and density. Sizes are dp values times density,
     * truncated to int, so at density 2 the 45 dp header is 90 pixels.
     */
    public final void applyLayout(){
        logEnter();
// ROOT
        logState();
        if(layoutChanged()){
            logState();
            final AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.getLayoutParams();
            params.x = this.posX;
            params.y = this.posY;
            params.width = this.formWidth;
            params.height = this.formHeight;
            this.setLayoutParams(params);
        }
// BACK BUTTON
        AbsoluteLayoutParams params = (AbsoluteLayoutParams)backButton.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = (int) (55.0f * app.density);
        params.height = (int) (45.0f * app.density);
        backButton.setLayoutParams(params);
// LOGON BUTTON
        params = (AbsoluteLayoutParams)logonButton.getLayoutParams();
        // Right-aligned in the header: at density 2 and width 1620 the submit button starts at
        // 1620 - 110 = 1510.
        params.x = this.formWidth - (int) (55.0f * app.density);
        params.y = 0;
        params.width = (int) (55.0f * app.density);
        params.height = (int) (45.0f * app.density);
        logonButton.setLayoutParams(params);
// ALERT
        alert.setAlertLayout((int)(45.0f*app.density),this.formWidth,(int)(30.0f*app.density));
// MAIN SCROLL
        params = (AbsoluteLayoutParams) mainScroll.getLayoutParams();
        params.x = 0;
        // The scroll area starts just below the 45 dp header.
        params.y = (int) (45.0f * app.density);
        params.width = this.formWidth;
        // With the bottom bar hidden only the header height is subtracted; otherwise both header
        // and bar are, e.g. 920 - 90 * 2 = 740 pixels at density 2. Each 45 dp is truncated before
        // multiplying, so the result matches the header and bar heights exactly.
        if( app.pageModel.appModel.hideLast ){
            params.height = this.formHeight - ((int) (45.0f * app.density))*1;
        }else{
            params.height = this.formHeight - ((int) (45.0f * app.density))*2;
        }
        mainScroll.setLayoutParams(params);
// NICK NAME TITLE
        AbsoluteLayoutParams nicknameTitleParams = (AbsoluteLayoutParams)nicknameTitle.getLayoutParams();
        nicknameTitleParams.x = (int) (30.0f * app.density);
        // The account rows stack downward from y 0, each y being the previous row's y plus its
        // height, so at density 2 the title, input, border and message start at 0, 40, 110 and
        // 114.
        nicknameTitleParams.y = 0;
        nicknameTitleParams.width = (int) (35.0f * app.density);
        nicknameTitleParams.height = (int) (20.0f * app.density);
        nicknameTitle.setLayoutParams(nicknameTitleParams);
// NICK NAME INPUT
        AbsoluteLayoutParams nicknameInputParams = (AbsoluteLayoutParams)nicknameInput.getLayoutParams();
        nicknameInputParams.x = (int) (30.0f * app.density);
        nicknameInputParams.y = nicknameTitleParams.y + nicknameTitleParams.height;
        // Leaves a 30 dp margin on both sides; at density 2 and width 1620 the input is 1620 - 120
        // = 1500 pixels wide.
        nicknameInputParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        nicknameInputParams.height = (int) (35.0f * app.density);
        nicknameInput.setLayoutParams(nicknameInputParams);
// NICK NAME ALERT
        AbsoluteLayoutParams nicknameAlertParams = (AbsoluteLayoutParams)nicknameAlert.getLayoutParams();
        // The 16 dp icon sits against the inner edge of the right margin and is centred vertically
        // on the input: at density 2, x is 1620 - 60 - 32 = 1528 and y is 40 + (70 - 32) / 2 = 59.
        nicknameAlertParams.x = this.formWidth - ((int) (30.0f * app.density)) - ((int) (16.0f * app.density));
        nicknameAlertParams.y = nicknameInputParams.y + ((nicknameInputParams.height-((int) (16.0f * app.density)))/2);
        nicknameAlertParams.width = (int) (16.0f * app.density);
        nicknameAlertParams.height = (int) (16.0f * app.density);
        nicknameAlert.setLayoutParams(nicknameAlertParams);
// NICK NAME INPUT BORDER
        AbsoluteLayoutParams nicknameBorderParams = (AbsoluteLayoutParams)nicknameBorder.getLayoutParams();
        nicknameBorderParams.x = (int) (30.0f * app.density);
        nicknameBorderParams.y = nicknameInputParams.y + nicknameInputParams.height;
        nicknameBorderParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        nicknameBorderParams.height = (int) (2.0f * app.density);
        nicknameBorder.setLayoutParams(nicknameBorderParams);
// NICK NAME ERR MSG
        AbsoluteLayoutParams nicknameErrMsgParams = (AbsoluteLayoutParams)nicknameErrMsg.getLayoutParams();
        nicknameErrMsgParams.x = (int) (30.0f * app.density);
        nicknameErrMsgParams.y = nicknameBorderParams.y + nicknameBorderParams.height;
        nicknameErrMsgParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        nicknameErrMsgParams.height = (int) (25.0f * app.density);
        nicknameErrMsg.setLayoutParams(nicknameErrMsgParams);
// PASSWORD TITLE
        AbsoluteLayoutParams passwordTitleParams = (AbsoluteLayoutParams)passwordTitle.getLayoutParams();
        passwordTitleParams.x = (int) (30.0f * app.density);
        // The password rows start again at y 0 and stack the same way as the account rows.
        passwordTitleParams.y = 0;
        passwordTitleParams.width = (int) (35.0f * app.density);
        passwordTitleParams.height = (int) (20.0f * app.density);
        passwordTitle.setLayoutParams(passwordTitleParams);
// PASSWORD FORGOT
        AbsoluteLayoutParams passwordForgotParams = (AbsoluteLayoutParams)forgotPasswordButton.getLayoutParams();
        // The forgot button shares the password title's row and is right-aligned inside the 30 dp
        // margin; at density 2, x is 1620 - 60 - 160 = 1400.
        passwordForgotParams.x = this.formWidth - ((int) (30.0f * app.density)) - ((int) (80.0f * app.density));
        passwordForgotParams.y = 0;
        passwordForgotParams.width = (int) (80.0f * app.density);
        passwordForgotParams.height = (int) (20.0f * app.density);
        forgotPasswordButton.setLayoutParams(passwordForgotParams);
// PASSWORD INPUT
        AbsoluteLayoutParams passwordInputParams = (AbsoluteLayoutParams)passwordInput.getLayoutParams();
        passwordInputParams.x = (int) (30.0f * app.density);
        passwordInputParams.y = passwordTitleParams.y + passwordTitleParams.height;
        passwordInputParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        passwordInputParams.height = (int) (35.0f * app.density);
        passwordInput.setLayoutParams(passwordInputParams);
// PASSWORD ALERT
        AbsoluteLayoutParams passwordAlertParams = (AbsoluteLayoutParams)passwordAlert.getLayoutParams();
        passwordAlertParams.x = this.formWidth - ((int) (30.0f * app.density)) - ((int) (16.0f * app.density));
        passwordAlertParams.y = passwordInputParams.y + ((passwordInputParams.height-((int) (16.0f * app.density)))/2);
        passwordAlertParams.width = (int) (16.0f * app.density);
        passwordAlertParams.height = (int) (16.0f * app.density);
        passwordAlert.setLayoutParams(passwordAlertParams);
// PASSWORD INPUT BORDER
        AbsoluteLayoutParams passwordBorderParams = (AbsoluteLayoutParams)passwordBorder.getLayoutParams();
        passwordBorderParams.x = (int) (30.0f * app.density);
        passwordBorderParams.y = passwordInputParams.y + passwordInputParams.height;
        passwordBorderParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        passwordBorderParams.height = (int) (2.0f * app.density);
        passwordBorder.setLayoutParams(passwordBorderParams);
// PASSWORD ERR MSG
        AbsoluteLayoutParams passwordErrMsgParams = (AbsoluteLayoutParams)passwordErrMsg.getLayoutParams();
        passwordErrMsgParams.x = (int) (30.0f * app.density);
        passwordErrMsgParams.y = passwordBorderParams.y + passwordBorderParams.height;
        passwordErrMsgParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        passwordErrMsgParams.height = (int) (25.0f * app.density);
        passwordErrMsg.setLayoutParams(passwordErrMsgParams);
// SYS ERR MSG
        AbsoluteLayoutParams sysErrParams = (AbsoluteLayoutParams)sysErrMsg.getLayoutParams();
        sysErrParams.x = (int) (30.0f * app.density);
        sysErrParams.y = 0;
        sysErrParams.width = this.formWidth - ((int) (30.0f * app.density))*2;
        sysErrParams.height = (int) (25.0f * app.density);
        sysErrMsg.setLayoutParams(sysErrParams);
// LAST LAYOUT - BOTTOM
        if( !app.pageModel.appModel.hideLast ){
            AbsoluteLayoutParams lastLayoutParams = (AbsoluteLayoutParams)lastLayout.getLayoutParams();
            lastLayoutParams.x = 0;
            lastLayoutParams.y = this.formHeight-((int) (45.0f * app.density));
            lastLayoutParams.width = this.formWidth;
            lastLayoutParams.height = (int) (45.0f * app.density);
            lastLayout.setLayoutParams(lastLayoutParams);
            lastLayout.setVisibility(View.VISIBLE);
        }else{
            lastLayout.setVisibility(View.INVISIBLE);
        }
// LAST MSG LAYOUT
        AbsoluteLayoutParams lastMsgViewParams = (AbsoluteLayoutParams)lastMsgView.getLayoutParams();
        // Centres a 170 dp strip in the form: at density 2 and width 1620, x is (1620 - 340) / 2 =
        // 640.
        lastMsgViewParams.x = (this.formWidth - ((int) (170.0f * app.density)))/2;
        lastMsgViewParams.y = 0;
        lastMsgViewParams.width = (int) (170.0f * app.density);
        lastMsgViewParams.height = (int) (45.0f * app.density);
        lastMsgView.setLayoutParams(lastMsgViewParams);
// LAST MSG TITLE
        AbsoluteLayoutParams lastMsgTitleParams = (AbsoluteLayoutParams)lastMsgTitle.getLayoutParams();
        lastMsgTitleParams.x = 0;
        lastMsgTitleParams.y = 0;
        lastMsgTitleParams.width = (int) (90.0f * app.density);
        lastMsgTitleParams.height = (int) (45.0f * app.density);
        lastMsgTitle.setLayoutParams(lastMsgTitleParams);
// LAST MSG REG BTN
        AbsoluteLayoutParams regButtonParams = (AbsoluteLayoutParams)regButton.getLayoutParams();
        // The register button starts where the 90 dp title ends, and in dp terms 90 plus 80 fills
        // the 170 dp strip exactly.
        regButtonParams.x = (int) (90.0f * app.density);
        regButtonParams.y = 0;
        regButtonParams.width = (int) (80.0f * app.density);
        regButtonParams.height = (int) (45.0f * app.density);
        regButton.setLayoutParams(regButtonParams);
    } // END applyLayout()

    /**
     * Updates only the root's position and size, with the same change check as applyLayout. Child
     * params are left untouched, so if formWidth changed, the rows keep the old width until
     * applyLayout runs.
     */
    public final void setXY(){
        new StringBuilder("public void SET_XY(){").append(":A:this.W:").append(this.formWidth).append(":this.H:").append(this.formHeight).append(":this.X:").append(this.posX).append(":this.Y:").append(this.posY);
        logState();
        if(layoutChanged()) {
            final AbsoluteLayoutParams params = (AbsoluteLayoutParams)this.getLayoutParams();
            params.x = this.posX;
            params.y = this.posY;
            params.width = this.formWidth;
            params.height = this.formHeight;
            this.setLayoutParams(params);
        }
        new StringBuilder("public void SET_XY(){").append(":B:this.W:").append(this.formWidth).append(":this.H:").append(this.formHeight).append(":this.X:").append(this.posX).append(":this.Y:").append(this.posY);
        logState();
    } // END setXY()

    public final void logError() {
        getClass().getSimpleName();
    }

    public final void logEnter(){
        getClass().getSimpleName();
    }

    public final void logState(){
        getClass().getSimpleName();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * These listener and receiver fields, apart from the gesture detector, are built once per form
     * from this instance and reused by every show: show attaches them and reset detaches them.
     */
    private View.OnClickListener rootClickListener = new HideKeyboardClickListener(this);
    private BroadcastReceiver logonOkReceiver = new UidLogonOkReceiver(this);
    private BroadcastReceiver logonErrReceiver = new UidLogonErrReceiver(this);
    private View.OnClickListener submitListener = new LogonSubmitListener(this);

    /**
     * Built once per form around a tap listener bound to this instance, using the GestureDetector
     * constructor that takes no context.
     */
    final GestureDetector gestureDetector = new GestureDetector( new FormTapGestureListener(this));

    private View.OnClickListener forgotPasswordListener = new ShowPasswordFormListener(this);
    private View.OnClickListener regListener = new ShowRegisterFormListener(this);
    private View.OnClickListener backListener = new LogonOrientationResetListener(this);
}
