/*
 * Turns a list of user entries into rows of three kinds, chosen by each entry's TYPE value. Types
 * 0 and 1 are section title rows, built new on each call, that show TITLE in light or grey text;
 * in mode 2 they shrink to a 1 dp transparent strip. Any other type becomes a ViewerItemView bound
 * to the entry's UID, NAME, SEX, PHOTO, LEVEL, CLEVEL and LTIME. That row is tagged with its UID
 * and given the shared touch listener. Rows report disabled, so input reaches rows only through
 * that listener.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.solvolor.IUCHAT.APP;

public final class UserListAdapter
    extends BaseAdapter {

  private APP     app        = null;
  private Context context    = null;

  /**
   * Row width in pixels, used for every kind of row.
   */
  public int              itemWidth  = 0;
  public int              padding    = 0;
  public int              mode       = 1; // 1: normal rows, 2: short rows
  /**
   * Attached to every viewer row, and each such row's tag is its UID string.
   */
  public View.OnTouchListener touchListener = null;
  /**
   * Each entry is a HashMap. TYPE, LEVEL, CLEVEL, LTIME and O_SHOW_LIST_MENU_SHOW hold Integers,
   * and the other fields hold Strings.
   */
  public List             items      = new ArrayList();

  public UserListAdapter(Context inContext) {
    super();
    app = (APP) APP.getInstance();
    context = inContext;
  }

  public final boolean isEnabled(int pos) {
    return false;
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int pos) {
    return items.get(pos);
  }

  public final long getItemId(int pos) {
    return pos;
  }

  @SuppressLint("ClickableViewAccessibility")
  public final View getView(int position, View convertView, ViewGroup parent) {
    new StringBuilder("public View getView(int position:").append(position)
        .append(", View convertView, ViewGroup parent) {");

    View v;
    // Title rows ignore convertView and build a new layout on each call; only viewer rows are
    // reused.
    final int itemType = getItemViewType(position);

    if (itemType == 0) { // title row, light text
      if (mode == 2) {
        RelativeLayout lay1 = new RelativeLayout(context);
        v = (View) lay1;
        lay1.setLayoutParams( new AbsListView.LayoutParams(itemWidth, (int) (1 * app.density)));
        lay1.setBackgroundColor(android.R.color.transparent);
      }
      else {
        RelativeLayout.LayoutParams params = null;
        TextView item = null;

        RelativeLayout lay1 = new RelativeLayout(context);
        v = (View) lay1;
        // A title row is 30 dp high, with a 20 dp text line inset 10 dp from the left and 5 dp
        // from the top. The text width is itemWidth less 20 dp; for example, 300 px less 40 px at
        // density 2.0 gives 260 px.
        lay1.setLayoutParams( new AbsListView.LayoutParams(itemWidth, (int) (30 * app.density)));
        lay1.setBackgroundColor(0x991A1A1A);

        item = new TextView(context);
        // The 100 by 100 size is only a placeholder and is overwritten on the lines just below.
        params = new RelativeLayout.LayoutParams(100, 100);
        params.leftMargin   = (int) (10 * app.density);
        params.topMargin    = (int) (5 * app.density);
        params.width        = (int) (itemWidth - 20 * app.density);
        params.height       = (int) (20 * app.density);
        item.setLayoutParams(params);
        item.setBackgroundColor(android.R.color.transparent);
        item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        item.setText((String) ((HashMap) items.get(position)).get("TITLE"));
        item.setTextColor(0xFFEEEEEE);
        lay1.addView(item);
      }
    }
    else if (itemType == 1) { // title row, grey text
      if (mode == 2) {
        RelativeLayout lay1 = new RelativeLayout(context);
        v = (View) lay1;
        lay1.setLayoutParams( new AbsListView.LayoutParams(itemWidth, (int) (1 * app.density)));
        lay1.setBackgroundColor(android.R.color.transparent);
      }
      else {
        RelativeLayout.LayoutParams params = null;
        TextView item = null;

        RelativeLayout lay1 = new RelativeLayout(context);
        v = (View) lay1;
        lay1.setLayoutParams( new AbsListView.LayoutParams(itemWidth, (int) (30 * app.density)));
        lay1.setBackgroundColor(0x991A1A1A);

        item = new TextView(context);
        params = new RelativeLayout.LayoutParams(100, 100);
        params.leftMargin   = (int) (10 * app.density);
        params.topMargin    = (int) (5 * app.density);
        params.width        = (int) (itemWidth - 20 * app.density);
        params.height       = (int) (20 * app.density);
        item.setLayoutParams(params);
        item.setBackgroundColor(android.R.color.transparent);
        item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        item.setText((String) ((HashMap) items.get(position)).get("TITLE"));
        item.setTextColor(0xFF999999);
        lay1.addView(item);
      }
    }
    else {
      // Any TYPE other than 0 or 1, including a missing TYPE (-1), reaches this branch.
      HashMap data = (HashMap) items.get(position);

      if (convertView == null) {
        v = (View) new ViewerItemView(context);
        // New rows start with a 1 by 1 px layout size; itemWidth and rowHeight are handed to the
        // view below.
        v.setLayoutParams( new AbsListView.LayoutParams(1, 1));
      }
      else {
        // Entries with no TYPE report -1, which Android treats as not recyclable, so for them
        // convertView is always null; type 2 rows can be reused.
        v = convertView;
      }
      ViewerItemView viewer = (ViewerItemView) v;

      viewer.itemWidth  = itemWidth;
      // Rows are 40 dp high in mode 2 and 50 dp otherwise; at density 3.0 that is 120 or 150 px.
      viewer.rowHeight  = mode == 2 ? (int) (40 * app.density) : (int) (50 * app.density);
      viewer.layoutType = mode;

      // Unboxing throws if LEVEL, CLEVEL or LTIME is missing from the entry.
      int level   = (Integer) data.get("LEVEL");
      int clevel  = (Integer) data.get("CLEVEL");
      int lastTime= (Integer) data.get("LTIME");
      new StringBuilder("CLEVEL:").append(clevel);

      viewer.bindViewer((String) data.get("UID"),
                        (String) data.get("NAME"),
                        (String) data.get("SEX"),
                        (String) data.get("PHOTO"),
                        level,
                        clevel,
                        lastTime);

      v.setTag(data.get("UID"));
      v.setClickable(true);
      v.setOnTouchListener(touchListener);

      // In mode 2, setMenuOpen is not called. Otherwise the menu is open exactly when
      // O_SHOW_LIST_MENU_SHOW is 1, and a missing value throws.
      if (mode != 2) {
        if (((Integer) data.get("O_SHOW_LIST_MENU_SHOW")).intValue() == 1) {
          viewer.setMenuOpen(true);
        }
        else {
          viewer.setMenuOpen(false);
        }
      }
    }
    return v;
  }

  public final int getItemViewType(int position) {
    // Reads TYPE from the entry at this position; a missing TYPE gives -1, which Android's list
    // skips for recycling.
    if (((HashMap) items.get(position)).get("TYPE") != null) {
      return ((Integer) ((HashMap) items.get(position)).get("TYPE")).intValue();
    }
    return -1;
  }

  public final int getViewTypeCount() {
    // Android requires the view types to fall in 0 to 2 here, so any TYPE value must be 0, 1, 2 or
    // absent.
    return 3;
  }
}
