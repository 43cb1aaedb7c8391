/*
 * Shows one round zoom button whose icon reflects the chat mode: a collapse icon when the mode is
 * APP and an expand icon for any other mode. initView() inflates the layout and styles the button
 * with the collapse icon. bindListeners() attaches listeners to the button and to the tool area.
 * resize() places the tool area, puts the button at its top-left and picks the icon from the
 * current mode. Until the first resize(), the collapse icon shows whatever the mode is.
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

public class U_PLAY_TOP_TOOL extends AbsoluteLayout_V1 {
        /**
         * Assigned in each constructor before initView(), which reads its density for all
         * dp-to-pixel sizes.
         */
        APP app = null;
        public String              zoom = "";
        public int                 width  = -1;       // 寬度
        public int                 height = -1;       // 高度
        public AbsoluteLayout_V1   mask  = null;      // 関閉遮罩
        public    String             tag = ""; // 按鈕標籤
        public Button              zoomButton = null;       // 縮小框架

        public U_PLAY_TOP_TOOL(Context context) {
            super(context);
            this.app = (APP) APP.getInstance();
            this.initView();
        }
        public U_PLAY_TOP_TOOL(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.app = (APP) APP.getInstance();
            this.initView();
        }
        public U_PLAY_TOP_TOOL(Context context, AttributeSet attrs, int defStyle) {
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
            inflate(this.getContext(), R.layout.u_play_top_tool, this);
            this.setBackgroundColor(0x0);

            // 縮小框架按鈕

            // 非按下的背景
            GradientDrawable nomalDrawable = new GradientDrawable();
            nomalDrawable.setColor(0x80000000);
            // The radius is half of the 41 dp button side set in resize(), which gives the button
            // round ends.
            nomalDrawable.setCornerRadius(41.0f / 2.0f * this.app.density);
            nomalDrawable.setStroke((int) (1.0f * this.app.density), 0x99ffffff);
            // 按下的背景
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(0x80424242);
            pressedDrawable.setCornerRadius(41.0f / 2.0f * this.app.density);
            pressedDrawable.setStroke((int) (1.0f * this.app.density), 0x99ffffff);

            StateListDrawable stateDrawable;
            stateDrawable = new StateListDrawable();
            // The pressed entry must come first, because the empty state set added after it
            // matches every state.
            stateDrawable.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable);
            stateDrawable.addState(new int[]{}, nomalDrawable);
            // 添加左邊的圖片
            Drawable vSizeCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.v_size_collapse);
            // The icon gets 24 dp bounds before being attached, because setCompoundDrawables()
            // draws with the bounds already set.
            vSizeCollapseDrawable.setBounds(0, 0, (int)(24.0f * this.app.density), (int)(24.0f * this.app.density));
            this.zoomButton = (Button) this.findViewById(R.id.ZOON_BTN);
            // Left padding is 8.5 dp, truncated after scaling; density 2.0 gives 17 px.
            this.zoomButton.setPadding((int)((17.0f * this.app.density) / 2.0f), 0, 0, 0);
            this.zoomButton.setCompoundDrawables(vSizeCollapseDrawable, null, null, null);
            this.zoomButton.setBackgroundDrawable(stateDrawable);
        }

        /**
         * Function    - 綁定監聽器
         * @param     - 無
         * @return    - 無
         * @exception - 無
         */
        @SuppressLint("ClickableViewAccessibility")
        public final void bindListeners() {
            // 縮小
            this.zoomButton.setOnTouchListener(new ChatModeTouchListener(this));
            this.setOnTouchListener(new PlayRootClickTouchListener(this));
        }

        /**
         * Function    - 變更大小
         * @return    - 無
         * @exception - 無
         */
        public final void resize(int _X, int _Y, int _W, int _H) {
            new StringBuilder("public void RESIZE(int ").append(_X).append(",int ").append(_Y).append(",int ").append(_W)
                    .append(",int ").append(_H).append(",int _ALPHA,int _ACTION) {");
            // 設定主框架大小
            AbsoluteLayoutParams rootParam = (AbsoluteLayoutParams) getLayoutParams();
            // Position and size come straight from the arguments, and the view must already hold
            // AbsoluteLayoutParams.
            rootParam.x = _X;
            rootParam.y = _Y;
            rootParam.width = _W;
            rootParam.height = _H;
            this.setLayoutParams(rootParam);

            // 正常
            AbsoluteLayoutParams zoomParam = (AbsoluteLayoutParams) this.zoomButton.getLayoutParams();
            // The button sits 2 dp from the left on the top edge and is 41 dp square.
            zoomParam.x = (int)(2.0f * this.app.density);
            zoomParam.y = (int)(0.0f * this.app.density);
            // TODO 尺寸
            zoomParam.width = (int)(41.0f * this.app.density);
            zoomParam.height = (int)(41.0f * this.app.density);
            this.zoomButton.setLayoutParams(zoomParam);

            // 依照模式變更圖片
            // APP 模式 - 縮小
            if (this.app.pageModel.appInfo.chatMode.equalsIgnoreCase("APP")) {
                // 添加左邊的圖片
                Drawable vSizeCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.v_size_collapse);
                // equalsIgnoreCase lets app, App and APP all pick the collapse icon, and it
                // requires chatMode to be non-null. A fresh drawable is fetched and sized to 24 dp
                // on each call.
                vSizeCollapseDrawable.setBounds(0, 0, (int)(24.0f * this.app.density), (int)(24.0f * this.app.density));
                this.zoomButton.setCompoundDrawables(vSizeCollapseDrawable, null, null, null);
            }
            // 其他模式 - 放大
            else {
                // 添加左邊的圖片
                Drawable vSizeExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.v_size_expand);
                // Any mode other than APP, in any letter case, shows the expand icon instead.
                vSizeExpandDrawable.setBounds(0, 0, (int)(24.0f * this.app.density), (int)(24.0f * this.app.density));
                this.zoomButton.setCompoundDrawables(vSizeExpandDrawable, null, null, null);
            }
        }
    }
