/*
 * Builds a screen with a blue header, a two-tab menu row, a thin sliding indicator and a ViewPager
 * whose two pages are PhotoGridView lists filled from the APP page model. initViews inflates and
 * styles the views, hands both grids to the pager adapter, registers local broadcast receivers for
 * insert, update, delete and orientation-change events, runs layoutViews once and posts a refresh
 * runnable 100 ms later. refreshTabs styles the two tabs and splits the model's items between the
 * grids. layoutViews sizes every child from APP screen and inset values and calls
 * animateIndicator, which switches the pager to currentTab and slides the indicator beneath that
 * tab.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.R;
import tv.solvolor.IUCHAT.data.ChatItem;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayout_V1;

public class FCS_A_SHOW extends AbsoluteLayout_V1 {
    public String zoom = "";

    /**
     * Set by layoutViews from APP values, then overwritten by animateIndicator with display-metric
     * values; they start at -1 before the first layout.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;

    public AbsoluteLayout_V1 menuContainer = null;

    public Button hostTab = null;
    public Button chatTab = null;

    public AbsoluteLayout_V1 titleBar = null;
    public AbsoluteLayout_V1 menuBar = null;

    public TextView titleText = null;

    public ViewPager mainPager = null;
    public PageAdapter pagerAdapter = new PageAdapter(this);

    /**
     * Page 0 of the pager is hostList and page 1 is chatList, in the order initViews adds them to
     * the adapter.
     */
    public PhotoGridView hostList = null;
    public PhotoGridView chatList = null;

    /**
     * -1 until animateIndicator first runs, which sets it to 1.
     */
    public int mode;
    /**
     * Index of the selected tab, 0 or 1; refreshTabs resets it to 0 and animateIndicator reads it.
     */
    public int currentTab;
    public int tabCount;

    /**
     * "A" highlights hostTab and "N" highlights chatTab when refreshTabs styles them.
     */
    public String tabType;

    APP app = null;

    //Listeners
    private ViewPager.OnPageChangeListener pageChangeListener = new FcsPageChangeListener(this);
    /**
     * One receiver handles both the insert and the update actions; the other two each get their
     * own action.
     */
    private BroadcastReceiver updateReceiver = new FcsDataReceiver(this);
    private BroadcastReceiver deleteReceiver = new FcsDataTitleReceiver(this);
    private BroadcastReceiver orientationReceiver = new FcsRefreshReceiver(this);

    //Constructors
    public FCS_A_SHOW(Context context) {
        super(context);
        app = (APP)APP.getInstance();
        initViews();
    }
    public FCS_A_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP)APP.getInstance();
        initViews();
    }
    public FCS_A_SHOW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP)APP.getInstance();
        initViews();
    }
    public static void doNothing() {}

    /**
     * Runs from each constructor, so receivers are registered once per instance.
     */
    private void initViews() {
        inflate(getContext(), R.layout.fcs_a_show, this);
        // Gives the view AbsoluteLayoutParams up front so the cast of getLayoutParams() in
        // layoutViews works before the view is attached.
        setLayoutParams(new AbsoluteLayoutParams(100, 100, 0, 0));

        //Setup UI
        menuBar = (AbsoluteLayout_V1)findViewById(R.id.TOP);
        titleText = (TextView) findViewById(R.id.TOP_TITLE);

        menuContainer = (AbsoluteLayout_V1)findViewById(R.id.TOP_MENU);
        hostTab = (Button) findViewById(R.id.TOP_MENU_BAR_BTN1);
        chatTab = (Button) findViewById(R.id.TOP_MENU_BAR_BTN2);
        titleBar = (AbsoluteLayout_V1)findViewById(R.id.TOP_MENU_BAR);

        mainPager = (ViewPager)findViewById(R.id.MAIN);

        hostList = new PhotoGridView(getContext());
        chatList = new PhotoGridView(getContext());

        menuBar.setBackgroundColor(0xFF1B34B3);

        titleText.setText("首頁");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.WHITE);

        //Setup main pager
        mainPager.setHorizontalScrollBarEnabled(false);
        mainPager.addOnPageChangeListener(pageChangeListener);

        mainPager.setAdapter(pagerAdapter);

        GradientDrawable g1 = new GradientDrawable();
        g1.setColor(Color.YELLOW);
        g1.setStroke((int)(1 * app.density), Color.BLACK);

        mainPager.setBackgroundDrawable(g1);

        // The grids enter the adapter after setAdapter, so notifyDataSetChanged is needed for the
        // pager to see the two pages.
        pagerAdapter.items.add(hostList);
        pagerAdapter.items.add(chatList);

        pagerAdapter.notifyDataSetChanged();

        //Setup plain properties
        this.setClickable(true);
        this.setClipChildren(true);

        mode = -1;

        tabType = "A";

        setBackgroundColor(Color.WHITE);

        // The tab row stays hidden until refreshTabs has styled it and filled the grids.
        menuContainer.setVisibility(INVISIBLE);

        titleBar.setBackgroundColor(0xFF2962FF);

        hostTab.setOnTouchListener(new IndicatorTouchListener(this));
        hostTab.setClickable(true);
        chatTab.setOnTouchListener(new ShowTouchListener(this));
        chatTab.setClickable(true);

        hostList.setBackgroundColor(0xFFF0F0F0);
        chatList.setBackgroundColor(0xFFF0F0F0);

        //Register broadcast
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("A_INSERT"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("A_UPDATA"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(deleteReceiver, new IntentFilter("A_DEL"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(orientationReceiver, new IntentFilter("UIDeviceOrientationDidChangeNotification"));

        // Sizes views immediately; the runnable posted 100 ms later runs on the thread whose
        // looper created the Handler.
        layoutViews();
        new Handler().postDelayed(new FcsRefreshRunnable(this), 100);
    }//END initViews

    /**
     * Each call forces the selection back to tab 0 and pushes every item in app.pageModel.itemList
     * to one of the two grids through updateItem.
     */
    public final void refreshTabs() {
        currentTab = 0;
        tabCount = 2;

        GradientDrawable R0 = new GradientDrawable();
        R0.setColor(0x00FFFFFF);

        hostTab.setBackgroundDrawable(R0);

        if (tabType.equalsIgnoreCase("A")) {
            // Only the tab matching tabType gets the highlight colour; the other keeps the grey
            // text.
            hostTab.setTextColor(0xFF2263E6);
        } else {
            hostTab.setTextColor(0xFF333333);
        }

        hostTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        hostTab.setGravity(Gravity.CENTER);
        // Tags 0 and 1 give each tab its page index.
        hostTab.setTag(0);
        hostTab.setText("主播/藝人");

        GradientDrawable R1 = new GradientDrawable();
        R1.setColor(0x00FFFFFF);

        chatTab.setBackgroundDrawable(R1);

        if (tabType.equalsIgnoreCase("N")) {
            chatTab.setTextColor(0xFF2263E6);
        } else {
            chatTab.setTextColor(0xFF333333);
        }

        chatTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        chatTab.setGravity(Gravity.CENTER);
        chatTab.setTag(1);
        chatTab.setText("聊    天");

        // Items without an artist id go to the chat page, the others to the host page
        for (int i = 0; i < app.pageModel.itemList.size(); i++) {
            // up5 must be non-null for equalsIgnoreCase; an empty string routes the item to
            // chatList.
            if (app.pageModel.itemList.get(i).up5.equalsIgnoreCase("")) {
                chatList.updateItem(app.pageModel.itemList.get(i).stat, app.pageModel.itemList.get(i).up5, app.pageModel.itemList.get(i).aid, app.pageModel.itemList.get(i).uid, app.pageModel.itemList.get(i).name, app.pageModel.itemList.get(i).sex, app.pageModel.itemList.get(i).userPhoto, app.pageModel.itemList.get(i).title, app.pageModel.itemList.get(i).memo, app.pageModel.itemList.get(i).photo, app.pageModel.itemList.get(i).online, app.pageModel.itemList.get(i).nu, app.pageModel.itemList.get(i).cam, app.pageModel.itemList.get(i).mic);
            } else {
                hostList.updateItem(app.pageModel.itemList.get(i).stat, app.pageModel.itemList.get(i).up5, app.pageModel.itemList.get(i).aid, app.pageModel.itemList.get(i).uid, app.pageModel.itemList.get(i).name, app.pageModel.itemList.get(i).sex, app.pageModel.itemList.get(i).userPhoto, app.pageModel.itemList.get(i).title, app.pageModel.itemList.get(i).memo, app.pageModel.itemList.get(i).photo, app.pageModel.itemList.get(i).online, app.pageModel.itemList.get(i).nu, app.pageModel.itemList.get(i).cam, app.pageModel.itemList.get(i).mic);
            }
        }

        hostList.fadeIn();
        chatList.fadeIn();

        menuContainer.setVisibility(VISIBLE);
    }

    /**
     * Reads the real display size instead of APP's stored one and subtracts the status bar height
     * unless the app state is full-screen.
     */
    public final void animateIndicator() {
        zoom = app.getOrientationCode();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        if (!app.pageModel.appState.fullScreen) {
            screenHeight = screenHeight - app.pageModel.appState.statusBarHeight;
        }

        mode = 1;

        if (currentTab == 0) {
            mainPager.setCurrentItem(0);
        } else {
            mainPager.setCurrentItem(1);
        }

        AbsoluteLayoutParams R0 = (AbsoluteLayoutParams)titleBar.getLayoutParams();

        float TargetX = 0;

        // Center the indicator under the selected tab
        if (currentTab == 1) {
            // Centres a 100dp bar in its half of the width; e.g. width 1080 and density 3 give
            // (540-300)/2 = 120 for tab 0 and 120+540 = 660 for tab 1.
            TargetX = (((screenWidth / 2) - (100 * app.density)) / 2) + ((screenWidth / 2) * 1);
        } else {
            TargetX = (((screenWidth / 2) - (100 * app.density)) / 2) + ((screenWidth / 2) * 0);
        }

        // The start X is the layout x from before this call, which is then reset to 0 so the
        // animation alone carries the horizontal position.
        int X0 = R0.x;
        int Y0 = (int)(43 * app.density);

        int X2 = (int) TargetX;
        int Y2 = (int)(43 * app.density);

        R0.x = 0;
        R0.y = 0;
        R0.width = (int)(100 * app.density);
        R0.height = (int)(2 * app.density);

        titleBar.setLayoutParams(R0);

        TranslateAnimation anim = new TranslateAnimation(X0, X2, Y0, Y2);
        // The listener receives the end point, 43dp down (129 px at density 3), so it can settle
        // the bar there when the 300 ms slide ends.
        anim.setAnimationListener(new IndicatorAnimationListener(this, X2, Y2));
        anim.setDuration(300);

        titleBar.startAnimation(anim);
    }

    /**
     * With code "2" the APP width and height are swapped; the right and bottom reserves are then
     * removed, and the top bar height only when positive.
     */
    public final void layoutViews() {
        zoom = app.getOrientationCode();

        if (zoom.equalsIgnoreCase("2")) {
            screenWidth = app.screenHeight;
            screenHeight = app.screenWidth;
        } else {
            screenWidth = app.screenWidth;
            screenHeight = app.screenHeight;
        }

        screenWidth = screenWidth - app.pageModel.appState.playHRight;
        screenHeight = screenHeight - app.pageModel.appState.playHLast;

        if (app.pageModel.appState.topBarHeight > 0) {
            screenHeight = screenHeight - app.pageModel.appState.topBarHeight;
        }

        AbsoluteLayoutParams R0 = (AbsoluteLayoutParams) getLayoutParams();

        R0.x = 0;
        R0.y = 0;
        R0.width = screenWidth;
        R0.height = screenHeight;

        setLayoutParams(R0);

        AbsoluteLayoutParams R1 = (AbsoluteLayoutParams) menuBar.getLayoutParams();

        R1.x = 0;
        R1.y = 0;
        R1.width = screenWidth;
        R1.height = (int)(45 * app.density);

        menuBar.setLayoutParams(R1);

        AbsoluteLayoutParams R2 = (AbsoluteLayoutParams) titleText.getLayoutParams();

        R2.x = 0;
        R2.y = 0;
        R2.width = R1.width;
        R2.height = R1.height;

        titleText.setLayoutParams(R2);

        AbsoluteLayoutParams R3 = (AbsoluteLayoutParams) menuContainer.getLayoutParams();

        R3.x = 0;
        R3.y = (int)(45 * app.density);
        R3.width = screenWidth;
        R3.height = (int)(45 * app.density);

        menuContainer.setLayoutParams(R3);

        // Pager height is what remains after the 45dp header, the 45dp tab row and a 50dp bottom
        // reserve; e.g. density 3 and height 1800 give 1800-135-135-150 = 1380.
        final int SY = (int)(screenHeight - (45 * app.density) - (45 * app.density) - (50 * app.density));

        AbsoluteLayoutParams R4 = (AbsoluteLayoutParams) mainPager.getLayoutParams();

        R4.x = 0;
        // The pager starts 1dp below the tab row, at 273 px for density 3.
        R4.y = R3.y + R3.height + (int)(1 * app.density);
        R4.width = screenWidth;
        R4.height = SY;

        mainPager.setLayoutParams(R4);

        hostList.setSize(screenWidth, SY);
        chatList.setSize(screenWidth, SY);

        // Computed before animateIndicator overwrites screenWidth; at width 1080 and density 3
        // each tab is (1080-12)/2 = 534 px wide.
        float GRID_ITEM_WIDTH = (screenWidth - (4 * app.density)) / 2;

        animateIndicator();

        AbsoluteLayoutParams R5 = (AbsoluteLayoutParams) hostTab.getLayoutParams();

        R5.x = (int)(2 * app.density * 1 + GRID_ITEM_WIDTH * 0);
        R5.y = 0;
        R5.width = (int) GRID_ITEM_WIDTH;
        R5.height = (int)(45 * app.density);

        hostTab.setLayoutParams(R5);

        AbsoluteLayoutParams R6 = (AbsoluteLayoutParams) chatTab.getLayoutParams();

        // Tabs keep 2dp gaps: hostTab at x 6 and chatTab at 12+534 = 546 for density 3.
        R6.x = (int)(2 * app.density * 2 + GRID_ITEM_WIDTH * 1);
        R6.y = 0;
        R6.width = (int) GRID_ITEM_WIDTH;
        R6.height = (int)(45 * app.density);

        chatTab.setLayoutParams(R6);
    }
}
