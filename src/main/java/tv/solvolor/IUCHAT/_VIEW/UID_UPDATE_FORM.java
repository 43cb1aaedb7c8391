/*
 * Builds and drives a slide-in form for editing the current user's profile: photo, read-only
 * account text, nickname, e-mail, mobile number and a two-button sex choice. initViews inflates
 * the layout and styles every child once; applyLayoutParams or relayout size the form from the
 * screen and bar metrics held in app, and layoutChanged decides whether the root has to move.
 * show() registers four local broadcast receivers and the click listeners, fills the fields from
 * app.pageModel.user and slides the form in from the right. hide() slides it out, and release()
 * undoes what show() attached and resets the error state, so show and release are meant to be
 * called in pairs.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * A custom absolute layout whose children are placed by explicit x, y, width and height values
 * rather than by layout rules.
 */
public class UID_UPDATE_FORM extends AbsoluteLayout_V1 {
    APP app = null;

    /**
     * Orientation code copied from app in layoutChanged; the value "2" swaps the screen width and
     * height.
     */
    public String zoom = "";
    /**
     * Pixel geometry of the form, recomputed by layoutChanged and compared with the previous
     * values to detect a needed relayout.
     */
    public int width = 0;
    public int height = 0;
    public int x = 0;
    public int y = 0;
    /**
     * "1" while the form is shown and "0" while hidden; layoutChanged uses it to put x at 0 or one
     * full width off to the right.
     */
    public String shown = "0";

    /**
     * Red-stroked border that showError puts on a rejected field in place of that field's
     * state-list background.
     */
    private GradientDrawable errorBorder = null;
    /**
     * Kept as fields so release() can put these focus-aware backgrounds back after showError has
     * replaced one with errorBorder.
     */
    StateListDrawable nameBackground = null;
    StateListDrawable emailBackground = null;
    StateListDrawable telBackground = null;

    public Button backButton = null;
    public Button updateButton = null;
    public ALERT_1 alert = null;

    public ScrollView mainScroll = null;

    public ImageView photo = null;
    public ImageView photoIcon = null;

    public TextView nicknameTitle = null;
    public TextView nicknameField = null;

    public TextView nameTitle = null;
    public EditText nameField = null;

    public TextView emailTitle = null;
    public EditText emailField = null;

    public TextView telTitle = null;
    public EditText telField = null;

    public TextView sexTitle = null;
    public Button femaleButton = null;
    public Button maleButton = null;
    public int defaultSex = 1;

    public TextView errorText = null;

    public ProgressDialog progressDialog = null;

    /**
     * The three constructors take app from the singleton before initViews, because initViews reads
     * app.density for every size.
     */
    public UID_UPDATE_FORM(Context context) {
        super(context);
        app = (APP) APP.getInstance();
        initViews();
    }

