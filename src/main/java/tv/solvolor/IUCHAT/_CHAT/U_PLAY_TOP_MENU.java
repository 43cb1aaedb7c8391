/*
 * Builds a full-size overlay with a back button at the top-left and a close button at the
 * top-right. Each button has round ends, turns darker while pressed and shows a 24 dp icon on its
 * left. The constructors inflate the layout and style both buttons, and bindListeners() attaches
 * touch listeners to the two buttons, the overlay and its mask. resize(w, h) places the overlay at
 * the origin, stretches the mask over it and positions the buttons from the new width. The width
 * and height fields stay at -1 until resize() is first called.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class U_PLAY_TOP_MENU extends AbsoluteLayout_V1 {
    /**
     * Assigned in each constructor before initView(), which reads its density for every
     * dp-to-pixel conversion here.
     */
    APP app = null;
    public String              zoom = "";
    public int                 width  = -1;       // 框架寬度
    public int                 height = -1;       // 框架高度
    /**
     * Found in initView(); resize() makes it the same size as the overlay, and bindListeners()
     * gives it its own touch listener.
     */
    public AbsoluteLayout_V1   mask  = null;      // 関閉遮罩
    public Button              backButton = null;       // 返回本頁面
    public Button              closeButton = null;       //　關閉功能頁面

        public U_PLAY_TOP_MENU(Context context) {
            super(context);
            this.app = (APP) APP.getInstance();
            this.initView();
        }
        public U_PLAY_TOP_MENU(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.app = (APP) APP.getInstance();
            this.initView();
        }
        public U_PLAY_TOP_MENU(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.app = (APP) APP.getInstance();
            this.initView();
        }

        public static void reset() {}

        /**
         * Function    - 初始UI框架
         * @param     - 無
         * @return    - 無
         * @exception - 無
         */
        private void initView() {
            // 初始主框架物件
            inflate(this.getContext(), R.layout.u_play_top_menu, this);
            this.setBackgroundColor(0x0);

            // 返回
            GradientDrawable nomalDrawable1 = new GradientDrawable();
            // 非按下的背景
            nomalDrawable1.setColor(0x80000000);
            // Corner radius is half the 41 dp button side set in resize(), so the ends are fully
            // round; at density 3.0 this is 61.5 px for a 123 px button.
            nomalDrawable1.setCornerRadius(41.0f / 2.0f * this.app.density);
            nomalDrawable1.setStroke((int) (1.0f * this.app.density), 0x99ffffff);
            // 按下的背景
            GradientDrawable pressedDrawable1 = new GradientDrawable();
            pressedDrawable1.setColor(0x80424242);
            pressedDrawable1.setCornerRadius(41.0f / 2.0f * this.app.density);
            pressedDrawable1.setStroke((int) (1.0f * this.app.density), 0x99ffffff);

            StateListDrawable stateDrawable1;
            stateDrawable1 = new StateListDrawable();
            // Order matters here: a StateListDrawable uses the first entry whose states match, and
            // the empty state set matches any state, so the pressed entry must be added first.
            stateDrawable1.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable1);
            stateDrawable1.addState(new int[]{}, nomalDrawable1);

            // 添加左邊的圖片
            Drawable mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.arrow_top);
            // setCompoundDrawables() draws using the drawable's current bounds, so the icon must
            // be sized to 24 dp square before it is attached.
            mDrawable.setBounds(0, 0, (int)(24.0f * this.app.density), (int)(24.0f * this.app.density));

            this.backButton = (Button) this.findViewById(R.id.BACK_BTN);
            // Left padding is 8.5 dp, truncated after scaling; density 2.0 gives 17 px.
            this.backButton.setPadding((int)((17.0f * this.app.density) / 2.0f), 0, 0, 0);
            this.backButton.setCompoundDrawables(mDrawable, null, null, null);
            this.backButton.setBackgroundDrawable(stateDrawable1);
            // 關閉直播
            GradientDrawable nomalDrawable2 = new GradientDrawable();
            // 非按下的背景
            nomalDrawable2.setColor(0x80000000);
            // The close button gets the same style as the back button, but from separate drawable
            // objects, so each button's pressed state is drawn on its own.
            nomalDrawable2.setCornerRadius(41.0f / 2.0f * this.app.density);
            nomalDrawable2.setStroke((int) (1.0f * this.app.density), 0x99ffffff);
            // 按下的背景
            GradientDrawable pressedDrawable2 = new GradientDrawable();
            pressedDrawable2.setColor(0x80424242);
            pressedDrawable2.setCornerRadius(41.0f / 2.0f * this.app.density);
            pressedDrawable2.setStroke((int) (1.0f * this.app.density), 0x99ffffff);

            StateListDrawable stateDrawable2;
            stateDrawable2 = new StateListDrawable();
            stateDrawable2.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable2);
            stateDrawable2.addState(new int[]{}, nomalDrawable2);

            // 添加左邊的圖片
            Drawable mDrawable2 = ContextCompat.getDrawable(getContext(), R.drawable.v_beacon);
            mDrawable2.setBounds(0, 0, (int)(24.0f * this.app.density), (int)(24.0f * this.app.density));
            this.closeButton = (Button) this.findViewById(R.id.CLOSE_BTN);
            this.closeButton.setPadding((int)((17.0f * this.app.density) / 2.0f), 0, 0, 0);
            this.closeButton.setCompoundDrawables(mDrawable2, null, null, null);
            this.closeButton.setBackgroundDrawable(stateDrawable2);
            // 遮罩
            this.mask = (AbsoluteLayout_V1) this.findViewById(R.id.MASK);
        }

        /**
         * Function    - 綁定監聽器
         * @param     - 無
         * @return    - 無
         * @exception - 無
         */
        @SuppressLint("ClickableViewAccessibility")
        public final void bindListeners() {
            // 初始主框架物件
            inflate(this.getContext(), R.layout.u_play_top_menu, this);
            this.setBackgroundColor(0x0);

            // 返回
            this.backButton.setOnTouchListener(new PlayMenuBackTouchListener(this));
            // All four listeners are built with this view. A later setOnTouchListener call on the
            // same view replaces the earlier listener, so calling bindListeners() again swaps in
            // new listeners rather than adding more.
            this.closeButton.setOnTouchListener(new PlayMenuDisconnectTouchListener(this));
            this.setOnTouchListener(new PlayMenuTouchListener(this));
            this.mask.setOnTouchListener(new PlayMenuRootTouchListener(this));
        }

        /**
         * Function    - 變更大小
         * @return    - 無
         * @exception - 無
         */
        public final void resize(int _W, int _H) {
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
            // The overlay is always moved to the origin and only its size follows the arguments;
            // the view must already hold AbsoluteLayoutParams.
            rootParam.x = 0;
            rootParam.y = 0;
            rootParam.width = this.width;
            rootParam.height = this.height;
            setLayoutParams(rootParam);

            // 遮罩
            AbsoluteLayoutParams maskParam = (AbsoluteLayoutParams) this.mask.getLayoutParams();
            // The mask starts at the overlay's origin and has exactly the overlay's size.
            maskParam.x = 0;
            maskParam.y = 0;
            maskParam.width = this.width;
            maskParam.height = this.height;
            this.mask.setLayoutParams(maskParam);

            // 返回
            AbsoluteLayoutParams backParam = (AbsoluteLayoutParams) this.backButton.getLayoutParams();
            // The back button sits 2 dp from the top-left corner and is 41 dp square.
            backParam.x = (int)(2.0f * this.app.density);
            backParam.y = (int)(2.0f * this.app.density);
            // TODO 尺寸
            backParam.width = (int)(41.0f * this.app.density);
            backParam.height = (int)(41.0f * this.app.density);
            this.backButton.setLayoutParams(backParam);

            // 關閉直播
            AbsoluteLayoutParams closeParam = (AbsoluteLayoutParams) this.closeButton.getLayoutParams();
            // The left edge is 43 dp in from the right edge: the 41 dp width plus a 2 dp margin,
            // mirroring the back button. For example, width 1080 at density 3.0 gives x = 1080 -
            // 129 = 951, so the button spans 951 to 1074 px.
            closeParam.x = this.width - (int)(43.0f * this.app.density);
            closeParam.y = (int)(2.0f * this.app.density);
            // TODO 尺寸
            closeParam.width = (int)(41.0f * this.app.density);
            closeParam.height = (int)(41.0f * this.app.density);
            this.closeButton.setLayoutParams(closeParam);
        }
    }
