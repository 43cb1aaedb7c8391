/*
 * Hosts the video player view inside an absolute-position frame and manages its lifetime. The
 * constructors inflate the layout and look up the video child. start() turns on touch handling,
 * registers three local broadcast receivers and shows the logo. resize() places the frame and
 * sizes the video to fill it, and stop() removes the touch listener, unregisters the same three
 * receivers and resets the play data. start() and stop() are meant to be called in pairs, because
 * each receiver that start() registers is removed by stop().
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_TOP extends AbsoluteLayout_V1 {
    /**
     * Assigned in every constructor before initView() runs, because initView() reads app.density
     * for the border width.
     */
    APP app = null;
    public String              zoom   = "";
    public int                 width  = 0;        // 框架寬度
    public int                 height = 0;        // 框架高度

    /**
     * This field and the next four hold the last arguments given to resize(); they stay at zero
     * until its first call.
     */
    public int                 type   = 0;
    public int                 x      = 0;
    public int                 y      = 0;
    public int                 alpha  = 0;
    public int                 action = 0;
    /**
     * Found by id in initView(); resize() sizes it to the frame and stop() clears its play data.
     */
    public U_PLAY_TOP_VIDEO
                               video  = null;       // 影片顯示物件


    public U_PLAY_TOP(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        this.initView();
    }
    public U_PLAY_TOP(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        this.initView();
    }
    public U_PLAY_TOP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.app = (APP) APP.getInstance();
        this.initView();
    }

    public static void reset() {}

    public static void release() {}

    /**
     * Function    - 播放主框架
     *               初始主要顯示物件
     * @param     - 無
     * @return    - 無
     * @exception - 無
     */
    private void initView() {
        inflate(getContext(), R.layout.u_play_top, this);
        setBackgroundColor(0x99FF0000);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(15198701);
        // Stroke width is 15 dp scaled to pixels and truncated, so density 2.0 gives a 30 px white
        // border.
        backgroundDrawable.setStroke((int)(15.0F * app.density), Color.WHITE);
        // setBackgroundDrawable replaces the plain color set above, and start() later replaces
        // this drawable with a plain color of its own.
        setBackgroundDrawable(backgroundDrawable);

        // The cast requires the layout's VIDEO1_SHOW view to be a U_PLAY_TOP_VIDEO.
        this.video = (U_PLAY_TOP_VIDEO) this.findViewById(R.id.VIDEO1_SHOW);
    }

    /**
     * Function    - 開始播放
     * @param     - 無
     * @return    - 無
     * @exception - 無
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void start() {
        // 子元件不超出範圍
        setClipChildren(true);

        // 背景色
        setBackgroundColor(0x990000FF);

        // 觸控處理
        this.setOnTouchListener(new PlayTopRootTouchListener(this));

        // 開始監聽訊息
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.playReceiver, new IntentFilter("FCS_CHAT3_U_PLAY"));
        // Each filter takes one action string, so each receiver only sees broadcasts sent with
        // that exact action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.playStopReceiver, new IntentFilter("FCS_CHAT3_U_PLAY_STOP"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.playerModeReceiver, new IntentFilter("RTMP_PLAYER_MODE"));

        // 設定顯示圖片
        this.video.showLogo();
    }

    /**
     * Function    - 變更大小
     */
    public final void resize(int _TYPE, int _X, int _Y, int _W, int _H, int _ALPHA, int _ACTION) {
        new StringBuilder("public void RESIZE(_X:")
                .append(_X).append(",_Y:").append(_Y)
                .append(",_W:").append(_W).append(",_H:").append(_H)
                .append(",int _ALPHA,int _ACTION) {")
                .append(":_TYPE:").append(_TYPE)
                .append(":_APP._Model.APP.U_PLAY_CHAT_MODE:").append(this.app.pageModel.appInfo.chatMode);

        // 記錄全域變數
        this.type   = _TYPE;
        this.x      = _X;
        this.y      = _Y;
        this.width  = _W;
        this.height = _H;
        this.alpha  = _ALPHA;
        this.action = _ACTION;

        // 變更大小
        this.zoom   = this.app.getOrientationCode();
        this.width  = _W;
        this.height = _H;
        new StringBuilder()
                .append("W:").append(this.width).append(":H:").append(this.height)
                .append(":S:").append(this.app.density)
                .append(":ZOON:").append(this.zoom);

        // 設定主框架大小
        AbsoluteLayoutParams rootParam = (AbsoluteLayoutParams) getLayoutParams();
        // getLayoutParams() must already return an AbsoluteLayoutParams, so resize() works only
        // once the view holds layout params of that type; otherwise the cast or the field writes
        // fail.
        rootParam.x = _X;
        rootParam.y = _Y;
        rootParam.width = this.width;
        rootParam.height = this.height;
        setLayoutParams(rootParam);

        // 變更播放物件比例
        if (this.video != null) {
            AbsoluteLayoutParams param = (AbsoluteLayoutParams) this.video.getLayoutParams();
            // The video sits at the frame's top-left corner and fills the whole frame, so its size
            // equals _W by _H.
            param.x = 0;
            param.y = 0;
            param.width  = _W;
            param.height = _H;

            // The video's own width and height fields are kept in step with its layout params
            // before resizeLayout() receives the new size.
            this.video.width  = _W;
            this.video.height = _H;

            this.video.setLayoutParams(param);
            // Visibility is set on every resize, so this call shows the video even if it was
            // hidden before.
            this.video.setVisibility(View.VISIBLE);
            this.video.resizeLayout(_W, _H);
        }
    }

    /**
     * Function    - 停止
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void stop() {
        // Clearing the listener undoes the one installed by start().
        this.setOnTouchListener(null);

        // 停止監聽訊息
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.playReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.playStopReceiver);
        LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.playerModeReceiver);

        // Runs after the receivers are removed, so no further play broadcasts reach this view once
        // its data is reset.
        this.video.resetPlayData();
    }

    /**
     * Field initializers run before any constructor body, so these three instances exist from
     * construction; start() and stop() must register and unregister these same objects.
     */
    private BroadcastReceiver playerModeReceiver = new PlayModeReceiver(this);
    private BroadcastReceiver playReceiver = new PlayDataReceiver(this);
    private BroadcastReceiver playStopReceiver = new PlayStopReceiver(this);

}
