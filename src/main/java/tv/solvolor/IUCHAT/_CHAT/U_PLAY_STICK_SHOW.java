/*
 * Sticker grid that owns a PlayStickListAdapter and listens for local broadcasts with the action
 * "U_PLAY_STICK_SHOW_LIST_CLICK" through a single StickShowClickReceiver. On resize() it picks 6
 * or 10 columns from the app's mode and zoom state, splits the width evenly among them and tells
 * the adapter to redraw. registerReceiver() and unregisterReceiver() both use the one receiver
 * created with the view, so the two calls pair up.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.GridView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;

public class U_PLAY_STICK_SHOW extends GridView {
    private APP app = null;

    // 目前狀態
	private int columnWidth = 0;
	/**
	 * Column count and column width in pixels chosen by the last resize(); both are 0 before the
	 * first call.
	 */
	private int numColumns = 0;

    public PlayStickListAdapter adapter = null;

    // 系統廣播接收指令
    private BroadcastReceiver receiver = new StickShowClickReceiver(this);

    /*=================================================================================================================
	--- [初始, 設定與釋放資源] ---
	=================================================================================================================*/
    public U_PLAY_STICK_SHOW(Context context) {
        super(context);
        // app is fetched before initGrid(), which reads its density for padding and spacing.
        this.app = (APP) APP.getInstance();
        this.initGrid();
    }
    public U_PLAY_STICK_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        this.initGrid();
    }
    public U_PLAY_STICK_SHOW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.app = (APP) APP.getInstance();
        this.initGrid();
    }

    public static void noOp() {

    }

    private void initGrid() {
        //----------------------------------------------------------
        // 資料準備
        //----------------------------------------------------------
		// 初始列表
        this.adapter = new PlayStickListAdapter(this.getContext());
        this.setAdapter(this.adapter);

        //----------------------------------------------------------
        // 版面設定
        //----------------------------------------------------------
		this.setClipChildren(true);				// 裁切子物件
		this.setScrollingCacheEnabled(true);		// 快取
		this.setSmoothScrollbarEnabled(true);	// 平滑捲軸
		this.setAlwaysDrawnWithCacheEnabled(true);	// 重畫也先存取
        // A transparent selector hides the grid's default highlight on pressed or selected cells.
        this.setSelector(new ColorDrawable(Color.TRANSPARENT));		// 選取清空
		this.setBackgroundColor(0xFFFFFFFF);	// 背景

        // Grid參數 - 排版
        int gridPadding = (int) (app.density * 0);
        // Padding and spacing are 0 units times density, that is zero, so the columns share the
        // whole width with no gaps.
        this.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);

        int gridSpacing = (int) (app.density * 0);
        this.setVerticalSpacing(gridSpacing);
        this.setHorizontalSpacing(gridSpacing);
    }

    /*=================================================================================================================
    --- [創建與系結] ---
    =================================================================================================================*/
    public final void registerReceiver() {
        // 系統廣播
        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).registerReceiver(this.receiver, new IntentFilter("U_PLAY_STICK_SHOW_LIST_CLICK"));

    }

    /*=================================================================================================================
    --- [呈現排版] ---
    =================================================================================================================*/
    public final void resize(final int viewWidth, final int viewHeight) {
        String strRule = ":_X:0:_Y:0:_W:"+viewWidth+":_H:"+viewHeight+":_APP._Model.APP.PLAY_ZOON_STAT:"+this.app.pageModel.state.playZoomStat+":_APP.SCALE:"+this.app.density;

        // 此插圖自身
        int X1 = 0;
        int Y1 = 0;
        int W1 = viewWidth;
        int H1 = viewHeight;

        AbsoluteLayoutParams mAbsoluteLayoutParam0 = (AbsoluteLayoutParams) this.getLayoutParams();
        mAbsoluteLayoutParam0.x = X1;
        mAbsoluteLayoutParam0.y = Y1;
        mAbsoluteLayoutParam0.width = W1;
        mAbsoluteLayoutParam0.height = H1;
        this.setLayoutParams(mAbsoluteLayoutParam0);

        this.numColumns = 6;   // 預設值
        // In PLAY mode, playZoomStat "1" gives 6 columns and "2" gives 10. In PUBLISH mode,
        // zoomStat "3" gives 6 and "4" gives 10. Any other mode or value keeps the default 6. mode
        // must be non-null, and so must the zoom field read for that mode, since equalsIgnoreCase
        // is called on them.
        if(this.app.pageModel.state.mode.equalsIgnoreCase("PLAY")) {   // 如果是播放模式
            if (this.app.pageModel.state.playZoomStat.equalsIgnoreCase("1")) {
                this.numColumns = 6;
            }
            else if (this.app.pageModel.state.playZoomStat.equalsIgnoreCase("2")) {
                this.numColumns = 10;
            }
        }
        else if(this.app.pageModel.state.mode.equalsIgnoreCase("PUBLISH")) {   // 開播模式
            if (this.app.pageModel.state.zoomStat.equalsIgnoreCase("3")) {
                this.numColumns = 6;
            }
            else if (this.app.pageModel.state.zoomStat.equalsIgnoreCase("4")) {
                this.numColumns = 10;
            }
        }

        // viewWidth / numColumns is integer division, so Math.floor changes nothing and any
        // remainder goes unused: 720 px over 10 columns gives 72 px, and 725 px over 6 gives 120
        // px with 5 px spare.
        this.columnWidth = (int) Math.floor(viewWidth/this.numColumns);
        this.setColumnWidth(this.columnWidth);
        this.setNumColumns(this.numColumns);

        // 重繪圖片
        this.adapter.selectedIndex = this.columnWidth;
        // notifyDataSetChanged() makes the grid rebuild its visible cells under the new column
        // layout.
        this.adapter.notifyDataSetChanged();
    }

    /*=================================================================================================================
	--- [清空物件	] ---
	=================================================================================================================*/
    public final void unregisterReceiver() {
        // 系統廣播
        LocalBroadcastManager.getInstance(this.app.getApplicationContext()).unregisterReceiver(this.receiver);
    }
}
