/*
 * Shows gift items in a grid backed by GiftShowListAdapter. resize fixes the grid's size, picks
 * the column count from the shared zoom state and passes the computed item width to the adapter
 * before refreshing it. A local broadcast receiver for list clicks is added by
 * registerClickReceiver and removed by unregisterClickReceiver.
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

public class U_PLAY_GIFT_SHOW extends GridView {

    private APP app = null;

    private int itemWidth = 0;
    private int columns = 0;

    public GiftShowListAdapter adapter = null;

    public U_PLAY_GIFT_SHOW(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_GIFT_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_GIFT_SHOW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    private void initViews() {
        adapter = new GiftShowListAdapter(getContext());
        setAdapter(adapter);
        setClipChildren(true);
        setScrollingCacheEnabled(true);
        setSmoothScrollbarEnabled(true);
        setAlwaysDrawnWithCacheEnabled(true);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundColor(0xFFDDE0E5);
        // Padding and both spacings are 1dp each; at density 3 that is 3 px.
        setPadding((int)(app.density * 1.0F), (int)(app.density * 1.0F), (int)(app.density * 1.0F), (int)(app.density * 1.0F));
        setVerticalSpacing((int)(app.density * 1.0F));
        setHorizontalSpacing((int)(app.density * 1.0F));
    }

    public void registerClickReceiver() {
        // Uses the application context's LocalBroadcastManager, the same one
        // unregisterClickReceiver uses, so the pair matches whichever view context created the
        // grid.
        LocalBroadcastManager.getInstance(app.getApplicationContext()).registerReceiver(clickReceiver, new IntentFilter("U_PLAY_GIFT_SHOW_LIST_CLICK"));
    }

    public void resize(int WIDTH, int HEIGHT) {
        new StringBuilder(":_X:0:_Y:0:_W:").append(WIDTH).append(":_H:").append(HEIGHT)
                .append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP.SCALE:").append(app.density);
        AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
        p.x = 0;
        p.y = 0;
        p.width = WIDTH;
        p.height = HEIGHT;
        this.setLayoutParams(p);

        // Six columns unless the zoom is "2", which uses ten; zoom "0" or any other value keeps
        // six.
        columns = 6;
        if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("1")) {
            columns = 6;
        } else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("2")) {
            columns = 10;
        }

        // The width minus columns+1 is split evenly; e.g. WIDTH 1080 with 6 columns gives 1073 / 6
        // = 178, and 1920 with 10 columns gives 190. Integer division already truncates before
        // Math.floor.
        itemWidth = (int) Math.floor((WIDTH - columns - 1) / columns);
        this.setColumnWidth(itemWidth);
        this.setNumColumns(columns);
        // The adapter gets the new width before notifyDataSetChanged, so the refreshed cells can
        // use it.
        adapter.itemWidth = this.itemWidth;
        adapter.notifyDataSetChanged();
    }

    public static void reset() {
    }

    public void unregisterClickReceiver() {
        LocalBroadcastManager.getInstance(app.getApplicationContext()).unregisterReceiver(clickReceiver);
    }

    private BroadcastReceiver clickReceiver = new GiftShowReceiver(this);
}
