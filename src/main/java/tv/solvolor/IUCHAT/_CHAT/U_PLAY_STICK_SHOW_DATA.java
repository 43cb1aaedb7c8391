/*
 * Detail card for one sticker: a dark translucent panel with a centred 80-unit photo and a 45-unit
 * close button in the top-right corner. bind() stores six text fields and starts loading the image
 * into the photo. resize() places the card, its inner layout, the photo and the button.
 * bindTouchListeners() and clearTouchListeners() attach and remove one listener on each of those
 * three views. initViews() finds the views, so every other method needs the constructor to have
 * run first.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_STICK_SHOW_DATA extends AbsoluteLayout_V1 {
    APP app = null;

    // 目前狀態
    public AbsoluteLayout_V1 mainLayout = null;
    public ImageView photo = null;      // 圖片
    public Button closeButton = null;   // 隱藏按鈕

    // 參數內容
    public String title;
    /**
     * These hold the values from the last bind() and stay null until bind() is called.
     */
    public String code;
    public String imageUrl;
    public String subtitle;
    public String price;
    public String note;

    /*=================================================================================================================
	--- [初始, 設定與釋放資源] ---
	=================================================================================================================*/
    public U_PLAY_STICK_SHOW_DATA(Context context) {
        super(context);
        // app is set before initViews(), which sizes the close icon and its padding from density.
        this.app = (APP) APP.getInstance();
        this.initViews();
    }

    public U_PLAY_STICK_SHOW_DATA(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        this.initViews();
    }

    public U_PLAY_STICK_SHOW_DATA(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.app = (APP) APP.getInstance();
        this.initViews();
    }

    private void initViews() {
        // 根據XML內容生成最上層物件之內容
        inflate(this.getContext(), R.layout.u_play_stick_show_data, this);

        //----------------------------------------------------------
        // 整體設定
        //----------------------------------------------------------
        // 自身
        this.setBackgroundColor(0xCC242424);
        // 形成空間
        this.mainLayout = (AbsoluteLayout_V1) this.findViewById(R.id.MAIN);
        // The inner layout has no colour of its own, so the card's dark translucent background
        // shows through it.
        this.mainLayout.setBackgroundColor(0x00000000);

        this.photo = (ImageView) this.findViewById(R.id.PHOTO_OBJ);

        // 關閉按鈕
        GradientDrawable closeNormalState = new GradientDrawable();
        // The resting state is fully transparent, so the button shows only its icon until a press
        // brings up the grey state.
        closeNormalState.setColor(0x00);
        GradientDrawable closePressedtState = new GradientDrawable();
        closePressedtState.setColor(0x66888888);

        StateListDrawable closeSelector = new StateListDrawable();
        // The pressed entry goes first, because a StateListDrawable takes the first matching entry
        // and the empty set matches every state.
        closeSelector.addState(new int[]{android.R.attr.state_pressed}, closePressedtState);
        closeSelector.addState(new int[]{}, closeNormalState);

        // The icon gets explicit 16-unit bounds below because setCompoundDrawables draws a
        // drawable at its own bounds.
        Drawable dCloseIcon = ContextCompat.getDrawable(
                this.getContext(),
                R.drawable.close
        );
        // 圖示尺寸
        dCloseIcon.setBounds(
                0,
                0,
                (int)(16 * this.app.density),
                (int)(16 * this.app.density)
        );

        this.closeButton = (Button) this.findViewById(R.id.CLOSE_BTN);
        // 14.5 units of left padding centre the 16-unit icon across the 45-unit button set in
        // resize(): (45 - 16) / 2 = 14.5.
        this.closeButton.setPadding(
                (int)(app.density * 29 / 2),
                0,
                0,
                0
        );
        this.closeButton.setCompoundDrawables(dCloseIcon, null, null, null);
        this.closeButton.setBackgroundDrawable(closeSelector);

    }

    public static void noOp() {

    }
    public static void noOpAlt() {
    }

    /*=================================================================================================================
	--- [設定與釋放觸碰事件] ---
	=================================================================================================================*/
    public final void bindTouchListeners() {
        // Each call makes new listeners that replace older ones, and every listener is handed this
        // card.
        this.mainLayout.setOnTouchListener(new DataTouchListener(this));
        this.photo.setOnTouchListener(new SayTouchListener(this));
        this.closeButton.setOnTouchListener(new HideTouchListener(this));
    }

    public final void clearTouchListeners() {
        this.mainLayout.setOnTouchListener(null);
        this.photo.setOnTouchListener(null);
        this.closeButton.setOnTouchListener(null);
    }

    /*=================================================================================================================
	--- [呈現佈局] ---
	=================================================================================================================*/
    public final void resize(int posY, int viewWidth, int viewHeight) {

        String strRule = ":_X:0:_Y:"+posY+":_W:"+viewWidth+":_H:"+viewHeight+":_APP._Model.APP.PLAY_ZOON_STAT:"+
                this.app.pageModel.state.playZoomStat+":_APP.SCALE:"+this.app.density;

        // 邊框呈現
        int X1 = 0;
        int Y1 = posY;
        int W1 = viewWidth;
        int H1 = viewHeight;

        AbsoluteLayoutParams mAbsoluteLayoutParam0 = (AbsoluteLayoutParams) this.getLayoutParams();
        mAbsoluteLayoutParam0.x = X1;
        mAbsoluteLayoutParam0.y = Y1;
        mAbsoluteLayoutParam0.width = W1;
        mAbsoluteLayoutParam0.height = H1;
        this.setLayoutParams(mAbsoluteLayoutParam0);

        // The inner layout fills the card exactly from its own top-left corner, whatever posY is.
        AbsoluteLayoutParams mAbsoluteLayoutParam1 = (AbsoluteLayoutParams) this.mainLayout.getLayoutParams();
        mAbsoluteLayoutParam1.x = 0;
        mAbsoluteLayoutParam1.y = 0;
        mAbsoluteLayoutParam1.width = W1;
        mAbsoluteLayoutParam1.height = H1;
        this.mainLayout.setLayoutParams(mAbsoluteLayoutParam1);

        // 圖片
        int X6 = (int)(((viewWidth - app.density * 80) / 2.0));
        int Y6 = (int)(app.density * 10);

        AbsoluteLayoutParams mAbsoluteLayoutParam2 = (AbsoluteLayoutParams) this.photo.getLayoutParams();
        mAbsoluteLayoutParam2.x = X6;
        mAbsoluteLayoutParam2.y = Y6;
        mAbsoluteLayoutParam2.width = (int)(app.density * 80);
        mAbsoluteLayoutParam2.height = (int)(app.density * 80);
        this.photo.setLayoutParams(mAbsoluteLayoutParam2);

        //	--- [關閉按鈕] ---
        int CLOSE_W = (int)(app.density * 45);
        int CLOSE_H = (int)(app.density * 45);
        // The close button hugs the top-right corner: at width 720 and density 2 it is a 90 px
        // square at x 630, y 0.
        int X5 = (viewWidth - CLOSE_W);
        int Y5 = 0;

        AbsoluteLayoutParams mAbsoluteLayoutParam3 = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
        mAbsoluteLayoutParam3.x = X5;
        mAbsoluteLayoutParam3.y = Y5;
        mAbsoluteLayoutParam3.width = CLOSE_W;
        mAbsoluteLayoutParam3.height = CLOSE_H;
        this.closeButton.setLayoutParams(mAbsoluteLayoutParam3);

    }

    /*=================================================================================================================
	--- [創建與系結圖片] ---
	=================================================================================================================*/
    public final void bind(String title, String code, String imageUrl, String subtitle, String price, String note) {

        // 內容設定
        String strRule = "public void SET() {:CODE:"+code;

        this.title = title;
        this.code = code;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.price = price;
        // All six fields are stored before the image request. The request goes to the app's shared
        // imageLoader with the photo view as its target.
        this.note = note;

        // 取得圖檔
        this.app.imageLoader.loadImage(0, imageUrl, this.photo);
    }

}
