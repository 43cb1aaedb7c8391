/*
 * Shows a compact info strip with a round photo on the left and, to its right, a title line above
 * an online-count line. initView() inflates the layout and styles both texts as single-line white
 * 11 dp labels. resize() places the strip, then lays out the mask, photo and texts from the given
 * width and height. setup() fills in the photo, title and count from the app's page model and chat
 * client, and it does not change any layout. Both resize() and setup() use the children that
 * initView() looks up during construction.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_TOP_TITLE extends AbsoluteLayout_V1 {
    APP app = null;
    public String zoom = "";
    /**
     * Zero until resize() sets them; the photo and text positions are derived from the height
     * passed to resize().
     */
    public int width = 0;
    public int height = 0;
    public AbsoluteLayout_V1 mask = null;
    public ImageView photo = null;
    public TextView titleText = null;
    public TextView memoText = null;

    public U_PLAY_TOP_TITLE(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        this.initView();
    }
    public U_PLAY_TOP_TITLE(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        this.initView();
    }
    public U_PLAY_TOP_TITLE(Context context, AttributeSet attrs, int defStyle) {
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
        // 簡易資料顯示畫面
        // 頭像・標題・文字簡介
        inflate(this.getContext(), R.layout.u_play_top_title, this);

        // This plain color lasts only until resize() installs its bordered drawable.
        this.setBackgroundColor(0x9900FF00);
        // 遮罩
        this.mask = (AbsoluteLayout_V1) this.findViewById(R.id.MASK);
        // The mask is made transparent; it receives touches only after bindListeners() runs.
        this.mask.setBackgroundColor(0x0);
        // 頭像
        this.photo = (ImageView) this.findViewById(R.id.PHOTO_OBJ);
        // 名稱
        this.titleText = (TextView) this.findViewById(R.id.TITLE_OBJ);
        // Single-line text keeps each label within the 13 dp row that resize() gives it.
        this.titleText.setSingleLine(true);
        this.titleText.setTextColor(0xffffffff);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        // 說明
        this.memoText = (TextView) this.findViewById(R.id.MEMO_OBJ);
        this.memoText.setSingleLine(true);
        this.memoText.setTextColor(0xffffffff);
        this.memoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
    }

    /**
     * Function    - 綁定監聽器
     * @param     - 無
     * @return    - 無
     * @exception - 無
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        // The strip and its mask each get a listener built with this view; calling this method
        // again replaces both listeners.
        this.setOnTouchListener(new PlayTitleTouchListener(this));
        this.mask.setOnTouchListener(new PlayTitleRootTouchListener(this));
    }

    /**
     * Function    - 變更大小
     * @return    - 無
     * @exception - 無
     */
    public final void resize(int _TYPE, int _X, int _Y, int _W, int _H) {
        new StringBuilder("public void RESIZE(:_TYPE:").append(_TYPE)
                .append(",_X").append(_X).append(",_Y:").append(_Y).append(",_W:").append(_W).append(",_H").append(_H)
                .append(",_ALPHA:1,_ACTION:0){");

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
        // The view must already hold AbsoluteLayoutParams for this cast and these writes to
        // succeed.
        rootParam.x = _X;
        rootParam.y = _Y;
        rootParam.width = this.width;
        rootParam.height = this.height;
        this.setLayoutParams(rootParam);

        // A new drawable is built on every call. Its 1.5 dp border is truncated to whole pixels,
        // which gives 4 px at density 3.0.
        GradientDrawable showSelectDrawable = new GradientDrawable();
        showSelectDrawable.setColor(0x66000000);
        showSelectDrawable.setStroke((int)(this.app.density * 1.5), 0x66ffffff);
        this.setBackgroundDrawable(showSelectDrawable);

        // 遮罩
        AbsoluteLayoutParams maskParam = (AbsoluteLayoutParams) this.mask.getLayoutParams();
        maskParam.x = 0;
        maskParam.y = 0;
        maskParam.width = this.width;
        maskParam.height = this.height;
        this.mask.setLayoutParams(maskParam);

        // 頭像
        AbsoluteLayoutParams photoParam = (AbsoluteLayoutParams) this.photo.getLayoutParams();
        // The photo is inset 1.5 dp and its side is the strip height minus 3 dp, leaving a margin
        // of about 1.5 dp above and below. With _H at 90 and density 3.0, it is 81 px square at
        // (4, 4).
        photoParam.x = (int)(this.app.density * 1.5);
        photoParam.y = (int)(this.app.density * 1.5);
        photoParam.width = _H - (int)(3.0f * this.app.density);
        photoParam.height= _H - (int)(3.0f * this.app.density);
        this.photo.setLayoutParams(photoParam);

        GradientDrawable photoDrawable = new GradientDrawable();
        photoDrawable.setColor(0xffa0b0ff);
        // The radius is the photo height divided by twice the density: an 81 px photo at density
        // 3.0 gets 13.5 px, and it equals half the height only when density is 1.0.
        photoDrawable.setCornerRadius((float)photoParam.height / (2.0F * this.app.density));
        this.photo.setBackgroundDrawable(photoDrawable);

        // 標題
        AbsoluteLayoutParams titleParams = (AbsoluteLayoutParams) this.titleText.getLayoutParams();
        // Both texts start 3 dp to the right of the strip height, just past the photo's right
        // edge. Each is 13 dp tall; the title starts at 3 dp and the memo at 16 dp, directly below
        // it.
        titleParams.x = _H + (int)(3.0f * this.app.density);
        titleParams.y = (int)(3.0f * this.app.density);
        titleParams.width = this.width - (int)(6.0f * this.app.density);
        titleParams.height = (int)(13.0f * this.app.density);
        this.titleText.setLayoutParams(titleParams);
        // 說明
        AbsoluteLayoutParams memoParams = (AbsoluteLayoutParams) this.memoText.getLayoutParams();
        memoParams.x = _H + (int)(3.0f * this.app.density);
        memoParams.y = (int)(16.0f * this.app.density);
        memoParams.width = this.width - (int)(6.0f * this.app.density);
        memoParams.height = (int)(13.0F * this.app.density);
        this.memoText.setLayoutParams(memoParams);
    }

    /**
     * 	Function    - 開始運行
     */
    public final void setup() {
        new StringBuilder()
                .append("public void SETUP() {")
                .append(":_APP._Model.APP.ANAME:").append(this.app.pageModel.appInfo.ANAME)
                .append(":_APP._Model.APP.AID:").append(this.app.pageModel.appInfo.AID)
                .append(":_APP._FCS_CHAT3.NU:").append(this.app.chatClient.userNumber);
        // 頭像
        this.app.imageLoader.loadImage(2, this.app.pageModel.appInfo.aPhoto, this.photo);
        // 主題
        this.titleText.setText(String.format(" %s / %s ", this.app.pageModel.appInfo.AID, this.app.pageModel.appInfo.ANAME));
        // 人數
        this.memoText.setText(String.format("在線 %d 人", this.app.chatClient.userNumber));
    }
}
