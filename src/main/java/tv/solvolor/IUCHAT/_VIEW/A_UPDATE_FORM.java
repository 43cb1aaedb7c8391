/*
 * Builds a slide-in panel where the user edits their photo, category, country, title and
 * description, all read from app.pageModel.user. initView inflates the layout once and styles
 * every child. show sets shown to "1", registers four local broadcast receivers and the click and
 * touch listeners, fills the fields and slides the panel in from the right. hide clears keyboard
 * focus and slides it out; reset detaches the receivers and listeners and clears form state.
 * updateSize derives the panel geometry from the screen size and playModel insets, and shown
 * decides whether the panel sits at x 0 or just off-screen; applyLayout and applyLayoutMain push
 * that geometry into AbsoluteLayoutParams. Spinner positions map to stored codes through the
 * parallel typeItems/typeCodes and countryItems/countryCodes arrays.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.ALERT_1;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * The base AbsoluteLayout_V1 places each child by explicit x, y, width and height. No child
 * position comes from the XML layout after applyLayout runs.
 */
public class A_UPDATE_FORM extends AbsoluteLayout_V1 {

    /**
     * Holds the application singleton cast to APP. It supplies density, screen size, orientation,
     * the page model and the image loader to every method here.
     */
    APP app = null;

    /**
     * Holds the last orientation code from app.getOrientationCode(). The value "2" makes
     * updateSize swap screen width and height.
     */
    public String zoom = "";
    /**
     * width, height, layoutX and layoutY keep the geometry from the previous updateSize call.
     * updateSize compares the new values against them to decide whether the layout changed.
     */
    public int width = 0;
    public int height = 0;
    public int layoutX = 0;
    public int layoutY = 0;

    public String lastValue = "";
    public HashMap extras = null;

    /**
     * Set to "1" by show and "0" by hide. updateSize reads it to place the panel at x 0 or at x =
     * width, so it must be set before the next applyLayout.
     */
    public String shown = "0";


    /**
     * Each constructor fetches app before calling initView, because initView already reads
     * app.density. Swapping the two lines would fail on a null app.
     */
    public A_UPDATE_FORM(Context context) {

        super(context);

        app = (APP) APP.getInstance();

        initView();
    }

    public A_UPDATE_FORM(Context context, AttributeSet attrs) {

        super(context, attrs);

        app = (APP) APP.getInstance();

        initView();
    }

    public A_UPDATE_FORM(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        app = (APP) APP.getInstance();

        initView();
    }

    public static void onPauseHook(){

    }

    public static void onResumeHook(){

    }

    public static void doNothing() {}

    public static void logTrace() {}

    public static void trace() {}

    /**
     * Reloads only the photo, with the same loader call fillForm makes. A changed aPhoto can then
     * be shown without rewriting the other fields.
     */
    final void refreshPhoto() {
        app.imageLoader.loadImage(2, app.pageModel.user.aPhoto, photoView);
    }

    /**
     * Runs once per construction. It inflates R.layout.a_update_form into this view, then looks
     * each child up by id and styles it, so every id used here must exist in that layout.
     */
    private void initView(){

        inflate(this.getContext(), R.layout.a_update_form, this);

        // Starts hidden. Nothing in this method makes the panel visible.
        this.setVisibility(INVISIBLE);
        this.setBackgroundColor(Color.TRANSPARENT);

        GradientDrawable localTransparent = new GradientDrawable();

        localTransparent.setColor(Color.TRANSPARENT);

        GradientDrawable localSelected = new GradientDrawable();

        localSelected.setColor(0x66888888);

        StateListDrawable localSelectorBack = new StateListDrawable();

        // The pressed state is added before the empty state set because a StateListDrawable uses
        // the first matching entry, and an empty set matches every state. In the reverse order the
        // grey press colour would never show.
        localSelectorBack.addState(new int[]{android.R.attr.state_pressed}, localSelected);
        localSelectorBack.addState(new int[0], localTransparent);

        Drawable leftBackDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.top_back);

        // setCompoundDrawables draws using the drawable's bounds, so they must be set first. For
        // example, density 2 gives a 48x48 px icon.
        leftBackDrawable.setBounds(0,0,(int)(24 * app.density),(int)(24 * app.density));

        backButton = (Button) this.findViewById(R.id.BACK_BTN);

        backButton.setBackgroundDrawable(localSelectorBack);
        backButton.setCompoundDrawables(leftBackDrawable,null,null,null);
        // Left padding is half of 31 dp, truncated. For example, density 3 gives 46.5, cast to 46
        // px.
        backButton.setPadding((int)((31*app.density)/2),0,0,0);

