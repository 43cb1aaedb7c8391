/*
 * A container that holds the sticker grid and passes calls through to it. register() and
 * unregister() forward to the grid's receiver registration and belong together as a pair. resize()
 * puts the container at x 0 and posY, then sizes the grid to the full width and the app's stored
 * menu height.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.util.AttributeSet;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_STICK extends AbsoluteLayout_V1 {
    private APP app = null;

	// 顯示內容
    public U_PLAY_STICK_SHOW stickShow = null;      // 貼圖

    /*=================================================================================================================
	--- [初始, 設定與釋放資源] ---
	=================================================================================================================*/
	public U_PLAY_STICK(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
		this.initViews();
	}
	public U_PLAY_STICK(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.app = (APP) APP.getInstance();
		this.initViews();
	}
	public U_PLAY_STICK(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.app = (APP) APP.getInstance();
		this.initViews();
	}

	private void initViews() {
        // 根據XML內容生成最上層物件之內容
		inflate(this.getContext(), R.layout.u_play_stick, this);

        // 裁切子物件
        this.setClipChildren(true);

		// 貼圖
		this.stickShow = (U_PLAY_STICK_SHOW) this.findViewById(R.id.STICK_SHOW);

	}

    /*=================================================================================================================
    --- [創建與系結] ---
    =================================================================================================================*/
    public final void register() {
        // Each register() should be matched by unregister() before this view is dropped, because
        // the app-wide local broadcast manager keeps a reference to the grid's receiver.
        this.stickShow.registerReceiver();
    }

    /*=================================================================================================================
    --- [呈現佈局] ---
    =================================================================================================================*/
    public final void resize(final int posY, final int viewWidth, final int viewHeight) {
        String strRule = ":_X:0:_Y:"+posY+":_W:"+viewWidth+":_H:"+viewHeight+":_APP._Model.APP.PLAY_ZOON_STAT:"+
                this.app.pageModel.state.playZoomStat+":_APP.SCALE:"+this.app.density;

        //--------------------------------------------------------------------------
        // 呈現
        //--------------------------------------------------------------------------
        int X1 = 0;
        int Y1 = posY;
        int W1 = viewWidth;
        int H1 = viewHeight;

        AbsoluteLayoutParams mAbsoluteLayoutParam0 = (AbsoluteLayoutParams) this.getLayoutParams();
        // The cast requires AbsoluteLayoutParams from the parent; the container always sits flush
        // left at the given posY.
        mAbsoluteLayoutParam0.x = X1;
        mAbsoluteLayoutParam0.y = Y1;
        mAbsoluteLayoutParam0.width = W1;
        mAbsoluteLayoutParam0.height = H1;
        this.setLayoutParams(mAbsoluteLayoutParam0);

        // Height comes from the stored panel height (lastMenuHeight, set in APP) rather than
        // viewHeight; the two callers pass panel heights of the same size.
        this.stickShow.resize(W1, this.app.pageModel.state.lastMenuHeight);

    }

    public final void unregister() {
        // Counterpart of register(); it removes the same receiver instance the grid registered.
        this.stickShow.unregisterReceiver();
    }
}
