/*
 * A GridView whose cells come from the ViewerListAdapter's item list, where each item is a HashMap
 * keyed by AID. The grid starts invisible, and fadeIn reveals it with a short alpha animation.
 * FadeAnimationListener makes it visible during that animation and HideProgressRunnable hides the
 * progress bar afterward. setSize fixes the page size and derives the column count and cell size,
 * which it pushes into the adapter. updateItem adds or refreshes an entry and keeps it in ranked
 * position, and removeItem drops one; each change is followed by notifyDataSetChanged.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.util.HashMap;

import tv.solvolor.IUCHAT.APP;

public final class PhotoGridView extends GridView {
    /**
     * Worked out in setSize; stays 0 until it runs.
     */
    private int columnCount = 0;

    private int columnWidth = 0;

    /**
     * Last size passed to setSize; -1 means setSize has not run yet.
     */
    public int viewHeight = -1;
 
    public int viewWidth = -1;

    public ViewerListAdapter ava = null;
    private APP _APP = null;

    public ProgressBar pb = null;

    /**
     * Upper bound on a cell width in dp; setSize adds columns until each is no wider than this
     * times density.
     */
    private int maxColumnWidth = 180;

    public int selected = 0;

    public PhotoGridView(Context context) {
        super(context);
        
        _APP = (APP) APP.getInstance();

        this.ava = new ViewerListAdapter(getContext());

        // setSize casts these params back to ViewPager.LayoutParams, so they must stay of that
        // type.
        setLayoutParams(new ViewPager.LayoutParams());

        this.ava = new ViewerListAdapter(getContext());
        setAdapter(this.ava);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(true);

        setAlwaysDrawnWithCacheEnabled(true);
        setScrollingCacheEnabled(true);

        setSmoothScrollbarEnabled(true);

        setClipChildren(true);

        setSelector(new ColorDrawable(0));

        // Padding and spacing are in dp scaled by _APP.density, so with density 2 the padding is
        // 10 px and the row gap 8 px.
        int padding = (int) (5.0f * _APP.density);
        setPadding(padding, padding, 0, padding);

        int vSpace = (int) (4.0f * _APP.density);

        setVerticalSpacing(vSpace);

        if (this.pb == null) {
            this.pb = new ProgressBar(getContext(), null, 16842874);
            this.pb.setIndeterminate(true);
            this.pb.setVisibility(View.VISIBLE);
        }

        // Starting INVISIBLE is what lets the first fadeIn run; fadeIn does nothing on a VISIBLE
        // or GONE grid.
        setVisibility(View.INVISIBLE);
    }

    public static void doNothing() {
    }

    public final void fadeIn() {

        if (getVisibility() == View.INVISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);

            animation.setDuration(100);

            animation.setAnimationListener(new FadeAnimationListener(this));

            startAnimation(animation);

            // The 100 ms delay equals the animation duration, so the progress bar goes away as the
            // fade finishes.
            this.pb.postDelayed(new HideProgressRunnable(this), 100);

            this.ava.notifyDataSetChanged();
        }
    }

    /**
     * The column count starts at 2 and grows by one while the column width exceeds
     * floor(maxColumnWidth * density), where width is (viewWidth - 10 dp - 4 dp per gap) /
     * columns. Example with density 2 and width 1080: two columns give (1080 - 20 - 8) / 2 = 526,
     * above 360; three give (1080 - 20 - 16) / 3 = 348, so three columns of 348 px.
     */
    public final void setSize(int W, int H) {
        this.viewWidth = W;
        this.viewHeight = H;

        ViewPager.LayoutParams gridParams = (ViewPager.LayoutParams) getLayoutParams();
        gridParams.width = this.viewWidth;
        gridParams.height = this.viewHeight;
        setLayoutParams(gridParams);

        this.columnCount = 2;

        this.columnWidth = (int) ((this.viewWidth - _APP.density * 10.0f - _APP.density * 4.0f * (this.columnCount - 1)) / this.columnCount);

        // Each added column shrinks the width, so the loop ends; at least two columns are used
        // even if two are already narrower than the limit.
        while (((float) this.columnWidth) > Math.floor((double) (((float) this.maxColumnWidth) * _APP.density))) {
            this.columnCount++;
            int colSpacing = 4;

            this.columnWidth = (int) ((this.viewWidth - _APP.density * 10.0f - _APP.density * colSpacing * (this.columnCount - 1)) / this.columnCount);
        }

        new StringBuilder("COLUMN_COUNT:").append(this.columnCount).append(":COLUMN_W:").append(this.columnWidth);

        setColumnWidth(this.columnWidth);
        setNumColumns(this.columnCount);

        // Cells are square plus a 25 dp strip, so a 348 px cell at density 2 is 398 px tall.
        this.ava.cellWidth = this.columnWidth;
        this.ava.cellHeight = this.ava.cellWidth + ((int) (25.0f * _APP.density));

        this.ava.notifyDataSetChanged();
    }

    /**
     * Nothing happens when aid is null. Null strings fall back to defaults: sex to "1", uphoto to
     * a picture chosen by whether sex is "0", photo to a group picture, and the others to empty.
     * aid and a non-empty account uid are parsed as int, so a non-numeric value throws
     * NumberFormatException.
     */
    public final void updateItem(int stat, String up5, String aid, String uid, String name, String sex, String uphoto, String tag, String memo, String photo, int online, int nu, int cam, int mic) {
        if (up5 == null) {
            up5 = "";
        }

        if (aid != null) {
            if (uid == null) {
                uid = "";
            }

            if (name == null) {
                name = "";
            }

            if (sex == null) {
                sex = "1";
            }

            // With STAR set any aid passes the filter below; otherwise aid must be at least 1000
            // and not 4900 or 4919 to 4926.
            boolean STAR = false;

            // ids below 1000 and the reserved ids are only listed when the own account is one of them
            if (!_APP.pageModel.account.uid.equalsIgnoreCase("") && (Integer.valueOf(_APP.pageModel.account.uid).intValue() < 1000 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4900 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4919 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4920 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4921 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4922 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4923 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4924 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4925 || Integer.valueOf(_APP.pageModel.account.uid).intValue() == 4926 || Integer.valueOf(_APP.pageModel.account.uid).intValue() < 1000)) {
                STAR = true;
            }

            if (STAR || (Integer.valueOf(aid).intValue() >= 1000 && Integer.valueOf(aid).intValue() != 4900 && Integer.valueOf(aid).intValue() != 4919 && Integer.valueOf(aid).intValue() != 4920 && Integer.valueOf(aid).intValue() != 4921 && Integer.valueOf(aid).intValue() != 4922 && Integer.valueOf(aid).intValue() != 4923 && Integer.valueOf(aid).intValue() != 4924 && Integer.valueOf(aid).intValue() != 4925 && Integer.valueOf(aid).intValue() != 4926 && Integer.valueOf(aid).intValue() >= 1000)) {
                if (uphoto == null) {
                    if (sex.equalsIgnoreCase("0")) {
                        uphoto = "http://media.example/images/viewerF_135.png";
                    } else {
                        uphoto = "http://media.example/images/viewerM_135.png";
                    }
                }

                if (tag == null) {
                    tag = "";
                }

                if (memo == null) {
                    memo = "";
                }

                if (photo == null) {
                    photo = "http://media.example/images/group.gif";
                }

                // avIdx1 is the current position of this aid, matched ignoring case; avIdx2 is the
                // position the entry should take; -1 means not found.
                int avIdx1 = -1;
                int avIdx2 = -1;

                for (int i = 0; i < this.ava.items.size(); i++) {
                    if (((String) ((HashMap<?, ?>) this.ava.items.get(i)).get("AID")).equalsIgnoreCase(aid)) {
                        avIdx1 = i;

                        break;
                    }
                }

                // insert before the first entry ranked lower by CAM, MIC, NU, then AID
                for (int j = 0; j < this.ava.items.size(); j++) {
                    // Example: entries with (CAM, MIC) of (1, 0) and (0, 1) and a new entry with
                    // (1, 1). The first entry has equal CAM and lower MIC, so avIdx2 is 0 and the
                    // new entry goes to the front. Each entry read here must hold Integer CAM, MIC
                    // and NU and a numeric AID.
                    if (((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("CAM")).intValue() < cam
                            || ((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("CAM")).intValue() == cam
                            && (((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("MIC")).intValue() < mic
                            || ((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("MIC")).intValue() == mic
                            && (((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("NU")).intValue() < nu
                            || ((Integer) ((HashMap<?, ?>) this.ava.items.get(j)).get("NU")).intValue() == nu
                            && Integer.parseInt((String) ((HashMap<?, ?>) this.ava.items.get(j)).get("AID")) < Integer.parseInt(aid)))) {
                        avIdx2 = j;

                        break;
                    }
                }
                // Also replaces an empty photo, which the null check above lets through.
                if (photo.equalsIgnoreCase("") || photo.isEmpty()) {
                    photo = "http://media.example/images/group.gif";
                }

                // No entry ranks lower, so the entry goes at the end.
                if (avIdx2 == -1) {
                    avIdx2 = this.ava.items.size();
                }

                if (avIdx1 == -1) {
                    new StringBuilder("--------------------------> :ADD:STAT:").append(stat);

                    // A new entry stores every key that the update branch and the ranking loop
                    // later read, with the tag kept under TITLE.
                    HashMap<String, Object> A_DATA = new HashMap<>();

                    A_DATA.put("STAT", stat);

                    A_DATA.put("UP5", up5);

                    A_DATA.put("AID", aid);
                    A_DATA.put("NAME", name);
                    A_DATA.put("UID", uid);
                    A_DATA.put("SEX", sex);
                    A_DATA.put("PHOTO", photo);
                    A_DATA.put("UPHOTO", uphoto);

                    A_DATA.put("TITLE", tag);
                    A_DATA.put("MEMO", memo);

                    A_DATA.put("ONLINE", Integer.valueOf(online));
                    A_DATA.put("NU", Integer.valueOf(nu));

                    A_DATA.put("CAM", Integer.valueOf(cam));
                    A_DATA.put("MIC", Integer.valueOf(mic));

                    new StringBuilder("--------------------------> :A_DATA.get(STAT):").append(A_DATA.get("STAT"));

                    this.ava.items.add(avIdx2, A_DATA);

                    this.ava.notifyDataSetChanged();
                } else {
                    // Each field is overwritten only when it differs, with strings compared
                    // ignoring case, so a change of case alone keeps the old value.
                    HashMap<String, Object> A_DATA = (HashMap<String, Object>) this.ava.items.get(avIdx1);

                    if (((Integer) A_DATA.get("STAT")).intValue() != stat) {
                        A_DATA.put("STAT", stat);
                    }

                    if (!((String) A_DATA.get("UP5")).equalsIgnoreCase(up5)) {
                        A_DATA.put("UP5", up5);
                    }

                    if (!((String) A_DATA.get("AID")).equalsIgnoreCase(aid)) {
                        A_DATA.put("AID", aid);
                    }

                    if (!((String) A_DATA.get("NAME")).equalsIgnoreCase(name)) {
                        A_DATA.put("NAME", name);
                    }

                    if (!((String) A_DATA.get("UID")).equalsIgnoreCase(uid)) {
                        A_DATA.put("UID", uid);
                    }

                    if (!((String) A_DATA.get("SEX")).equalsIgnoreCase(sex)) {
                        A_DATA.put("SEX", sex);
                    }

                    if (!((String) A_DATA.get("PHOTO")).equalsIgnoreCase(photo)) {
                        A_DATA.put("PHOTO", photo);
                    }

                    if (!((String) A_DATA.get("UPHOTO")).equalsIgnoreCase(uphoto)) {
                        A_DATA.put("UPHOTO", uphoto);
                    }

                    if (!((String) A_DATA.get("TITLE")).equalsIgnoreCase(tag)) {
                        A_DATA.put("TITLE", tag);
                    }

                    if (!((String) A_DATA.get("MEMO")).equalsIgnoreCase(memo)) {
                        A_DATA.put("MEMO", memo);
                    }

                    if (((Integer) A_DATA.get("ONLINE")).intValue() != online) {
                        A_DATA.put("ONLINE", Integer.valueOf(online));
                    }

                    if (((Integer) A_DATA.get("NU")).intValue() != nu) {
                        A_DATA.put("NU", Integer.valueOf(nu));
                    }

                    if (((Integer) A_DATA.get("CAM")).intValue() != cam) {
                        A_DATA.put("CAM", Integer.valueOf(cam));
                    }

                    if (((Integer) A_DATA.get("MIC")).intValue() != mic) {
                        A_DATA.put("MIC", Integer.valueOf(mic));
                    }

                    // avIdx2 was found from the entry's old rank values. Removing the entry shifts
                    // later positions down by one, so a target after avIdx1 is decremented and a
                    // target at the old end is clamped. Example: with five items, avIdx1 1 and
                    // avIdx2 4, the entry is reinserted at 3, just before the same lower-ranked
                    // entry.
                    if (avIdx1 != avIdx2) {
                        this.ava.items.remove(avIdx1);

                        this.ava.notifyDataSetChanged();

                        if (avIdx2 > this.ava.items.size()) {
                            avIdx2 = this.ava.items.size();
                        } else if (avIdx1 < avIdx2 && avIdx2 != 0) {
                            avIdx2--;
                        }

                        this.ava.items.add(avIdx2, A_DATA);

                        this.ava.notifyDataSetChanged();
                    } else {
                        // Writes back the same map that was edited in place above.
                        this.ava.items.set(avIdx2, A_DATA);

                        this.ava.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Drops the first entry whose AID matches ignoring case; a null or unknown aid leaves the list
     * unchanged.
     */
    public final void removeItem(String aid) {
        if (aid != null) {
            int avIdx = -1;

            for (int i = 0; i < this.ava.items.size(); i++) {
                if (((String) ((HashMap<String, Object>) this.ava.items.get(i)).get("AID")).equalsIgnoreCase(aid)) {
                    avIdx = i;

                    break;
                }
            }

            if (avIdx != -1) {
                this.ava.items.remove(avIdx);
                this.ava.notifyDataSetChanged();
            }
        }
    }
}