        // Each button gets its own StateListDrawable because such a drawable tracks the current
        // state of the view it belongs to. The inner colour drawables are shared.
        StateListDrawable localSelectorSubmit = new StateListDrawable();

        localSelectorSubmit.addState(new int[]{android.R.attr.state_pressed}, localSelected);
        localSelectorSubmit.addState(new int[0], localTransparent);

        submitButton = (Button) this.findViewById(R.id.A_UPDATE_BTN);

        submitButton.setBackgroundDrawable(localSelectorSubmit);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText("送出");
        submitButton.setPadding(0,0,0,0);

        alert = (ALERT_1) this.findViewById(R.id.ALERT);

        // Three rounded outlines: grey when idle, blue when focused, filled grey when pressed. The
        // stroke width truncates density, so 1.5 becomes a 1 px line.
        GradientDrawable spinnerNormalDrawable = new GradientDrawable();

        spinnerNormalDrawable.setColor(Color.TRANSPARENT);
        spinnerNormalDrawable.setCornerRadius(5 * app.density);
        spinnerNormalDrawable.setStroke((int)app.density,0xffe6e6e6);

        GradientDrawable spinnerFocusedDrawable = new GradientDrawable();

        spinnerFocusedDrawable.setColor(Color.TRANSPARENT);
        spinnerFocusedDrawable.setCornerRadius(5 * app.density);
        spinnerFocusedDrawable.setStroke((int)app.density,0xff1b34b3);

        GradientDrawable spinnerSelectedDrawable = new GradientDrawable();

        spinnerSelectedDrawable.setColor(0xffe6e6e6);
        spinnerSelectedDrawable.setCornerRadius(5 * app.density);
        spinnerSelectedDrawable.setStroke((int)app.density,0xffdadada);

        redBorder = new GradientDrawable();

        redBorder.setColor(Color.TRANSPARENT);
        redBorder.setCornerRadius(5 * app.density);
        redBorder.setStroke((int)app.density,0xffff0000);

        mainScroll = (ScrollView) this.findViewById(R.id.MAIN);

        mainScroll.setBackgroundColor(0xffeeeeee);

        photoView = (ImageView) this.findViewById(R.id.A_PHOTO);
        photoIcon = (ImageView) this.findViewById(R.id.A_PHOTO_ICON);

        photoIcon.setImageResource(R.drawable.edit_camare);

        typeTitle = (TextView) this.findViewById(R.id.A_TYPE_TITLE);

        typeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        typeTitle.setTextColor(0xff1a1a1a);
        typeTitle.setText("類別");
        typeTitle.setGravity(Gravity.CENTER);

        // The spinner rows come from typeItems. The stored code is resolved through typeCodes by
        // index in fillForm.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.a_update_form_spinner, typeItems);

        // The closed spinner uses the app's a_update_form_spinner row, while the open list uses
        // the platform dropdown row.
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        StateListDrawable typeBackground = new StateListDrawable();

        typeBackground.addState(new int[]{android.R.attr.state_pressed}, spinnerSelectedDrawable);
        typeBackground.addState(new int[0], spinnerNormalDrawable);

        typeSpinner = (Spinner) this.findViewById(R.id.A_TYPE_OBJ);

        typeSpinner.setPadding(0,0,0,0);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setBackgroundDrawable(typeBackground);
        // The item-selected listener is a field initializer. Instance initializers run before this
        // constructor body, so it already exists here.
        typeSpinner.setOnItemSelectedListener(typeSelectedListener);

        countryTitle = (TextView) this.findViewById(R.id.A_COUNTRY_TITLE);

        countryTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        countryTitle.setTextColor(0xff1a1a1a);
        countryTitle.setText("國別");
        countryTitle.setGravity(Gravity.CENTER);

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this.getContext(), R.layout.a_update_form_spinner, countryItems);

        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        StateListDrawable countryBackground = new StateListDrawable();

        countryBackground.addState(new int[]{android.R.attr.state_pressed}, spinnerSelectedDrawable);
        countryBackground.addState(new int[0], spinnerNormalDrawable);

        countrySpinner = (Spinner) this.findViewById(R.id.A_COUNTRY_OBJ);

        countrySpinner.setPadding(0,0,0,0);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setBackgroundDrawable(countryBackground);
        // The country spinner mirrors the type spinner: the same outline drawables and an adapter
        // over countryItems.
        countrySpinner.setOnItemSelectedListener(countrySelectedListener);

        titleLabel = (TextView) this.findViewById(R.id.A_TITLE);

        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleLabel.setTextColor(0xff1a1a1a);
        titleLabel.setText("標題");
        titleLabel.setGravity(Gravity.CENTER);

        // Kept as a field so reset can put this focus-aware background back on titleField.
        titleBackground = new StateListDrawable();

        titleBackground.addState(new int[]{android.R.attr.state_focused}, spinnerFocusedDrawable);
        titleBackground.addState(new int[0], spinnerNormalDrawable);

        titleField = (EditText) this.findViewById(R.id.A_TITLE_OBJ);

        titleField.setBackgroundDrawable(titleBackground);
        titleField.setPadding((int)(10 * app.density), (int)(4 * app.density), (int)(10 * app.density), (int)(4 * app.density));
        // Limits typing to 20 characters. The lower bound of 2 named in the TITLE error message is
        // not checked here.
        titleField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard's full-screen editor from covering the form in
        // landscape.
        titleField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        titleField.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleField.setTextColor(0xff333333);
        titleField.setHint("請輸入您的直播台標題");
        titleField.setHintTextColor(0xffcdcdcd);

        memoLabel = (TextView) this.findViewById(R.id.A_MEMO_TITLE);

        memoLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        memoLabel.setTextColor(0xff1a1a1a);
        memoLabel.setText("介紹");
        memoLabel.setGravity(Gravity.CENTER);

        GradientDrawable memoNormalDrawable = new GradientDrawable();

        memoNormalDrawable.setColor(Color.TRANSPARENT);
        memoNormalDrawable.setCornerRadius(5 * app.density);
        memoNormalDrawable.setStroke((int)app.density,0xffe6e6e6);

        GradientDrawable memoFocusedDrawable = new GradientDrawable();

        memoFocusedDrawable.setColor(Color.TRANSPARENT);
        memoFocusedDrawable.setCornerRadius(5 * app.density);
        memoFocusedDrawable.setStroke((int)app.density,0xff1b34b3);

        memoBackground = new StateListDrawable();

        memoBackground.addState(new int[]{android.R.attr.state_focused}, memoFocusedDrawable);
        memoBackground.addState(new int[0], memoNormalDrawable);

        memoField = (EditText) this.findViewById(R.id.A_MEMO_OBJ);

        memoField.setBackgroundDrawable(memoBackground);
        memoField.setPadding((int)(10 * app.density),(int) (5 * app.density), (int)(10 * app.density), (int) (5 * app.density));
        // The description accepts at most 100 characters.
        memoField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        memoField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        memoField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        memoField.setTextColor(0xff333333);
        memoField.setHint("請輸入您的直播台介紹");
        memoField.setHintTextColor(0xffcdcdcd);
        // Gravity.TOP starts multi-line text at the top of the 100 dp box rather than its vertical
        // centre.
        memoField.setGravity(Gravity.TOP);

        errorText = (TextView) findViewById(R.id.SYS_ERR_MSG);

        errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        errorText.setTextColor(0xffff0000);
        errorText.setGravity(Gravity.CENTER);

        progressDialog = new ProgressDialog(this.getContext());

        progressDialog.setMessage("處理中");
    }

    /**
     * show calls this on every opening. Unsubmitted edits from an earlier opening are replaced by
     * the current values in app.pageModel.user.
     */
    final void fillForm(){

        app.imageLoader.loadImage(2, app.pageModel.user.aPhoto, photoView);

        //-----SET TYPE TO SELECTOR (type codes share their index with typeItems)

        typeValue = app.pageModel.user.aCa;

        // -1 means no code matched. A null or unknown aCa leaves the spinner at whatever position
        // it already had, because equalsIgnoreCase returns false for null.
        int typeSelection = -1;

        for (int i=0;i<typeCodes.length;i++){

            // The type code is looked up in typeCodes, and its index is used as the spinner
            // position in typeItems, so both arrays must stay the same length and in the same
            // order. For example, code "3000" is at index 3 and selects "女人". Index 0 pairs the
            // empty code with the "請選擇" placeholder.
            if (typeCodes[i].equalsIgnoreCase(typeValue)){

                typeSelection = i;
                break;
            }
        }

        if (typeSelection != -1){

            typeSpinner.setSelection(typeSelection);
        }

        //-----SET COUNTRY TO SELECTOR

        countryValue = app.pageModel.user.aCountry;

        // Same index lookup for the country. For example, "hk" matches "HK" at index 3 because the
        // comparison ignores case, and selects the fourth countryItems row.
        int countrySelection = -1;

        for (int i=0;i<countryCodes.length;i++){

            if (countryCodes[i].equalsIgnoreCase(countryValue)){

                countrySelection = i;
                break;
            }
        }

        if (countrySelection != -1){

            countrySpinner.setSelection(countrySelection);
        }

        //-----SET TITLE TO FIELD

        titleField.setText(app.pageModel.user.aTitle);

        //-----SET MEMO TO FIELD

        memoField.setText(app.pageModel.user.aMemo);

        StringBuilder sb = new StringBuilder();

        sb.append(":A_TYPE:")
                .append(typeValue)
                .append(":A_COUNTRY:")
                .append(countryValue)
                .append(":_APP._Model.USER.A_TITLE:")
                .append(app.pageModel.user.aTitle)
                .append(":_APP._Model.USER.A_MEMO:")
                .append(app.pageModel.user.aMemo);
    }

    /**
     * Recomputes width, height, layoutX and layoutY, and returns true only if at least one of the
     * four differs from its previous value. Callers use the result to skip redundant
     * setLayoutParams calls on the panel.
     */
    private boolean updateSize() {

        boolean changed = false;

        int tmpX = layoutX;
        int tmpY = layoutY;
        int tmpW = width;
        int tmpH = height;

        //-----UPDATE ZOOM STATUS

        zoom = app.getOrientationCode();

        // Under code "2", screenHeight is used as the width and screenWidth as the height.
        if (zoom.equalsIgnoreCase("2")) {

            width = app.screenHeight;
            height = app.screenWidth;

        } else {

            width = app.screenWidth;
            height = app.screenHeight;
        }

        // Removes the playModel's right and bottom reservations from the available area.
        width = width - app.pageModel.playModel.playHRight;
        height = height - app.pageModel.playModel.playHLast;

        // Takes off whichever of topBarHeight and topInset is larger; topInset only counts when
        // positive. For example, a 1920 px screen with bar 63 and inset 72 gives a height of 1848.
        if (app.pageModel.playModel.topBarHeight >= app.pageModel.playModel.topInset) {

            height = height - app.pageModel.playModel.topBarHeight;

        } else {

            if (app.pageModel.playModel.topInset > 0) {

                height = height - app.pageModel.playModel.topInset;
            }
        }

        // While hidden, layoutX equals width, which parks the panel exactly one panel-width to the
        // right of its shown position.
        if (shown.equalsIgnoreCase("1")) {

            layoutX = 0;

        } else {

            layoutX = width;
        }

        // When the inset exceeds the bar, the panel moves down by the difference. With bar 63 and
        // inset 72, layoutY becomes 9; otherwise it is 0.
        if (app.pageModel.playModel.topBarHeight < app.pageModel.playModel.topInset) {

            layoutY = -app.pageModel.playModel.topBarHeight + app.pageModel.playModel.topInset;

        } else {

            layoutY = 0;
        }

        StringBuilder sb = new StringBuilder();

        sb.append("_APP.W:")
                .append(app.screenWidth)
                .append(":_APP.H:")
                .append(app.screenHeight)
                .append(":this.W:")
                .append(width)
                .append(":this.H:")
                .append(height)
                .append(":this.X:")
                .append(layoutX)
                .append(":this.Y:")
                .append(layoutY)
                .append(":S:")
                .append(app.density)
                .append(":ZOON:")
                .append(zoom)
                .append(":_APP._Model.APP.PLAY_H_LAST:")
                .append(app.pageModel.playModel.playHLast)
                .append(":_APP._Model.APP.PLAY_H_RIGHT:")
                .append(app.pageModel.playModel.playHRight);

        // If any of the four values moved, a change is reported. An identical recomputation
        // returns false.
        if (tmpW != width || tmpH != height || tmpX != layoutX || tmpY != layoutY) {

            changed = true;
        }

        return changed;
    }

    //--------PUBLIC FUNCTIONS

    public final void reset(){

        // Undoes the registrations made in show, using the same receiver instances, since
        // unregistering matches by object.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.updateOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.updateErrReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.photoOkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.photoErrReceiver);

        this.setOnClickListener(null);

        backButton.setOnClickListener(null);

        submitButton.setOnClickListener(null);

        mainScroll.setOnTouchListener(null);

        photoView.setOnClickListener(null);

        memoField.setOnTouchListener(null);

        //-----RESET STATE

        lastValue = "";
        extras = null;

        typeValue = "";
        countryValue = "";

        // Scrolls back to the top, so the next show starts with the photo in view.
        mainScroll.scrollTo(0,0);

        if (this.alert.getVisibility() == VISIBLE) {

            this.alert.setVisibility(INVISIBLE);
        }

        // Puts the focus-aware backgrounds from initView back on both fields.
        this.titleField.setBackgroundDrawable(this.titleBackground);
        this.memoField.setBackgroundDrawable(this.memoBackground);

        errorText.setText("");
    }

    /**
     * bundle must carry a non-null "STAT" string, because every branch calls equalsIgnoreCase on
     * it. A STAT not listed here keeps the default generic message with state "ERROR".
     */
    public final void showError(Bundle bundle){

        String alertMessage = "系統錯誤！請稍候嘗試！";
        String alertState = "ERROR";

        if (bundle.getString("STAT").equalsIgnoreCase("CAMERA")){

            alertMessage = "無法開啟相機！";
            alertState = "ERROR";

            errorText.setText("無法開啟相機！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("FILE")){

            alertMessage = "無法開啟相簿！";
            alertState = "ERROR";

            errorText.setText("無法開啟相簿！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("FILE_PATH")){

            alertMessage = "無法寫入檔案！";
            alertState = "ERROR";

            errorText.setText("無法寫入檔案！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("FILE_SIZE")){

            alertMessage = "檔案大小不可超過2MB！";
            alertState = "ERROR";

            errorText.setText("檔案大小不可超過2MB！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("FILE_WH")){

            alertMessage = "圖片尺寸需大於200x200！";
            alertState = "ERROR";

            errorText.setText("圖片尺寸需大於200x200！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("FILE_TYPE")){

            alertMessage = "檔案格式錯誤！";
            alertState = "ERROR";

            errorText.setText("檔案格式錯誤！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("UID")){

            // UID and PASSWORD share one message, so the alert does not say which of the two
            // failed.
            alertMessage = "帳號或密碼錯誤，請重新登入！";
            alertState = "ERROR";

            errorText.setText("帳號或密碼錯誤，請重新登入！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("PASSWORD")){

            alertMessage = "帳號或密碼錯誤，請重新登入！";
            alertState = "ERROR";

            errorText.setText("帳號或密碼錯誤，請重新登入！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("CA")){

            alertMessage = "請選擇您的直播類別！";
            alertState = "ERROR";

            errorText.setText("請選擇您的直播類別！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("COUNTRY")){

            alertMessage = "請選擇您的國別！";
            alertState = "ERROR";

            errorText.setText("請選擇您的國別！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("TITLE")){

            alertMessage = "標題需介於2-20字之間！";
            alertState = "ERROR";

            errorText.setText("標題需介於2-20字之間！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("MEMO")){

            alertMessage = "請輸入您的直播介紹！";
            alertState = "ERROR";

            errorText.setText("請輸入您的直播介紹！");

        }else if (bundle.getString("STAT").equalsIgnoreCase("NETWORK")){

            // NETWORK updates only the alert and leaves errorText as it was.
            alertMessage = "網路狀態異常！";
            alertState = "ERROR";

        }else if (bundle.getString("STAT").equalsIgnoreCase("RE")){

            // RE is the only case shown with state "INFO".
            alertMessage = "系統忙碌中，請稍候！";
            alertState = "INFO";
        }

        alert.showMessage(alertMessage,alertState);

        StringBuilder sb = new StringBuilder();

        sb.append("SHOW_ERR:").append("DATA:").append(bundle);
    }

    /**
     * The order matters: shown is set, receivers and listeners are attached, and the fields are
     * filled before the slide starts. The panel is therefore live and populated while it moves in.
     */
    public final void show(){

        this.shown = "1";

        //------SETUP SYSTEM EVENT LISTENER

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.updateOkReceiver,new IntentFilter("A_UPDATE_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.updateErrReceiver,new IntentFilter("A_UPDATE_ERR"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.photoOkReceiver,new IntentFilter("A_PHOTO_UPLOAD_OK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.photoErrReceiver,new IntentFilter("A_PHOTO_UPLOAD_ERR"));

        this.setOnClickListener(rootClickListener);

        backButton.setOnClickListener(backListener);

        submitButton.setOnClickListener(submitListener);

        // Fresh touch-listener objects are created on each show. reset clears them by setting
        // null.
        mainScroll.setOnTouchListener(new AFormTouchListener(this));

        photoView.setOnClickListener(photoListener);

        memoField.setOnTouchListener(new AFormScrollTouchListener(this));

        fillForm();

        // TranslateAnimation moves from one panel-width right of the current position to 0 over
        // 300 ms. For example, width 720 means the panel starts 720 px to the right.
        Animation animation = new TranslateAnimation(this.width, 0, 0, 0);

        animation.setAnimationListener(new AFormShowAnimationListener(this));

        animation.setDuration(300);

        this.startAnimation(animation);
    }

    /**
     * hide does not detach receivers or listeners; reset does that.
     */
    public final void hide(){

        this.shown = "0";

        // The focused view is looked up through app.loadingScreen. Its window token dismisses the
        // soft keyboard, and clearing focus reverts the field outline.
        View currentFocus = app.loadingScreen.getCurrentFocus();

        if (currentFocus != null) {

            InputMethodManager imm = (InputMethodManager) app.loadingScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }

        // Mirrors show: slides from 0 to one panel-width right over 300 ms.
        Animation animation = new TranslateAnimation(0, this.width, 0, 0);

        animation.setAnimationListener(new AFormHideAnimationListener(this));

        animation.setDuration(300);

        this.startAnimation(animation);
    }

    /**
     * Updates the panel's own params only when updateSize reports a change, but always repositions
     * every child from the current width and density.
     */
    public final void applyLayout(){

        if (this.updateSize()){

            AbsoluteLayoutParams absoluteParams = (AbsoluteLayoutParams) this.getLayoutParams();

            absoluteParams.x = this.layoutX;
            absoluteParams.y = this.layoutY;
            absoluteParams.width = this.width;
            absoluteParams.height = this.height;

            this.setLayoutParams(absoluteParams);
        }

        //------ADJUST BACK BUTTON

        AbsoluteLayoutParams backParams = (AbsoluteLayoutParams) backButton.getLayoutParams();

        backParams.x = 0;
        backParams.y = 0;
        backParams.width = (int) (55 * app.density);
        backParams.height = (int) (45 * app.density);

        backButton.setLayoutParams(backParams);

        //------ADJUST SUBMIT BUTTON

        AbsoluteLayoutParams submitParams = (AbsoluteLayoutParams) submitButton.getLayoutParams();

        // Pins the submit button to the right edge. For example, width 720 at density 2 gives x =
        // 720 - 110 = 610.
        submitParams.x = this.width - (int) (55 * app.density);
        submitParams.y = 0;
        submitParams.width = (int) (55 * app.density);
        submitParams.height = (int) (45 * app.density);

        submitButton.setLayoutParams(submitParams);

        //------ADJUST MESSAGE ALERT

        alert.setAlertLayout((int)(45 * app.density),this.width,(int)(30 * app.density));

        //------ADJUST MAIN

        AbsoluteLayoutParams mainParams = (AbsoluteLayoutParams) mainScroll.getLayoutParams();

        mainParams.x = 0;
        mainParams.y = (int) (45 * app.density);
        mainParams.width = this.width;
        // The scroll area fills everything below the 45 dp header row.
        mainParams.height = this.height - (int) (45 * app.density);

        mainScroll.setLayoutParams(mainParams);

        //------ADJUST PHOTO

        AbsoluteLayoutParams photoParams = (AbsoluteLayoutParams) photoView.getLayoutParams();

        // Centres a 120 dp photo. Width 720 at density 2 gives (720 - 240) / 2 = 240.
        photoParams.x = (this.width - (int) (120 * app.density)) / 2;
        photoParams.y = (int) (14 * app.density);
        photoParams.width = (int) (120 * app.density);
        photoParams.height = (int) (120 * app.density);

        photoView.setLayoutParams(photoParams);

        //------ADJUST PHOTO ICON

        AbsoluteLayoutParams photoIconParams = (AbsoluteLayoutParams) photoIcon.getLayoutParams();

        // The 24 dp icon starts 20 dp inside the photo's bottom-right corner, so 4 dp of it extend
        // beyond the photo on each axis.
        photoIconParams.x = (photoParams.x + photoParams.width) - (int) (20 * app.density);
        photoIconParams.y = (photoParams.y + photoParams.height) - (int) (20 * app.density);
        photoIconParams.width = (int) (24 * app.density);
        photoIconParams.height = (int) (24 * app.density);

        photoIcon.setLayoutParams(photoIconParams);

        //------ADJUST TYPE TITLE

        AbsoluteLayoutParams typeTitleParams = (AbsoluteLayoutParams) typeTitle.getLayoutParams();

        typeTitleParams.x = (int) (8 * app.density);
        typeTitleParams.y = 0;
        typeTitleParams.width = (int) (70 * app.density);
        typeTitleParams.height = (int) (45 * app.density);

        typeTitle.setLayoutParams(typeTitleParams);

        //------ADJUST TYPE OBJECT

        AbsoluteLayoutParams typeObjParams = (AbsoluteLayoutParams) typeSpinner.getLayoutParams();

        // Each input starts at 90 dp and ends 10 dp before the right edge. For example, width 720
        // at density 2 gives x 180 and width 520.
        typeObjParams.x = (int) (90 * app.density);
        typeObjParams.y = (int) (5 * app.density);
        typeObjParams.width = this.width - (int) (100 * app.density);
        typeObjParams.height = (int) (35 * app.density);

        typeSpinner.setLayoutParams(typeObjParams);

        //------ADJUST COUNTRY TITLE

        AbsoluteLayoutParams countryTitleParams = (AbsoluteLayoutParams) countryTitle.getLayoutParams();

        countryTitleParams.x = (int) (8 * app.density);
        countryTitleParams.y = 0;
        countryTitleParams.width = (int) (70 * app.density);
        countryTitleParams.height = (int) (45 * app.density);

        countryTitle.setLayoutParams(countryTitleParams);

        //------ADJUST COUNTRY OBJECT

        AbsoluteLayoutParams countryObjParams = (AbsoluteLayoutParams) countrySpinner.getLayoutParams();

        countryObjParams.x = (int) (90 * app.density);
        countryObjParams.y = (int) (5 * app.density);
        countryObjParams.width = this.width - (int) (100 * app.density);
        countryObjParams.height = (int) (35 * app.density);

        countrySpinner.setLayoutParams(countryObjParams);

        //------ADJUST TITLE TITLE

        AbsoluteLayoutParams titleTitleParams = (AbsoluteLayoutParams) titleLabel.getLayoutParams();

        titleTitleParams.x = (int) (8 * app.density);
        titleTitleParams.y = 0;
        titleTitleParams.width = (int) (70 * app.density);
        titleTitleParams.height = (int) (45 * app.density);

        titleLabel.setLayoutParams(titleTitleParams);

        //------ADJUST TITLE OBJECT

        AbsoluteLayoutParams titleObjParams = (AbsoluteLayoutParams) titleField.getLayoutParams();

        titleObjParams.x = (int) (90 * app.density);
        titleObjParams.y = (int) (5 * app.density);
        titleObjParams.width = this.width - (int) (100 * app.density);
        titleObjParams.height = (int) (35 * app.density);

        titleField.setLayoutParams(titleObjParams);

        //------ADJUST MEMO TITLE

        AbsoluteLayoutParams memoTitleParams = (AbsoluteLayoutParams) memoLabel.getLayoutParams();

        memoTitleParams.x = (int) (8 * app.density);
        memoTitleParams.y = 0;
        memoTitleParams.width = (int) (70 * app.density);
        memoTitleParams.height = (int) (45 * app.density);

        memoLabel.setLayoutParams(memoTitleParams);

        //------ADJUST MEMO OBJECT

        AbsoluteLayoutParams memoObjParams = (AbsoluteLayoutParams) memoField.getLayoutParams();

        memoObjParams.x = (int) (90 * app.density);
        memoObjParams.y = (int) (5 * app.density);
        memoObjParams.width = this.width - (int) (100 * app.density);
        memoObjParams.height = (int) (100 * app.density);

        memoField.setLayoutParams(memoObjParams);

        //------ADJUST ERROR TEXT

        AbsoluteLayoutParams errObjParams = (AbsoluteLayoutParams) errorText.getLayoutParams();

        errObjParams.x = (int) (30 * app.density);
        errObjParams.y = 0;
        // Leaves a 30 dp margin on each side. Width 720 at density 2 gives 720 - 120 = 600.
        errObjParams.width = this.width - ((int) (30 * app.density) * 2);
        errObjParams.height = (int) (25*app.density);

        errorText.setLayoutParams(errObjParams);
    }

    /**
     * A lighter version of applyLayout: when the geometry changed it resizes only the panel and
     * the scroll area. Children inside the scroll area keep their previous positions.
     */
    public final void applyLayoutMain(){

        StringBuilder sb = new StringBuilder();

        sb.append(":A0:this.W:")
                .append(this.width)
                .append(":this.H:")
                .append(this.height)
                .append(":this.X:")
                .append(this.layoutX)
                .append(":this.Y:")
                .append(this.layoutY);

        if (this.updateSize()){

            AbsoluteLayoutParams absoluteParams = (AbsoluteLayoutParams) this.getLayoutParams();

            absoluteParams.x = this.layoutX;
            absoluteParams.y = this.layoutY;
            absoluteParams.width = this.width;
            absoluteParams.height = this.height;

            this.setLayoutParams(absoluteParams);

            //------ADJUST MAIN

            AbsoluteLayoutParams mainParams = (AbsoluteLayoutParams) mainScroll.getLayoutParams();

            mainParams.x = 0;
            mainParams.y = (int) (45 * app.density);
            mainParams.width = this.width;
            mainParams.height = this.height - (int) (45 * app.density);

            mainScroll.setLayoutParams(mainParams);
        }

        sb = new StringBuilder();

        sb.append(":A1:this.W:")
                .append(this.width)
                .append(":this.H:")
                .append(this.height)
                .append(":this.X:")
                .append(this.layoutX)
                .append(":this.Y:")
                .append(this.layoutY);
    }

/*
* -------- Variables
* */

    public Button backButton = null;
    /**
     * Each view field is filled by findViewById in initView, and stays null if that has not run.
     */
    public Button submitButton = null;

    public ALERT_1 alert = null;

    public ScrollView mainScroll = null;

    public ImageView photoView = null;
    public ImageView photoIcon = null;

    public TextView typeTitle = null;
    public Spinner typeSpinner = null;

    /**
     * Rows shown by the type spinner. The array must stay index-aligned with typeCodes; both hold
     * 29 entries, with the placeholder first.
     */
    public String[] typeItems = {
            "請選擇",
            "綜合",
            "遊戲",
            "女人",
            "男人",
            "電腦3C",
            "文學",
            "私人",
            "娛樂",
            "動漫畫",
            "生活",
            "旅遊",
            "藝術",
            "韓國明星",
            "地方",
            "媒體",
            "程式、網站",
            "設計",
            "港台明星",
            "教育",
            "日本明星",
            "交友",
            "興趣",
            "運動",
            "校園",
            "西洋明星",
            "宗教",
            "公司組織",
            "家庭"
    };

    /**
     * Stored category codes. For every index i from 1 to 28 the code is i*1000, and index 0 is the
     * empty code for the placeholder.
     */
    public String[] typeCodes = {
            "",
            "1000",
            "2000",
            "3000",
            "4000",
            "5000",
            "6000",
            "7000",
            "8000",
            "9000",
            "10000",
            "11000",
            "12000",
            "13000",
            "14000",
            "15000",
            "16000",
            "17000",
            "18000",
            "19000",
            "20000",
            "21000",
            "22000",
            "23000",
            "24000",
            "25000",
            "26000",
            "27000",
            "28000"
    };

    public TextView countryTitle = null;
    public Spinner countrySpinner = null;

    /**
     * Country rows, index-aligned with countryCodes; both hold 6 entries, with the placeholder
     * first.
     */
    public String[] countryItems = {
            "請選擇",
            "台灣",
            "大陸",
            "港澳",
            "歐洲",
            "美國"
    };

    public String[] countryCodes = {
            "",
            "TW",
            "CN",
            "HK",
            "EU",
            "US"
    };

    public TextView titleLabel = null;
    public EditText titleField = null;

    public TextView memoLabel = null;
    public EditText memoField = null;

    public TextView errorText = null;

    public ProgressDialog progressDialog = null;

    /**
     * A red-outlined variant of the field border, built in initView.
     */
    private GradientDrawable redBorder = null;

    /**
     * Filled from the user model in fillForm and cleared to "" by reset.
     */
    String typeValue = "";
    String countryValue = "";

    StateListDrawable titleBackground = null;
    StateListDrawable memoBackground = null;

/*
* -------- Listener & Receiver
* */

    private OnClickListener rootClickListener = new AUpdateHideKeyboardListener(this);

    /**
     * Built from AFormGestureListener when the instance is created, before any constructor body
     * runs.
     */
    final GestureDetector gestureDetector = new GestureDetector(new AFormGestureListener(this));

    /**
     * The back button's click handler, attached in show and removed in reset.
     */
    private OnClickListener backListener = new AFormOrientationClickListener(this);
    private OnClickListener submitListener = new AFormSubmitClickListener(this);
    private OnClickListener photoListener = new AFormPhotoClickListener(this);

    private AdapterView.OnItemSelectedListener typeSelectedListener = new ATypeSpinnerListener(this);
    private AdapterView.OnItemSelectedListener countrySelectedListener = new ACountrySpinnerListener(this);

    /**
     * These receiver instances are registered in show and unregistered in reset. Replacing a field
     * between those calls would leave the original receiver registered.
     */
    private BroadcastReceiver updateOkReceiver = new AUpdateOkReceiver(this);
    private BroadcastReceiver updateErrReceiver = new AUpdateErrReceiver(this);

    private BroadcastReceiver photoOkReceiver = new UpdatePhotoOkReceiver(this);
    private BroadcastReceiver photoErrReceiver = new AUpdatePhotoErrReceiver(this);



}
