/*
 * Shows a floating panel for choosing a gift quantity, with a left-pointing arrow beside a white
 * rounded panel that holds a grid of amount rows and a close button. The constructor fills the
 * adapter with eight fixed rows, inflates the layout and styles the child views. The caller then
 * positions everything with updateLayout, which needs this view to carry AbsoluteLayoutParams.
 * register and unregister attach and detach the close-button touch listener and a local broadcast
 * receiver for list clicks, and both reset the adapter's giftId and nu.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class U_PLAY_GIFT_SHOW_NU extends AbsoluteLayout_V1{
    /**
     * The app singleton supplies the density scale used for every size and the zoom state read in
     * updateLayout.
     */
    APP app = null;

    public GiftNuListAdapter adapter = null;

    public AbsoluteLayout_V1 mainLayout = null;
    public GridView giftGrid = null;
    public ImageView arrowLeftImage = null;
    public Button closeButton = null;

    /**
     * Each constructor fetches app before initViews, because initViews reads app.density and would
     * fail on a null app.
     */
    public U_PLAY_GIFT_SHOW_NU(Context context) {
        super(context);

        app = (APP)APP.getInstance();

        initViews();
    }
    public U_PLAY_GIFT_SHOW_NU(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = (APP)APP.getInstance();

        initViews();
    }
    public U_PLAY_GIFT_SHOW_NU(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        app = (APP)APP.getInstance();

        initViews();
    }

    /**
     * Each row is a map with the keys STAT, ID, NU and TITLE, appended to adapter.items, so the
     * adapter must exist before the first call.
     */
    private void addItem(String STAT, String ID, String NU, String TITLE) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("STAT", STAT);
        map.put("ID", ID);
        map.put("NU", NU);
        map.put("TITLE", TITLE);
        adapter.items.add(map);
    }

    private void initViews(){
        adapter = new GiftNuListAdapter(getContext());

        // The eight rows have IDs 0 to 7, and all have STAT "0". The first row has NU "0", and the
        // rest run from 1314 down to 1.
        addItem("0", "0", "0", "其他數量");
        addItem("0", "1", "1314", "一生一世");
        addItem("0", "2", "520", "我愛你");
        addItem("0", "3", "188", "要抱抱");
        addItem("0", "4", "66", "一切順利");
        addItem("0", "5", "30", "想你");
        addItem("0", "6", "10", "十全十美");
        addItem("0", "7", "1", "一心一意");

        adapter.notifyDataSetChanged();

        // Inflating into this must come before the findViewById calls below, which look up the
        // inflated children.
        this.inflate(getContext(), R.layout.u_play_gift_show_nu, this);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0x00000000);
        this.setBackgroundDrawable(gradientDrawable);

        //_子view可超出此view範圍繪製
        this.setClipChildren(false);

        // 主層
        GradientDrawable mainLayoutBackGradientDrawable = new GradientDrawable();
        // The stroke is the same white as the fill, so the border is invisible and only the 5dp
        // rounded corners show.
        mainLayoutBackGradientDrawable.setColor(0xffffffff);
        mainLayoutBackGradientDrawable.setCornerRadius(5.0f *app.density);
        mainLayoutBackGradientDrawable.setStroke((int)app.density, 0xffffffff);
        mainLayout = (AbsoluteLayout_V1)this.findViewById(R.id.MAIN);
        mainLayout.setBackgroundDrawable(mainLayoutBackGradientDrawable);

        // The grid gets its own drawable with the same styling as the main layer.
        GradientDrawable layoutBackGradientDrawable = new GradientDrawable();
        layoutBackGradientDrawable.setColor(0xffffffff);
        layoutBackGradientDrawable.setCornerRadius(5.0f *app.density);
        layoutBackGradientDrawable.setStroke((int) (app.density), 0xffffffff);
        // Gift amount list
        giftGrid = (GridView)this.findViewById(R.id.GIFT_SHOW_NU);
        giftGrid.setAdapter(adapter);
        giftGrid.setClipChildren(true);
        giftGrid.setScrollingCacheEnabled(true);
        giftGrid.setSmoothScrollbarEnabled(true);
        giftGrid.setAlwaysDrawnWithCacheEnabled(true);   //This for cache in adapter
        giftGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));    //To remove touch stat

        giftGrid.setBackgroundDrawable(layoutBackGradientDrawable);

        // 箭頭
        arrowLeftImage = (ImageView)this.findViewById(R.id.ARROW_LEFT_IMG);
        arrowLeftImage.setImageResource(R.drawable.block_open_left_white);

        //關閉按鈕
        GradientDrawable closeBtnGradientDrawUn = new GradientDrawable();
        closeBtnGradientDrawUn.setColor(0x00000000);
        // The radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners in that order. Only top-right is rounded, which matches the button's place at
        // the top-right corner of the main layer.
        closeBtnGradientDrawUn.setCornerRadii(new float[]{0, 0, 5.0f * app.density, 5.0f * app.density, 0, 0, 0, 0});
        closeBtnGradientDrawUn.setStroke((int) app.density, 0x00000000);
        GradientDrawable closeBtnGradientDrawPr = new GradientDrawable();
        closeBtnGradientDrawPr.setColor(0xffe6e6e6);
        closeBtnGradientDrawPr.setCornerRadii(new float[]{0, 0, 5.0f * app.density, 5.0f * app.density, 0, 0, 0, 0});
        closeBtnGradientDrawPr.setStroke((int) app.density, 0xffe6e6e6);
        StateListDrawable closeBtnStateListDrawable = new StateListDrawable();
        // The pressed state must be added first, because StateListDrawable takes the first match
        // and the empty state set matches everything.
        closeBtnStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, closeBtnGradientDrawPr);
        closeBtnStateListDrawable.addState(new int[]{}, closeBtnGradientDrawUn);

        Drawable closeBtnImgDrawable = ContextCompat.getDrawable(getContext(), R.drawable.close);
        // setCompoundDrawables uses the drawable's bounds as given, so the 16dp square is set
        // here.
        closeBtnImgDrawable.setBounds(0, 0, (int) (16 * app.density), (int) (16 * app.density));

        closeButton = (Button)this.findViewById(R.id.CLOSE_BTN);
        // The left padding is 14.5dp, and 14.5 + 16 leaves 14.5dp of the 45dp button, so the icon
        // sits centred. For example, at density 2 the padding is 29px.
        closeButton.setPadding((int) (29 * app.density / 2), 0, 0, 0);
        closeButton.setCompoundDrawables(closeBtnImgDrawable, null, null, null);
        closeButton.setBackgroundDrawable(closeBtnStateListDrawable);
    }

    public final void updateLayout(int _X, int _Y, int _W, int _H) {
        String log = ":_X:" + _X + ":_Y:" + _Y + ":_W:" + _W + ":_H:" + _H + ":_APP._Model.APP.PLAY_ZOON_STAT:" + app.pageModel.appState.playZoomStat + ":_APP.SCALE:" + app.density;

        AbsoluteLayoutParams absoluteLayoutParams = null;

        // This cast throws unless the parent gave this view AbsoluteLayoutParams. The params are
        // changed and then set again so the new layout takes effect.
        absoluteLayoutParams = (AbsoluteLayoutParams)this.getLayoutParams();

        absoluteLayoutParams.x = _X;
        absoluteLayoutParams.y = _Y;
        absoluteLayoutParams.width = _W;
        absoluteLayoutParams.height = _H;

        this.setLayoutParams(absoluteLayoutParams);

        //箭頭
        absoluteLayoutParams = (AbsoluteLayoutParams)arrowLeftImage.getLayoutParams();

        // The arrow spans x from 1dp to 9dp, ending exactly where the main layer starts.
        absoluteLayoutParams.x = (int)(1 * app.density);

        // For zoom "1" the arrow sits 25dp above the bottom. For "2" it is centred, e.g. _H=300 at
        // density 2 gives (300-26)/2 = 137. Any other value keeps the previous y.
        if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("1"))
            absoluteLayoutParams.y = _H - (int)(25 * app.density);
        else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("2"))
            absoluteLayoutParams.y = (_H - (int)(13 * app.density)) / 2;
        else if (app.pageModel.appState.playZoomStat.equalsIgnoreCase("0")) {
            // 箭頭位置不變
        }

        absoluteLayoutParams.width = (int)(8 * app.density);
        absoluteLayoutParams.height = (int)(13 * app.density);

        arrowLeftImage.setLayoutParams(absoluteLayoutParams);


        //主層
        absoluteLayoutParams = (AbsoluteLayoutParams) mainLayout.getLayoutParams();

        // The main layer is shifted right by the arrow's 9dp and narrowed by the same amount. For
        // example, _W=200 at density 2 gives x 18 and width 182.
        absoluteLayoutParams.x = (int)(9 * app.density);
        absoluteLayoutParams.y = 0;
        absoluteLayoutParams.width = _W - (int)(9 * app.density);
        absoluteLayoutParams.height = _H;

        mainLayout.setLayoutParams(absoluteLayoutParams);

        int mainWidth = absoluteLayoutParams.width;

        absoluteLayoutParams = (AbsoluteLayoutParams) giftGrid.getLayoutParams();

        absoluteLayoutParams.x = 0;
        absoluteLayoutParams.y = (int)(5 * app.density);
        absoluteLayoutParams.width = mainWidth;
        // The grid height allows 30dp per row and does not depend on _H. Eight rows at density 2
        // give 480px.
        absoluteLayoutParams.height = (int)(adapter.getCount() * 30 * app.density);

        giftGrid.setLayoutParams(absoluteLayoutParams);

        //關閉按鈕
        absoluteLayoutParams = (AbsoluteLayoutParams) closeButton.getLayoutParams();

        // The button is 45 by 35dp and sits flush with the top-right corner of the main layer.
        absoluteLayoutParams.x = mainWidth - (int)(45 * app.density);
        absoluteLayoutParams.y = 0;
        absoluteLayoutParams.width = (int)(45 * app.density);
        absoluteLayoutParams.height = (int)(35 * app.density);

        closeButton.setLayoutParams(absoluteLayoutParams);
    }

    public final void register() {
        // Selection fields are cleared before listening, so a reopened panel starts with no
        // choice. Each register needs a matching unregister, because LocalBroadcastManager keeps
        // the receiver until it is removed.
        adapter.giftId = "";
        adapter.nu = "";

        closeButton.setOnTouchListener(new GiftShowNuTouchListener(this));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("U_PLAY_GIFT_SHOW_NU_LIST_CLICK"));
    }

    public final void unregister() {
        adapter.giftId = "";
        adapter.nu = "";

        // Notifying the adapter lets the visible rows redraw with the cleared fields.
        adapter.notifyDataSetChanged();

        closeButton.setOnTouchListener(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    public static void doNothing () {
        //Do Nothing
    }

    /**
     * Field initializers run after super() but before the constructor body, so the receiver exists
     * before register is called. register and unregister pass this same instance, which is what
     * lets unregister remove it.
     */
    private BroadcastReceiver receiver = new NuClickReceiver(this);
}
