/*
 * ListView of room users under two header rows, "管理列表" (group 0) and "會員列表" (group 1). reload
 * builds a new adapter, adds the headers, registers the menu-close receiver, posts a row for each
 * entry of pageModel.messageMap and applies the last geometry. postUserRow and removeMember add
 * and remove rows; showUserMenu broadcasts a user's details. clearAll empties the list and
 * unregisters the receiver. reload must run before updateLayout, removeMember, clearAll or
 * showUserMenu, because they all use the adapter and the lists it creates.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT._LIB.AbsoluteLayoutParams;
import tv.solvolor.IUCHAT.data.UserProfile;

public class O3_SHOW extends ListView {

    APP app = null;

    /**
     * Null until reload; updateLayout, removeMember, clearAll and showUserMenu all dereference it.
     */
    public UserListAdapter listAdapter = null;

    private Timer refreshTimer = null;

    /**
     * reload sets 1, then updateLayout replaces it with the parsed config.listMode; in mode 2,
     * showUserMenu sends nothing.
     */
    public int
            viewMode;

    /**
     * Created in reload; clearAll clears them, so it needs reload to have run first.
     */
    public List
            tabTitles,
            adminItems,
            memberItems;

    public String orientation = "";
    /**
     * The last geometry given to updateLayout, kept so reload can apply it again.
     */
    public int left = 0, top = 0, width = 0, height = 0;
    /**
     * Radius used to clip drawing in dispatchDraw; 0 gives square corners.
     */
    public float cornerRadius = 0;

    public O3_SHOW(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        app = (APP) APP.getInstance();
        init();
    }

    public O3_SHOW(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (APP) APP.getInstance();
        init();
    }

    public O3_SHOW(Context context) {
        super(context);
        app = (APP) APP.getInstance();
        init();
    }

    // Broadcasts the menu for the given user, unless it is the current user
    static void showUserMenu(O3_SHOW show, String UID) {

        // The UID "-1" never opens a menu, and mode 2 turns menus off completely.
        if (show.viewMode != 2 && !UID.equalsIgnoreCase("-1")) {

            int countedI = -1;

            // Linear scan for the first row whose UID equals the given one, ignoring case.
            for (int y = 0; y < show.listAdapter.items.size(); y++) {

                if (((String) ((HashMap) show.listAdapter.items.get(y)).get("UID")).equalsIgnoreCase(UID)) {

                    countedI = y;
                    break;

                }

            }

            // No broadcast when the UID is the current user's own or matches no row.
            if (!show.app.pageModel.currentUser.uid.equalsIgnoreCase(UID) && countedI != -1) {

                HashMap map = (HashMap) show.listAdapter.items.get(countedI);

                // LTIME, LEVEL and CLEVEL go through toString because rows store them as objects,
                // not strings.
                Bundle bundle = new Bundle();
                bundle.putString("STAT", "OPEN");
                bundle.putString("ERR", "");
                bundle.putString("UID", (String) map.get("UID"));
                bundle.putString("NAME", (String) map.get("NAME"));
                bundle.putString("SEX", (String) map.get("SEX"));
                bundle.putString("PHOTO", (String) map.get("PHOTO"));
                bundle.putString("TITLE", (String) map.get("TITLE"));
                bundle.putString("MEMO", (String) map.get("MEMO"));
                bundle.putString("CAM", (String) map.get("CAM"));
                bundle.putString("LTIME", map.get("LTIME").toString());
                bundle.putString("LEVEL", map.get("LEVEL").toString());
                bundle.putString("CLEVEL", map.get("CLEVEL").toString());

                // Sent through LocalBroadcastManager, so only receivers inside this app get it.
                Intent intent = new Intent("O_SHOW_MENU_ACTION");
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(show.app.getApplicationContext()).sendBroadcast(intent);

            }

        }

    }

    public static void onStartupNoop() {
    }

    public static void onShutdownNoop() {
    }

    /**
     * Scrollbars, selection highlight and padding are all turned off, so rows fill the view edge
     * to edge.
     */
    private void init() {

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setAlwaysDrawnWithCacheEnabled(true);
        setScrollingCacheEnabled(true);
        setSmoothScrollbarEnabled(true);
        setClipChildren(true);
        setChoiceMode(ListView.CHOICE_MODE_NONE);
        setCacheColorHint(Color.TRANSPARENT);

        Drawable image = new ColorDrawable(android.R.color.transparent);
        setSelector(image);

        setPadding(0, 0, 0, 0);

    }

    /**
     * Rebuilds the list from scratch; each call registers menuCloseReceiver again, and clearAll is
     * the matching unregister.
     */
    public final void reload() {

        // The old adapter is emptied and told to redraw before it is dropped, so the view shows no
        // stale rows.
        if (listAdapter != null) {

            if (listAdapter.items != null) {
                listAdapter.items.clear();
                listAdapter.notifyDataSetChanged();
                listAdapter = null;
            }

        }


        // Starts in mode 1; updateLayout at the end replaces this with the configured mode.
        viewMode = 1;
        this.tabTitles = new ArrayList();
        tabTitles.add("管理列表");
        tabTitles.add("會員列表");

        this.adminItems = new ArrayList();
        this.memberItems = new ArrayList();

        setBackgroundColor(android.R.color.transparent);
        setDivider(new ColorDrawable(android.R.color.transparent));
        setDividerHeight(0);

        listAdapter = new UserListAdapter(getContext());
        listAdapter.touchListener =  new ShowTagTouchListener(this);
        setAdapter(listAdapter);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(menuCloseReceiver, new IntentFilter("O3_SHOW_LIST_MENU_CLOSE"));


        {
            // Header rows have TYPE 0 and carry UID, LEVEL and CLEVEL set to Integer.MAX_VALUE, so
            // they hold the same keys as user rows.
            HashMap<String, Object> map = new HashMap<>();
            map.put("TITLE", "管理列表");
            map.put("TYPE", 0);
            map.put("GROUP", 0);
            map.put("UID", String.valueOf(Integer.MAX_VALUE));
            map.put("CLEVEL", Integer.MAX_VALUE);
            map.put("LEVEL", Integer.MAX_VALUE);
            listAdapter.items.add(map);
        }
        {
            HashMap<String, Object> map = new HashMap<>();
            map.put("TITLE", "會員列表");
            map.put("TYPE", 0);
            map.put("GROUP", 1);
            map.put("UID", String.valueOf(Integer.MAX_VALUE));
            map.put("CLEVEL", Integer.MAX_VALUE);
            map.put("LEVEL", Integer.MAX_VALUE);
            listAdapter.items.add(map);
        }


        new StringBuilder(":_APP._Model.O_LIST.size():").append(app.pageModel.messageMap.size());
        // One row per entry of messageMap; reading the keys stops at the first failure.
        Iterator iterator = app.pageModel.messageMap.keySet().iterator();
        while (iterator.hasNext()) {
            String KEY;
            try {
                KEY = (String) iterator.next();
            } catch (Exception e) {
                break;
            }

            new StringBuilder(":((OModel) _APP._Model.O_LIST.get(KEY)).UID:").append(app.pageModel.messageMap.get(KEY).uid);

            new StringBuilder(":((OModel) _APP._Model.O_LIST.get(KEY)).SEX:").append(app.pageModel.messageMap.get(KEY).sex);
            // postUserRow only queues each row on the main thread, so user rows are added after
            // reload returns, following the two headers.
            postUserRow(
                    (app.pageModel.messageMap.get(KEY).uid),  //UID
                    (app.pageModel.messageMap.get(KEY).name),  //NAME
                    (app.pageModel.messageMap.get(KEY).sex),  //SEX
                    (app.pageModel.messageMap.get(KEY).photo),  //COVER
                    (app.pageModel.messageMap.get(KEY).level),  //LEVEL
                    (app.pageModel.messageMap.get(KEY).cLevel),  //CLEVEL
                    (app.pageModel.messageMap.get(KEY).lastTime)  //LTIME
            );

        }


        // Applies the previous bounds to the new adapter; on the first call they are all 0.
        updateLayout(left, top, width, height);

    }

    /**
     * Field initializer, so it exists before reload first registers it.
     */
    private BroadcastReceiver menuCloseReceiver = new O3ShowActionReceiver(this);

    /**
     * Requires the parent to give this view AbsoluteLayoutParams and requires listAdapter to be
     * non-null.
     */
    public final void updateLayout(int left, int top, int width, int height) {

        // config.listMode must be integer text; anything else makes parseInt throw.
        viewMode = Integer.parseInt(app.pageModel.config.listMode);

        orientation = app.getOrientationCode();

        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;

        // Edits the existing params and sets them back so the parent lays the view out again at x,
        // y with the new size.
        AbsoluteLayoutParams layoutParams = (AbsoluteLayoutParams) getLayoutParams();

        layoutParams.x = this.left;
        layoutParams.y = this.top;
        layoutParams.width = this.width;
        layoutParams.height = this.height;

        setLayoutParams(layoutParams);

        new StringBuilder(":this.W:").append(this.width);

        // Rows get the full list width and a 50 dp padding, e.g. 100 px at density 2.
        listAdapter.itemWidth = this.width;
        listAdapter.padding = (int)(50f * app.density);

        listAdapter.notifyDataSetChanged();

    }


    /**
     * Removes only the first row whose UID matches, ignoring case; a null UID does nothing.
     */
    public final void removeMember (String UID) {

        if (UID != null) {

            int countedI = -1;

            for (int y = 0; y < listAdapter.items.size(); y++) {

                if (((HashMap) listAdapter.items.get(y)).get("UID").toString().equalsIgnoreCase(UID)) {

                    countedI = y;
                    break;

                }

            }

            if (countedI != -1) {

                listAdapter.items.remove(countedI);
                listAdapter.notifyDataSetChanged();

            }

        }

    }





    /**
     * Null name, sex and ID become empty strings; an empty or null cover is replaced by a default
     * image chosen by sex.
     */
    public final void postUserRow(
            String USER_ID,
            String USER_NAME,
            String SEX,
            String COVER,
            int LEVEL,
            int CLEVEL,
            int LTIME
    ){

        if (USER_ID==null) {
            USER_ID = "";
        }

        if (USER_NAME==null) {
            USER_NAME = "";
        }

        if (SEX==null) {
            SEX = "";
        }

        if (COVER==null || COVER.isEmpty()) {

            // SEX "0" picks the first default image; any other value, including empty, picks the
            // second.
            if (SEX.equalsIgnoreCase("0")) {

                COVER = "http://media.example/images/viewerF_135.png";

            } else {

                COVER = "http://media.example/images/viewerM_135.png";

            }

        }

        // The row is added by OShowListUpdater on the main looper, so this method can be called
        // from any thread.
        new Handler(Looper.getMainLooper()).post(
                new OShowListUpdater(
                        this,
                        USER_ID,
                        CLEVEL,LEVEL,USER_NAME,SEX,COVER,LTIME
                )
        );

    }


    /**
     * Counterpart to reload: empties the rows and unregisters the receiver that reload registered.
     */
    public final void clearAll() {

        listAdapter.items.clear();
        listAdapter.notifyDataSetChanged();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(menuCloseReceiver);

        adminItems.clear();
        memberItems.clear();

        // Cancels the timer if one is set and nulls it, so a second call does nothing more.
        if (refreshTimer != null) {

            refreshTimer.cancel();
            refreshTimer = null;

        }

    }




    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Save and restore keep the rounded clip from affecting anything drawn after the children.
        canvas.save();
        Path path = new Path();

        // The clip uses the layout-params size rather than the measured size, with cornerRadius on
        // all four corners.
        path.addRoundRect(new RectF(0, 0, getLayoutParams().width, getLayoutParams().height), cornerRadius, cornerRadius, Path.Direction.CW);

        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();

    }

}
