/*
 * Wraps the gift grid, a U_PLAY_GIFT_SHOW, in an absolute-layout panel. resize places the panel at
 * x 0 and the given y with the given size, then sizes the grid inside it, and register and
 * unregister pass through to the grid's click receiver, so they must be called in pairs.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.util.AttributeSet;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_GIFT extends AbsoluteLayout_V1 {

    private APP app = null;

    public U_PLAY_GIFT_SHOW giftShow = null;

    public U_PLAY_GIFT(Context context) {
        super(context);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_GIFT(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    public U_PLAY_GIFT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.app = (APP) APP.getInstance();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.u_play_gift, this);
        // Children are clipped to the panel bounds, so any part of the grid beyond the panel's
        // height is cut off.
        setClipChildren(true);
        giftShow = (U_PLAY_GIFT_SHOW) findViewById(R.id.GIFT_SHOW);
    }

    public void register() {
        giftShow.registerClickReceiver();
    }

    /**
     * Y is the panel's top within its parent; e.g. resize(600, 1080, 400) puts it at (0, 600) with
     * size 1080x400.
     */
    public void resize(int Y, int WIDTH, int HEIGHT) {
        new StringBuilder(":_X:0:_Y:").append(Y).append(":_W:").append(WIDTH).append(":_H:").append(HEIGHT)
                .append(":_APP._Model.APP.PLAY_ZOON_STAT:").append(app.pageModel.appState.playZoomStat).append(":_APP.SCALE:").append(app.density);
        AbsoluteLayoutParams p = (AbsoluteLayoutParams) this.getLayoutParams();
        p.x = 0;
        p.y = Y;
        p.width = WIDTH;
        p.height = HEIGHT;
        this.setLayoutParams(p);
        // The grid takes the panel width but uses the stored panel height (lastMenuHeight, set in
        // APP) rather than the HEIGHT passed in here.
        giftShow.resize(WIDTH, app.pageModel.appState.lastMenuHeight);
    }

    public void unregister() {
        giftShow.unregisterClickReceiver();
    }
}
