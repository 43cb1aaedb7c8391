/*
 * Builds a transparent bar with three round buttons that look the same apart from their icons, and
 * lines them up in a row on request. The constructor inflates the layout and gives each button a
 * press-state background and a left icon. resize() then sets absolute positions for the bar and
 * the buttons, and setTouchListeners() and clearTouchListeners() attach and remove touch handling.
 * Both resize() and the listener methods reach the buttons through fields filled in initViews(),
 * so the constructor must run first. resize() also needs this bar and its buttons to carry
 * AbsoluteLayoutParams.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

/**
 * Toolbar of three round buttons (send, sticker, gift) on an absolute layout; every size is a
 * design unit times app.density.
 */
public class U_PLAY_LAST_TOOL extends AbsoluteLayout_V1 {
    /**
     * Application singleton that supplies density and the orientation code; each constructor sets
     * it.
     */
    APP             app         = null;

    // 目前狀態
    public String   appState    = "";
    /**
     * Last size passed to resize(); both stay -1 until the first call.
     */
    public int      width       = -1;
    public int      height      = -1;

    // 顯示內容
    public Button   sendButton  = null;     // 送出
    public Button   stickButton = null;     // 貼圖
    public Button   giftButton  = null;     // 禮物

    /*=================================================================================================================
	--- [初始, 設定與釋放資源] ---
	=================================================================================================================*/
    public U_PLAY_LAST_TOOL(Context context) {
        super(context);
        // Taken before initViews(), which reads app.density for every drawable and padding.
        app = (APP) APP.getInstance();
        this.initViews();
    }
    public U_PLAY_LAST_TOOL(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP) APP.getInstance();
        this.initViews();
    }
    public U_PLAY_LAST_TOOL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP) APP.getInstance();
        this.initViews();
    }

    public static void noOp() {
    }

    public static void noOpAlt() {
    }

    private void initViews() {
        // 根據XML內容生成最上層物件之內容
        inflate(this.getContext(), R.layout.u_play_last_tool, this);

        //----------------------------------------------------------
        // 整體設定
        //----------------------------------------------------------
        // 自身
        this.setBackgroundColor(Color.TRANSPARENT);

        // 送出
        GradientDrawable sendNormalState = new GradientDrawable();
        // Half-transparent black fill for the resting state. The pressed state below uses a
        // lighter grey at the same alpha, with the same partly transparent white border.
        sendNormalState.setColor(0x80000000);
        // A radius of half the 41-unit button side turns the square button into a circle: at
        // density 2 the button is 82 px and the radius is 41 px.
        sendNormalState.setCornerRadius(app.density * 41 / 2);
        // The (int) cast truncates, so the border is 1 px at density 1.5 and 3 px at density 3.5.
        sendNormalState.setStroke((int)app.density, 0x99FFFFFF);

        GradientDrawable sendPressedtState = new GradientDrawable();
        sendPressedtState.setColor(0x80424242);
        sendPressedtState.setCornerRadius(app.density * 41 / 2);
        sendPressedtState.setStroke((int)app.density, 0x99FFFFFF);

        StateListDrawable sendSelector = new StateListDrawable();
        // The pressed entry must be added before the empty state set. A StateListDrawable uses the
        // first entry that matches, and an empty set matches every state, so reversing the order
        // would hide the pressed look.
        sendSelector.addState(new int[]{android.R.attr.state_pressed}, sendPressedtState);
        sendSelector.addState(new int[] {}, sendNormalState);

        Drawable dSendIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_send);
        // setCompoundDrawables draws the icon at the drawable's own bounds, so the icon is sized
        // here to 24 units (48 px at density 2).
        dSendIcon.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));

        this.sendButton = (Button)this.findViewById(R.id.SEND_BTN);
        // Left padding of 8.5 units centres the 24-unit icon across the 41-unit button, since (41
        // - 24) / 2 = 8.5; at density 2 that is 17 px.
        this.sendButton.setPadding((int) (app.density * 17 / 2), 0, 0, 0);
        this.sendButton.setCompoundDrawables(dSendIcon, null, null, null);
        this.sendButton.setBackgroundDrawable(sendSelector);


        // 送貼圖
        GradientDrawable stickNormalState = new GradientDrawable();
        // The sticker and gift blocks repeat the send styling line for line and differ only in the
        // icon resource, so a style change has to be made in all three blocks.
        stickNormalState.setColor(0x80000000);
        stickNormalState.setCornerRadius(app.density * 41 / 2);
        stickNormalState.setStroke((int)app.density, 0x99FFFFFF);

        GradientDrawable stickPressedtState = new GradientDrawable();
        stickPressedtState.setColor(0x80424242);
        stickPressedtState.setCornerRadius(app.density * 41 / 2);
        stickPressedtState.setStroke((int)app.density, 0x99FFFFFF);

        StateListDrawable stickSelector = new StateListDrawable();
        stickSelector.addState(new int[]{android.R.attr.state_pressed}, stickPressedtState);
        stickSelector.addState(new int[] {}, stickNormalState);

        Drawable dStickIcon = ContextCompat.getDrawable(getContext(), R.drawable.black_send_emoji);
        dStickIcon.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));

        this.stickButton = (Button)this.findViewById(R.id.STICK_BTN);
        this.stickButton.setPadding((int) (app.density * 17 / 2), 0, 0, 0);
        this.stickButton.setCompoundDrawables(dStickIcon, null, null, null);
        this.stickButton.setBackgroundDrawable(stickSelector);


        // 送禮物
        GradientDrawable giftNormalState = new GradientDrawable();
        giftNormalState.setColor(0x80000000);
        giftNormalState.setCornerRadius(app.density * 41 / 2);
        giftNormalState.setStroke((int) app.density, 0x99FFFFFF);

        GradientDrawable giftPressedtState = new GradientDrawable();
        giftPressedtState.setColor(0x80424242);
        giftPressedtState.setCornerRadius(app.density * 41 / 2);
        giftPressedtState.setStroke((int) app.density, 0x99FFFFFF);

        StateListDrawable giftSelector = new StateListDrawable();
        giftSelector.addState(new int[]{android.R.attr.state_pressed}, giftPressedtState);
        giftSelector.addState(new int[]{}, giftNormalState);

        Drawable dGiftIcon = ContextCompat.getDrawable(getContext(), R.drawable.black_send_gift);
        dGiftIcon.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));

        this.giftButton = (Button) this.findViewById(R.id.GIFT_BTN);
        this.giftButton.setPadding((int) (app.density * 17 / 2), 0, 0, 0);
        this.giftButton.setCompoundDrawables(dGiftIcon, null, null, null);
        this.giftButton.setBackgroundDrawable(giftSelector);
    }

    /*=================================================================================================================
	--- [設定與釋放觸碰事件] ---
	=================================================================================================================*/
    @SuppressLint("ClickableViewAccessibility")
    public final void setTouchListeners() {
        // clearTouchListeners() detaches the four listeners again.
        this.sendButton.setOnTouchListener(new SendTouchListener(this));
        // Each call creates new listener objects that replace any set before, and each one is
        // handed this bar.
        this.stickButton.setOnTouchListener(new PlayLastToolStickIconTouchListener(this));
        this.giftButton.setOnTouchListener(new GiftIconTouchListener(this));
        // The bar itself also gets a listener, so touches on the bar outside the three buttons go
        // to ToolTouchListener.
        this.setOnTouchListener(new ToolTouchListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void clearTouchListeners() {
        this.setOnTouchListener(null);
        this.sendButton.setOnTouchListener(null);
        this.stickButton.setOnTouchListener(null);
        this.giftButton.setOnTouchListener(null);
    }

    /*=================================================================================================================
	--- [呈現佈局] ---
	=================================================================================================================*/
    public final void resize(int posY, int viewWidth, int viewHeight) {
        String strRule = "public void RESIZE(_X:0,_Y:"+posY+",_W:"+viewWidth+",_H:"+viewHeight+",_ALPHA:1,_ACTION:0) {";

        // 判斷轉正還轉側
        this.appState = this.app.getOrientationCode();
        // appState is refreshed from the app's orientation code on every call. The bar always sits
        // at x 0 and the caller's posY, and it takes the given width and height unchanged.
        this.width = viewWidth;
        this.height = viewHeight;

        //--------------------------------------------------------------------------
        // 本面版
        //--------------------------------------------------------------------------
        int X1 = 0;
        int Y1 = posY;
        int W1 = this.width;
        int H1 = this.height;


        //--------------------------------------------------------------------------
        // 呈現
        //--------------------------------------------------------------------------
        AbsoluteLayoutParams mViewL = (AbsoluteLayoutParams)this.getLayoutParams();
        // The cast needs the parent to have given this bar AbsoluteLayoutParams; any other params
        // type throws ClassCastException here.
        mViewL.x = X1;
        mViewL.y = Y1;
        mViewL.width = W1;
        mViewL.height = H1;
        this.setLayoutParams(mViewL);

        //	--- [Send] ---
        int X2 = (int) (app.density * 50) * 0;
        // Buttons sit in a row with a 50-unit pitch: x is (int)(50 * density) times the slot index
        // 0, 1 or 2, leaving 9-unit gaps between 41-unit buttons. At density 1.5 the x values are
        // 0, 75 and 150 px, each 3 px from the top.
        int Y2 = (int) (app.density * 2);
        // The side length matches the 41 units used for the corner radius in initViews(). Changing
        // one without the other means the buttons are no longer circles.
        int W2 = (int) (app.density * 41);
        int H2 = (int) (app.density * 41);

        AbsoluteLayoutParams sendL = (AbsoluteLayoutParams)this.sendButton.getLayoutParams();
        sendL.x = X2;
        sendL.y = Y2;
        sendL.width = W2;
        sendL.height = H2;
        this.sendButton.setLayoutParams(sendL);

        //	--- [Stick] ---
        int X3 = (int) (app.density * 50) * 1;
        int Y3 = (int) (app.density * 2);
        int W3 = (int) (app.density * 41);
        int H3 = (int) (app.density * 41);

        AbsoluteLayoutParams stickL = (AbsoluteLayoutParams)this.stickButton.getLayoutParams();
        stickL.x = X3;
        stickL.y = Y3;
        stickL.width = W3;
        stickL.height = H3;
        this.stickButton.setLayoutParams(stickL);

        //	--- [Gift] ---
        int X4 = (int) (app.density * 50) * 2;
        int Y4 = (int) (app.density * 2);
        int W4 = (int) (app.density * 41);
        int H4 = (int) (app.density * 41);

        AbsoluteLayoutParams giftL = (AbsoluteLayoutParams) this.giftButton.getLayoutParams();
        giftL.x = X4;
        giftL.y = Y4;
        giftL.width = W4;
        giftL.height = H4;
        this.giftButton.setLayoutParams(giftL);
    }
}