    public UID_UPDATE_FORM(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP) APP.getInstance();
        initViews();
    }

    public UID_UPDATE_FORM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP) APP.getInstance();
        initViews();
    }

    public static void doNothing() {

    }

    /**
     * Inflates the layout, finds each child by id and sets its fixed look: text, colours, sizes,
     * filters and state-list backgrounds scaled by app.density. The view starts INVISIBLE until
     * show() makes it visible. No positions are set here; that is left to applyLayoutParams.
     */
    private void initViews() {
        inflate(getContext(), R.layout.uid_update_form, this);
        setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);

        //建立透明tab
        GradientDrawable tab_gdDefault = new GradientDrawable();
        tab_gdDefault.setColor(Color.TRANSPARENT);

        GradientDrawable tab_gdFocused = new GradientDrawable();
        tab_gdFocused.setColor(0x66888888);

        // StateListDrawable returns the first entry whose states match, so the pressed entry must
        // come before the empty-state fallback, which matches everything.
        StateListDrawable tab_sldMain = new StateListDrawable();
        tab_sldMain.addState(new int[]{android.R.attr.state_pressed}, tab_gdFocused);
        tab_sldMain.addState(new int[]{}, tab_gdDefault);


        //後退鈕
        Drawable backImage = ContextCompat.getDrawable(getContext(), R.drawable.top_back);
        // setCompoundDrawables draws the icon using its existing bounds, so the bounds must be set
        // first; at density 3 this is a 72x72 px icon.
        backImage.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));

        backButton = (Button) findViewById(R.id.BACK_BTN);
        backButton.setBackgroundDrawable(tab_sldMain);
        backButton.setCompoundDrawables(backImage, null, null, null);
        // The left padding is 31/2 = 15.5 dp, truncated to int; at density 3 that is 46 px.
        backButton.setPadding((int) (31.0f * app.density / 2.0f), 0, 0, 0);

        //送出鈕
        StateListDrawable updateTabBackground = new StateListDrawable();
        updateTabBackground.addState(new int[]{android.R.attr.state_pressed}, tab_gdFocused);
        updateTabBackground.addState(new int[]{}, tab_gdDefault);

        updateButton = (Button) findViewById(R.id.UID_UPDATE_BTN);
        updateButton.setBackgroundDrawable(updateTabBackground);
        updateButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        updateButton.setTextColor(0xFFFFFFFF);
        updateButton.setText("送出");
        updateButton.setPadding(0, 0, 0, 0);

        //ERROR MESSAGE

        alert = (ALERT_1) findViewById(R.id.ALERT);

        //設定背景

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.TRANSPARENT);
        normal.setCornerRadius(5.0f * app.density);
        normal.setStroke((int) (1.0f * app.density), 0xFFE6E6E6);

        GradientDrawable focused = new GradientDrawable();
        focused.setColor(Color.TRANSPARENT);
        focused.setCornerRadius(5.0f * app.density);
        focused.setStroke((int) (1.0f * app.density), 0xFF1B34B3);

        // errorBorder matches the normal and focused borders in radius and stroke width and
        // differs only in stroke colour. Because it is not a state list, a field showing it keeps
        // the red stroke whether or not it has focus.
        errorBorder = new GradientDrawable();
        errorBorder.setColor(Color.TRANSPARENT);
        errorBorder.setCornerRadius(5.0f * app.density);
        errorBorder.setStroke((int) (1.0f * app.density), 0xFFFF0000);

        //主要捲軸背景
        mainScroll = (ScrollView) findViewById(R.id.MAIN);
        mainScroll.setBackgroundColor(0xFFEEEEEE);

        //上傳頭像
        photo = (ImageView) findViewById(R.id.U_PHOTO);
        photoIcon = (ImageView) findViewById(R.id.U_PHOTO_ICON);
        photoIcon.setImageResource(R.drawable.edit_camare);

        //帳號顯示值
        nicknameTitle = (TextView) findViewById(R.id.U_NICKNAME_TITLE);
        nicknameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nicknameTitle.setTextColor(0xFF1A1A1A);
        nicknameTitle.setText("帳號");
        nicknameTitle.setGravity(Gravity.CENTER);

        nicknameField = (TextView) findViewById(R.id.U_NICKNAME_OBJ);
        nicknameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nicknameField.setTextColor(0xFF333333);
        nicknameField.setGravity(Gravity.CENTER_VERTICAL);

        //暱稱
        nameTitle = (TextView) findViewById(R.id.U_NAME_TITLE);
        nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nameTitle.setTextColor(0xFF1A1A1A);
        nameTitle.setText("暱稱");
        nameTitle.setGravity(Gravity.CENTER);

        nameBackground = new StateListDrawable();
        // The focused entry is listed first so that a focused field shows the blue stroke; any
        // other state falls through to the grey normal border.
        nameBackground.addState(new int[]{android.R.attr.state_focused}, focused);
        nameBackground.addState(new int[]{}, normal);

        nameField = (EditText) findViewById(R.id.U_NAME_OBJ);
        nameField.setBackgroundDrawable(nameBackground);
        nameField.setPadding((int) (10.0f * app.density), (int) (4.0f * app.density), (int) (10.0f * app.density), (int) (4.0f * app.density));
        // The maximum lengths are 20 characters for the nickname, 100 for the e-mail and 20 for
        // the mobile number; LengthFilter stops input beyond them.
        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the form with its full-screen
        // extract editor, as it can in landscape.
        nameField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        nameField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        nameField.setTextColor(0xFF333333);
        nameField.setHint("請輸入您的暱稱");
        nameField.setHintTextColor(0xFFCDCDCD);

        //EMAIL

        emailTitle = (TextView) findViewById(R.id.U_EMAIL_TITLE);
        emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        emailTitle.setTextColor(0xFF1A1A1A);
        emailTitle.setText("E-mail");
        emailTitle.setGravity(Gravity.CENTER);

        emailBackground = new StateListDrawable();
        emailBackground.addState(new int[]{android.R.attr.state_focused}, focused);
        emailBackground.addState(new int[]{}, normal);

        emailField = (EditText) findViewById(R.id.U_EMAIL_OBJ);
        emailField.setBackgroundDrawable(emailBackground);
        emailField.setPadding((int) (10.0f * app.density), (int) (4.0f * app.density), (int) (10.0f * app.density), (int) (4.0f * app.density));
        emailField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        emailField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        emailField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        emailField.setTextColor(0xFF333333);
        emailField.setHint("請輸入您的電子信箱");
        emailField.setHintTextColor(0xFFCDCDCD);

        //行動電話
        telTitle = (TextView) findViewById(R.id.U_TEL_TITLE);
        telTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        telTitle.setTextColor(0xFF1A1A1A);
        telTitle.setText("行動電話");
        telTitle.setGravity(Gravity.CENTER);

        telBackground = new StateListDrawable();
        telBackground.addState(new int[]{android.R.attr.state_focused}, focused);
        telBackground.addState(new int[]{}, normal);

        telField = (EditText) findViewById(R.id.U_TEL_OBJ);
        telField.setBackgroundDrawable(telBackground);
        telField.setPadding((int) (10.0f * app.density), (int) (4.0f * app.density), (int) (10.0f * app.density), (int) (4.0f * app.density));
        telField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        telField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        telField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        telField.setTextColor(0xFF333333);
        telField.setHint("請輸入您的行動電話");
        telField.setHintTextColor(0xFFCDCDCD);


        //性別選擇

        sexTitle = (TextView) findViewById(R.id.U_SEX_TITLE);
        sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        sexTitle.setTextColor(0xFF1A1A1A);
        sexTitle.setText("性別");
        sexTitle.setGravity(Gravity.CENTER);


        // GradientDrawable radii go in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. sBRadii0 rounds only the right-hand corners and sBRadii1 only the left-hand
        // ones, which matches the female button placed on the right and the male button on the
        // left.
        float[] sBRadii0 = new float[]{0.0F, 0.0F, (5.0f * app.density), (5.0f * app.density), (5.0f * app.density), (5.0f * app.density), 0.0F, 0.0F};
        float[] sBRadii1 = new float[]{(5.0f * app.density), (5.0f * app.density), 0.0F, 0.0F, 0.0F, 0.0F, (5.0f * app.density), (5.0f * app.density)};

        GradientDrawable btnNormalGd0 = new GradientDrawable();
        btnNormalGd0.setColor(Color.TRANSPARENT);
        btnNormalGd0.setCornerRadii(sBRadii0);
        btnNormalGd0.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        GradientDrawable btnPressedGd0 = new GradientDrawable();
        btnPressedGd0.setColor(0x1A0088CC);
        btnPressedGd0.setCornerRadii(sBRadii0);
        btnPressedGd0.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        GradientDrawable btnSelectGd0 = new GradientDrawable();
        btnSelectGd0.setColor(0xFF0088CC);
        btnSelectGd0.setCornerRadii(sBRadii0);
        btnSelectGd0.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        StateListDrawable sexBackground0 = new StateListDrawable();
        // selected must come before pressed so that a button that is already chosen stays filled
        // while being pressed.
        sexBackground0.addState(new int[]{android.R.attr.state_selected}, btnSelectGd0);
        sexBackground0.addState(new int[]{android.R.attr.state_pressed}, btnPressedGd0);
        sexBackground0.addState(new int[]{}, btnNormalGd0);

        femaleButton = (Button) findViewById(R.id.U_SEX_BTN_0);
        femaleButton.setBackgroundDrawable(sexBackground0);
        femaleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        femaleButton.setTextColor(0xFF0088CC);
        femaleButton.setText("女");
        femaleButton.setPadding(0, 0, 0, 0);


        GradientDrawable btnNormalGd1 = new GradientDrawable();
        btnNormalGd1.setColor(Color.TRANSPARENT);
        btnNormalGd1.setCornerRadii(sBRadii1);
        btnNormalGd1.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        GradientDrawable btnPressedGd1 = new GradientDrawable();
        btnPressedGd1.setColor(0x1A0088CC);
        btnPressedGd1.setCornerRadii(sBRadii1);
        btnPressedGd1.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        GradientDrawable btnSelectGd1 = new GradientDrawable();
        btnSelectGd1.setColor(0xFF0088CC);
        btnSelectGd1.setCornerRadii(sBRadii1);
        btnSelectGd1.setStroke((int) (1.0f * app.density), 0xFF0088CC);

        StateListDrawable sexBackground1 = new StateListDrawable();
        sexBackground1.addState(new int[]{android.R.attr.state_selected}, btnSelectGd1);
        sexBackground1.addState(new int[]{android.R.attr.state_pressed}, btnPressedGd1);
        sexBackground1.addState(new int[]{}, btnNormalGd1);

        maleButton = (Button) findViewById(R.id.U_SEX_BTN_1);
        maleButton.setBackgroundDrawable(sexBackground1);
        maleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        maleButton.setTextColor(0xFFFFFFFF);
        maleButton.setText("男");
        maleButton.setPadding(0, 0, 0, 0);
        // Male starts selected, so one of the two buttons is chosen even before loadUserData runs.
        maleButton.setSelected(true);


        //ERR

        errorText = (TextView) findViewById(R.id.SYS_ERR_MSG);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        errorText.setTextColor(0xFFFF0000);
        errorText.setGravity(Gravity.CENTER);

        //準備等待視窗
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("處理中");
    }

    /**
     * Copies the stored user profile into the photo and fields. The sex choice uses performClick,
     * which calls whichever click listeners are attached to the buttons at that moment. show()
     * attaches them before calling this method, so the listeners run during loading too.
     */
    final void loadUserData() {
        app.imageLoader.loadImage(3, app.pageModel.user.photo, photo);
        nicknameField.setText(app.pageModel.user.nickname);
        nameField.setText(app.pageModel.user.name);
        emailField.setText(app.pageModel.user.email);
        telField.setText(app.pageModel.user.tel);
        // A null sex or any value other than "0" selects the male button.
        if (app.pageModel.user.sex != null && app.pageModel.user.sex.equalsIgnoreCase("0")) {
            femaleButton.performClick();
        } else {
            maleButton.performClick();
        }
    }

    /**
     * Recomputes zoom, width, height, x and y from app's screen size and bar metrics, and returns
     * true if any of the four geometry values changed. For example, a 1080x1920 portrait screen
     * with playHRight 0, playHLast 150, topBarHeight 60, topInset 75 and shown "0" gives width
     * 1080, height 1920-150-75 = 1695, x 1080 and y 15.
     */
    private boolean layoutChanged() {
        boolean _reLayout = false;
        int _oldX = this.x;
        int _oldY = this.y;
        int _oldW = this.width;
        int _oldH = this.height;

        // zoom is refreshed on every call, but it is not part of the change test; only the
        // geometry fields are.
        zoom = app.getOrientationCode();


        if (zoom.equalsIgnoreCase("2")) {//横印
            this.width = app.screenHeight;
            this.height = app.screenWidth;
        } else {
            this.width = app.screenWidth;
            this.height = app.screenHeight;
        }

        //底部橫幅與右邊橫幅

        this.width = this.width - app.pageModel.appState.playHRight;
        this.height = this.height - app.pageModel.appState.playHLast;

        //上方橫幅
        if (app.pageModel.appState.topBarHeight >= app.pageModel.appState.topInset) {
            this.height = this.height - app.pageModel.appState.topBarHeight;
        } else {
            if (app.pageModel.appState.topInset > 0) {
                this.height = this.height - app.pageModel.appState.topInset;
            }
        }


        // A hidden form sits exactly one width to the right, which is where the slide animations
        // start or end.
        if (shown.equalsIgnoreCase("1")) {
            this.x = 0;
        } else {
            this.x = this.width;
        }

        // When the inset is taller than the bar, y moves down by the difference; for example, bar
        // 60 and inset 75 give y = 15. Otherwise y is 0.
        if (app.pageModel.appState.topBarHeight < app.pageModel.appState.topInset) {
            this.y = 0 - app.pageModel.appState.topBarHeight + app.pageModel.appState.topInset;
        } else {
            this.y = 0;
        }


        new StringBuilder("_APP.W:").append(app.screenWidth).append(":_APP.H:").append(app.screenHeight).append(":this.W:").append(this.width).append(":this.H:").append(this.height).append(":this.X:").append(this.x).append(":this.Y:").append(this.y).append(":S:").append(app.density).append(":ZOON:").append(this.zoom).append(":_APP._Model.APP.PLAY_H_LAST:").append(app.pageModel.appState.playHLast).append(":_APP._Model.APP.PLAY_H_RIGHT:").append(app.pageModel.appState.playHRight);
        // Comparing all four values means even a show/hide change in x alone reports a relayout.
        if (_oldW != this.width || _oldH != this.height || _oldX != this.x || _oldY != this.y) {
            _reLayout = true;
        }

        return _reLayout;
    }

    /**
     * Undoes show(): unregisters the four receivers and clears the listeners so they no longer
     * hold references to this view. It also returns the form to its initial look: scrolled to the
     * top, alert hidden, normal field borders restored and the error line emptied.
     */
    public final void release() {

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateErrReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoUploadOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(photoUploadErrReceiver);

        // The scroll view's touch listener is cleared as well, since show() creates a new one on
        // each call.
        this.setOnClickListener(null);
        backButton.setOnClickListener(null);
        updateButton.setOnClickListener(null);
        mainScroll.setOnTouchListener(null);
        photo.setOnClickListener(null);
        femaleButton.setOnClickListener(null);
        maleButton.setOnClickListener(null);

        mainScroll.scrollTo(0, 0);
        if (alert.getVisibility() == View.VISIBLE) {
            alert.setVisibility(View.INVISIBLE);
        }

        // These restores are needed because showError may have left any of the three fields
        // showing errorBorder.
        nameField.setBackgroundDrawable(nameBackground);
        emailField.setBackgroundDrawable(emailBackground);
        telField.setBackgroundDrawable(telBackground);

        errorText.setText("");
    }

    /**
     * Maps the "STAT" code in the bundle to a message for the alert. Field-specific codes (NAME,
     * TEL, EMAIL and their _R forms) also move focus to that field and give it the red border. The
     * bundle must contain "STAT", because equalsIgnoreCase is called on the returned value.
     */
    public final void showError(Bundle _bundle) {

        String _msg = "系統錯誤！請稍候嘗試！";
        String _color = "ERROR";

        // Codes are matched without regard to case. Each branch recomputes getString, so the
        // branch order decides which code is tested first.
        if (_bundle.getString("STAT").equalsIgnoreCase("CAMERA")) {
            _color = "ERROR";
            _msg = "無法開啟相機！";
            errorText.setText("無法開啟相機！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("FILE")) {
            _color = "ERROR";
            _msg = "無法開啟相簿！";
            errorText.setText("無法開啟相簿！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("FILE_PATH")) {
            _color = "ERROR";
            _msg = "無法寫入檔案！";
            errorText.setText("無法寫入檔案！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("FILE_SIZE")) {
            _color = "ERROR";
            _msg = "檔案大小不可超過2MB！";
            errorText.setText("檔案大小不可超過2MB！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("FILE_WH")) {
            _color = "ERROR";
            _msg = "圖片尺寸需大於200x200！";
            errorText.setText("圖片尺寸需大於200x200！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("FILE_TYPE")) {
            _color = "ERROR";
            _msg = "檔案格式錯誤！";
            errorText.setText("檔案格式錯誤！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("PASSWORD")) {
            _color = "ERROR";
            _msg = "帳號或密碼錯誤，請重新登入！";
            errorText.setText("帳號或密碼錯誤，請重新登入！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("NAME")) {
            _color = "ERROR";
            _msg = "暱稱格式錯誤！";
            nameField.requestFocus();
            nameField.setBackgroundDrawable(errorBorder);
            errorText.setText("暱稱格式錯誤！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("NAME_R")) {
            _color = "ERROR";
            _msg = "暱稱重複！";
            nameField.requestFocus();
            nameField.setBackgroundDrawable(errorBorder);
            errorText.setText("暱稱重複！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("TEL")) {
            _color = "ERROR";
            _msg = "行動電話格式錯誤！";
            telField.requestFocus();
            telField.setBackgroundDrawable(errorBorder);
            errorText.setText("行動電話格式錯誤！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("TEL_R")) {
            _color = "ERROR";
            _msg = "行動電話重複！";
            telField.requestFocus();
            telField.setBackgroundDrawable(errorBorder);
            errorText.setText("行動電話重複！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("EMAIL")) {
            _color = "ERROR";
            _msg = "電子信箱格式錯誤！";
            emailField.requestFocus();
            emailField.setBackgroundDrawable(errorBorder);
            errorText.setText("電子信箱格式錯誤！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("EMAIL_R")) {
            _color = "ERROR";
            _msg = "電子信箱重複！";
            emailField.requestFocus();
            emailField.setBackgroundDrawable(errorBorder);
            errorText.setText("電子信箱重複！");
        } else if (_bundle.getString("STAT").equalsIgnoreCase("NETWORK")) {
            _color = "ERROR";
            _msg = "網路狀態異常！";
        } else if (_bundle.getString("STAT").equalsIgnoreCase("RE")) {
            _color = "INFO";
            _msg = "系統忙碌中，請稍候！";
        }

        // The alert always shows a message, so an unrecognised code still produces the default
        // system-error text.
        alert.showMessage(_msg, _color);

        new StringBuilder("SHOW_ERR:DATA:").append(_bundle);
    }

    /**
     * These receivers are created once per form and re-registered on every show(); release() must
     * unregister them before the next show(), or the same receiver is registered twice.
     */
    private BroadcastReceiver updateOkReceiver = new UidUpdateOkReceiver(this);
    private BroadcastReceiver updateErrReceiver = new UidUpdateErrReceiver(this);
    private BroadcastReceiver photoUploadOkReceiver = new PhotoUploadSuccessReceiver(this);
    private BroadcastReceiver photoUploadErrReceiver = new PhotoUploadErrorReceiver(this);

    /**
     * The listeners are created once and passed this form, so they can reach its fields; show()
     * attaches them and release() detaches them.
     */
    private OnClickListener rootClickListener = new UpdateHideKeyboardClickListener(this);
    final GestureDetector gestureDetector = new GestureDetector(new UpdateGestureListener(this));
    private OnClickListener backClickListener = new UpdateCancelListener(this);
    private OnClickListener updateClickListener = new UpdateSubmitListener(this);
    private OnClickListener photoClickListener = new UpdatePhotoClickListener(this);
    private OnClickListener femaleClickListener = new UpdateSexZeroListener(this);
    private OnClickListener maleClickListener = new UidTabClickListener(this);

    /**
     * The form's width must already be set by applyLayoutParams or relayout, because it is the
     * start offset of the slide-in. With width 0 the animation would not move.
     */
    public final void show() {
        // shown is set before anything else, so a layout pass during the show places the form at x
        // = 0 rather than off-screen.
        shown = "1";

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateOkReceiver, new IntentFilter("UID_UPDATE_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateErrReceiver, new IntentFilter("UID_UPDATE_ERR"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoUploadOkReceiver, new IntentFilter("UID_PHOTO_UPLOAD_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(photoUploadErrReceiver, new IntentFilter("UID_PHOTO_UPLOAD_ERR"));

        this.setOnClickListener(rootClickListener);
        backButton.setOnClickListener(backClickListener);
        updateButton.setOnClickListener(updateClickListener);
        // A new touch listener is created on each show instead of being kept in a field like the
        // click listeners.
        mainScroll.setOnTouchListener(new UidFormTouchListener(this));
        photo.setOnClickListener(photoClickListener);
        femaleButton.setOnClickListener(femaleClickListener);
        maleButton.setOnClickListener(maleClickListener);

        // loadUserData runs after the listeners are attached, so its performClick on a sex button
        // goes through the attached listener.
        loadUserData();

        this.setVisibility(View.VISIBLE);
        // The view translates from width pixels to the right back to 0 over 300 ms;
        // UpdateSlideInListener receives the animation callbacks.
        Animation animation = new TranslateAnimation(width, 0, 0, 0);
        Animation.AnimationListener slideInListener = new UpdateSlideInListener(this);
        animation.setAnimationListener(slideInListener);
        animation.setDuration(300L);
        this.startAnimation(animation);
    }

    /**
     * Marks the form hidden, closes the soft keyboard and slides the form out to the right.
     * Visibility is not changed here, and the receivers and listeners stay attached; those steps
     * are left to the slide-out listener or to release().
     */
    public final void hide() {
        shown = "0";

        // The keyboard is closed through whichever view currently has focus in app.loadingScreen's
        // window. Clearing that focus also drops the focused border on an edit field.
        View localView = app.loadingScreen.getCurrentFocus();
        if (localView != null) {
            ((InputMethodManager) app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
            localView.clearFocus();
        }

        // The slide-out is the reverse of show(): 0 to width over the same 300 ms.
        Animation animation = new TranslateAnimation(0, width, 0, 0);
        Animation.AnimationListener slideOutListener = new UpdateSlideOutListener(this);
        animation.setAnimationListener(slideOutListener);
        animation.setDuration(300L);
        this.startAnimation(animation);

    }

    /**
     * Places every child at a fixed position in density-scaled pixels. The root is moved only when
     * layoutChanged reports a change, but the children are always reset, so the method is suited
     * to the first layout. relayout does the lighter pass that follows.
     */
    public final void applyLayoutParams() {

        AbsoluteLayoutParams param;

        // layoutChanged has to run before the child positions below, because they read the width
        // and height it sets.
        if (layoutChanged()) {
            param = (AbsoluteLayoutParams) this.getLayoutParams();
            param.x = this.x;
            param.y = this.y;
            param.width = this.width;
            param.height = this.height;
            this.setLayoutParams(param);
        }

        //--------------------------
        //後退鈕
        param = (AbsoluteLayoutParams) backButton.getLayoutParams();
        param.x = 0;
        param.y = 0;
        param.width = (int) (55.0f * app.density);
        param.height = (int) (45.0f * app.density);
        backButton.setLayoutParams(param);

        //送出鈕
        param = (AbsoluteLayoutParams) updateButton.getLayoutParams();
        // The update button is right-aligned: at width 1080 and density 3, x = 1080 - 165 = 915.
        param.x = this.width - (int) (55.0f * app.density);
        param.y = 0;
        param.width = (int) (55.0f * app.density);
        param.height = (int) (45.0f * app.density);
        updateButton.setLayoutParams(param);

        //--------------------------
        //SYSTEM ERROR MSG
        alert.setAlertLayout((int) (45.0f * app.density), this.width, (int) (30.0f * app.density));

        //--------------------------
        //主頁捲軸
        param = (AbsoluteLayoutParams) mainScroll.getLayoutParams();
        param.x = 0;
        param.y = (int) (45.0f * app.density);
        param.width = this.width;
        param.height = this.height - (int) (45.0f * app.density);
        mainScroll.setLayoutParams(param);

        //---------------------------
        //頭像
        param = (AbsoluteLayoutParams) photo.getLayoutParams();
        // The photo is 66 dp square and centred horizontally; at width 1080 and density 3 that is
        // x = (1080-198)/2 = 441, y = 42.
        param.x = (this.width - (int) (66.0f * app.density)) / 2;
        param.y = (int) (14.0f * app.density);
        param.width = (int) (66.0f * app.density);
        param.height = (int) (66.0f * app.density);
        photo.setLayoutParams(param);
        AbsoluteLayoutParams photoParam = param;

        //camera icon
        param = (AbsoluteLayoutParams) photoIcon.getLayoutParams();
        // The camera icon overlaps the photo's bottom-right corner: it starts 20 dp inside that
        // corner and is 24 dp wide, so it sticks out by 4 dp.
        param.x = photoParam.x + photoParam.width - (int) (20.0f * app.density);
        param.y = photoParam.y + photoParam.height - (int) (20.0f * app.density);
        param.width = (int) (24.0f * app.density);
        param.height = (int) (24.0f * app.density);
        photoIcon.setLayoutParams(param);


        //帳號
        param = (AbsoluteLayoutParams) nicknameTitle.getLayoutParams();
        param.x = (int) (8.0f * app.density);
        param.y = 0;
        param.width = (int) (70.0f * app.density);
        param.height = (int) (45.0f * app.density);
        nicknameTitle.setLayoutParams(param);

        param = (AbsoluteLayoutParams) nicknameField.getLayoutParams();
        param.x = (int) (90.0f * app.density);
        param.y = (int) (5.0f * app.density);
        param.width = this.width - (int) (100.0f * app.density);
        param.height = (int) (35.0f * app.density);
        nicknameField.setLayoutParams(param);


        //暱稱
        param = (AbsoluteLayoutParams) nameTitle.getLayoutParams();
        param.x = (int) (8.0f * app.density);
        param.y = 0;
        param.width = (int) (70.0f * app.density);
        param.height = (int) (45.0f * app.density);
        nameTitle.setLayoutParams(param);

        param = (AbsoluteLayoutParams) nameField.getLayoutParams();
        param.x = (int) (90.0f * app.density);
        param.y = (int) (5.0f * app.density);
        param.width = this.width - (int) (100.0f * app.density);
        param.height = (int) (35.0f * app.density);
        nameField.setLayoutParams(param);

        //E-mail
        param = (AbsoluteLayoutParams) emailTitle.getLayoutParams();
        param.x = (int) (8.0f * app.density);
        param.y = 0;
        param.width = (int) (70.0f * app.density);
        param.height = (int) (45.0f * app.density);
        emailTitle.setLayoutParams(param);

        param = (AbsoluteLayoutParams) emailField.getLayoutParams();
        param.x = (int) (90.0f * app.density);
        param.y = (int) (5.0f * app.density);
        param.width = this.width - (int) (100.0f * app.density);
        param.height = (int) (35.0f * app.density);
        emailField.setLayoutParams(param);

        //行動電話
        param = (AbsoluteLayoutParams) telTitle.getLayoutParams();
        param.x = (int) (8.0f * app.density);
        param.y = 0;
        param.width = (int) (70.0f * app.density);
        param.height = (int) (45.0f * app.density);
        telTitle.setLayoutParams(param);

        param = (AbsoluteLayoutParams) telField.getLayoutParams();
        param.x = (int) (90.0f * app.density);
        param.y = (int) (5.0f * app.density);
        param.width = this.width - (int) (100.0f * app.density);
        param.height = (int) (35.0f * app.density);
        telField.setLayoutParams(param);


        //性別
        param = (AbsoluteLayoutParams) sexTitle.getLayoutParams();
        param.x = (int) (8.0f * app.density);
        param.y = 0;
        param.width = (int) (70.0f * app.density);
        param.height = (int) (45.0f * app.density);
        sexTitle.setLayoutParams(param);

        param = (AbsoluteLayoutParams) femaleButton.getLayoutParams();
        // The space right of the 90 dp label column, less a 10 dp right margin, is split in two.
        // At width 1080 and density 3 that space is 780 px, so male gets x 270 and female x 660,
        // each 390 px wide. Integer division can leave an odd pixel unused.
        param.x = (int) (90.0f * app.density) + (this.width - (int) (100.0f * app.density)) / 2;
        param.y = (int) (5.0f * app.density);
        param.width = (this.width - (int) (100.0f * app.density)) / 2;
        param.height = (int) (35.0f * app.density);
        femaleButton.setLayoutParams(param);

        param = (AbsoluteLayoutParams) maleButton.getLayoutParams();
        param.x = (int) (90.0f * app.density);
        param.y = (int) (5.0f * app.density);
        param.width = (this.width - (int) (100.0f * app.density)) / 2;
        param.height = (int) (35.0f * app.density);
        maleButton.setLayoutParams(param);


        //錯誤
        param = (AbsoluteLayoutParams) errorText.getLayoutParams();
        param.x = (int) (30.0f * app.density);
        param.y = 0;
        // The error line has a 30 dp margin on each side, so its width is width minus 60 dp.
        param.width = this.width - (int) (30.0f * app.density) * 2;
        param.height = (int) (25.0f * app.density);
        errorText.setLayoutParams(param);


    }

    /**
     * Handles later size changes: if layoutChanged reports new geometry, only the root and the
     * scroll view are resized and moved. Children laid out by applyLayoutParams keep their old
     * values, including the update button's x and the field widths, which depend on width.
     */
    public final void relayout() {

        AbsoluteLayoutParams param;

        new StringBuilder(":A0:this.W:").append(this.width).append(":this.H:").append(this.height).append(":this.X:").append(this.x).append(":this.Y:").append(this.y);


        // This is the same root update as in applyLayoutParams; the scroll view again fills
        // everything below the 45 dp top bar.
        if (layoutChanged()) {
            param = (AbsoluteLayoutParams) this.getLayoutParams();
            param.x = this.x;
            param.y = this.y;
            param.width = this.width;
            param.height = this.height;
            this.setLayoutParams(param);

            param = (AbsoluteLayoutParams) mainScroll.getLayoutParams();
            param.x = 0;
            param.y = (int) (45.0f * app.density);
            param.width = this.width;
            param.height = this.height - (int) (45.0f * app.density);
            mainScroll.setLayoutParams(param);
        }

        new StringBuilder(":A1:this.W:").append(this.width).append(":this.H:").append(this.height).append(":this.X:").append(this.x).append(":this.Y:").append(this.y);


    }

}
