/*
 * A dark panel with rounded clipping that hosts an O3_SHOW view below a 45-unit header band, with
 * a round close button in the top-right corner. Construction inflates the layout and styles the
 * close button. show() reloads the content and attaches touch handling, resize() places the panel,
 * the button and the content area, and hide() clears the content and detaches that handling. The
 * public inset and cornerRadius fields are read at resize and draw time, so they must be set
 * before resize() or a redraw to take effect.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

@SuppressLint("ClickableViewAccessibility")
public class U_PLAY_MAIN extends AbsoluteLayout_V1 {
    public AbsoluteLayout_V1 header         = null;
    public AbsoluteLayout_V1 content        = null;
    public Button            closeButton    = null;
    public AbsoluteLayout_V1 mask           = null;
    public O3_SHOW           show           = null;

    // 目前狀態
    public String   status      = "";   // 現在之狀態

    APP       app         = null;
    /**
     * Horizontal shift added to the panel's x in resize(); resize() resets it to 0 before using
     * it.
     */
    public int      offsetX     = 0;
    public int      posY        = 0;
    public int      width       = 0;
    public int      height      = 0;

    // 邊界
    public float    cornerRadius = 0;
    /**
     * Pixel margin kept free around the close button and the content area; cornerRadius, also in
     * pixels, rounds the clip in dispatchDraw(). Both stay 0 until set from outside.
     */
    public int      inset        = 0;
    /*=================================================================================================================
	--- [初始, 設定與釋放資源] ---
	=================================================================================================================*/
	public U_PLAY_MAIN(Context context) {
        super(context);
        app = (APP)APP.getInstance();
        // Inflating must come before initViews(), which looks up its children by id.
        inflate(this.getContext(), R.layout.u_play_main, this);
        this.initViews();
	}
	public U_PLAY_MAIN(Context context, AttributeSet attrs) {
		super(context, attrs);
        app = (APP)APP.getInstance();
        inflate(this.getContext(), R.layout.u_play_main, this);
        this.initViews();
	}
	public U_PLAY_MAIN(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        app = (APP)APP.getInstance();
		inflate(this.getContext(), R.layout.u_play_main, this);
        this.initViews();
	}

	private void initViews() {
		//----------------------------------------------------------
		// 整體設定
		//----------------------------------------------------------
		// 自身
        this.setClickable(true);
        this.setBackgroundColor(0xFF333333);

        // 遮罩
        this.mask = (AbsoluteLayout_V1) this.findViewById(R.id.MASK);
        this.show = (O3_SHOW)           this.findViewById(R.id.O3_SHOW);

        // 關閉按鈕
        GradientDrawable closeNormalState = new GradientDrawable();
        closeNormalState.setColor(0x80000000);
        // Same circular styling as the toolbar buttons: half-transparent fill, lighter pressed
        // fill, a 1-unit border and a radius of half the 41-unit side.
        closeNormalState.setCornerRadius(app.density * 41 / 2);
        closeNormalState.setStroke((int)app.density, 0x99FFFFFF);

        GradientDrawable closePressedtState = new GradientDrawable();
        closePressedtState.setColor(0x80424242);
        closePressedtState.setCornerRadius(app.density * 41 / 2);
        closePressedtState.setStroke((int)app.density, 0x99FFFFFF);

        StateListDrawable closeSelector = new StateListDrawable();
        closeSelector.addState(new int[]{android.R.attr.state_pressed}, closePressedtState);
        closeSelector.addState(new int[] {}, closeNormalState);

        Drawable dCloseIcon = ContextCompat.getDrawable(getContext(), R.drawable.v_s_close);
        dCloseIcon.setBounds(0, 0, (int) (24 * app.density), (int) (24 * app.density));

        this.closeButton = (Button)this.findViewById(R.id.CLOSE_BTN);
        // 8.5 units of left padding centre the 24-unit icon in the 41-unit button: (41 - 24) / 2.
        this.closeButton.setPadding((int) (app.density * 17 / 2), 0, 0, 0);
        this.closeButton.setCompoundDrawables(dCloseIcon, null, null, null);
        this.closeButton.setBackgroundDrawable(closeSelector);

	}

	public static void noOp() {

	}

    /*=================================================================================================================
    --- [創建與系結圖片] ---
    =================================================================================================================*/
    public final void show() {
        // The content reloads first, and the panel is then left INVISIBLE. It keeps its place in
        // layout but shows nothing until its visibility is changed again.
        this.show.reload();

        // 系結事件
        this.setOnTouchListener(new MainTouchListener(this));
        // New listeners replace any earlier ones on every call; hide() removes both.
        this.closeButton.setOnTouchListener(new MainGoTouchListener(this));

        // 暫時隱藏顯示
        this.mask.setVisibility(View.INVISIBLE);
        this.setVisibility(View.INVISIBLE);
    }

    public final void resize(int posY, int viewWidth, int viewHeight) {

        // 判斷轉正還轉側
        this.status = this.app.getOrientationCode();
        this.offsetX = 0;
        this.posY = posY;
        this.width = viewWidth;
        this.height = viewHeight;

        int X1 = 0;
        int Y1 = posY;
        int W1 = viewWidth;
        int H1 = viewHeight;

        //--------------------------------------------------------------------------
        // 呈現
        //--------------------------------------------------------------------------
        // 本面版位置及尺寸
        AbsoluteLayoutParams mAbsoluteLayoutParam0 = (AbsoluteLayoutParams) this.getLayoutParams();
        mAbsoluteLayoutParam0.x = this.offsetX + X1;
        mAbsoluteLayoutParam0.y = Y1;
        mAbsoluteLayoutParam0.width = W1;
        mAbsoluteLayoutParam0.height = H1;
        this.setLayoutParams(mAbsoluteLayoutParam0);

        // The close button ends 2 units plus inset from the right edge, since 43 is the 41-unit
        // button plus a 2-unit margin. At width 720, density 2 and inset 0 it lands at x 634 and
        // spans to 716.
        int X2 = (int)(this.width - 43 * app.density - this.inset);
        int Y2 = (int)(app.density * 2) + this.inset;
        int W2 = (int)(app.density * 41);
        int H2 = (int)(app.density * 41);

        // 關閉按鈕
        AbsoluteLayoutParams closeL = (AbsoluteLayoutParams)this.closeButton.getLayoutParams();
        closeL.x = X2;
        closeL.y = Y2;
        closeL.width = W2;
        closeL.height = H2;
        this.closeButton.setLayoutParams(closeL);

        // 遮罩
        this.mask.setVisibility(View.INVISIBLE);

        // resize() always leaves status at "1", whatever orientation code was stored at its start.
        this.status = "1";

        int X3 = this.inset;
        // Content starts below the 45-unit header band (2-unit margin, 41-unit button, 2 units
        // more) and is inset on every side. At width 720, height 1000, density 2 and inset 10 it
        // is placed at (10, 100) with size 700 x 890.
        int Y3 = (int)(app.density * 45) + this.inset;
        int W3 = this.width - this.inset*2;
        int H3 = this.height - (int)(app.density * 45) - this.inset*2;

        AbsoluteLayoutParams showL = (AbsoluteLayoutParams)this.show.getLayoutParams();
        showL.x = X3;
        showL.y = Y3;
        showL.width =  W3;     // 確保在寬度裡
        showL.height = H3;
        this.show.setLayoutParams(showL);

        // 修改背景色
        this.show.setBackgroundColor(android.R.color.transparent);

        // 作用顯示
        this.show.setVisibility(View.VISIBLE);
        // The same rectangle that went into the layout params is also passed to the content view's
        // own updateLayout().
        this.show.updateLayout(X3, Y3, W3, H3);

    }

    public final void hide() {
        // No visibility changes here; hide() only clears the content and detaches both listeners
        // set in show().
        this.show.clearAll();

        // 釋放事件
        this.setOnTouchListener(null);
        this.closeButton.setOnTouchListener(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save() and restore() keep the rounded clip limited to this panel's children; without
        // restore() the clip would stay on the canvas for later drawing.
        canvas.save();

        Path path = new Path();
        // The clip uses the width and height in the layout params, which resize() sets, not the
        // measured size. With cornerRadius 0 the clip is a plain rectangle. A new Path is built on
        // every draw.
        path.addRoundRect(new RectF(0, 0, this.getLayoutParams().width, this.getLayoutParams().height), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
        canvas.restore();
    }

}
