/*
 * Feeds a list view with ViewerCell views built from items, a raw list of HashMaps keyed by
 * upper-case field names. getView reuses a recycled cell when one is offered, copies the adapter's
 * cellWidth and cellHeight into it and binds the map at that position. Size changes on the adapter
 * therefore take effect as views are next requested.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.solvolor.IUCHAT.APP;

public final class ViewerListAdapter extends BaseAdapter {
  private APP app = null;
  private Context context = null;
  public int cellWidth = 0;
  public int cellHeight = 0;
  public List items;

  public ViewerListAdapter(Context context) {
    items = new ArrayList();
    this.app = (APP)APP.getInstance();
    this.context = context;
  }

  public final int getCount() {
    return items.size();
  }

  @SuppressWarnings("rawtypes")
  public final Object getItem(int position) {
    return items.get(position);
  }

  public final long getItemId(int position) {
    // The position doubles as the id, so ids follow list order rather than entry identity.
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    new StringBuilder("=====================public View getView(int position, View convertView, ViewGroup parent) {=== :position:").append(position);
    View view = convertView;
    if (convertView == null) {
      view = new ViewerCell(context);
      view.setLayoutParams(new AbsListView.LayoutParams(100, 100));
    }
    // A recycled view is cast straight to ViewerCell, so this adapter must only be handed back
    // cells it created.
    ViewerCell cell = (ViewerCell) view;
    cell.cellWidth = cellWidth;
    cell.cellHeight = cellHeight;
    /*
     * load data from "items" arraylist & show them in the screen
     */
    @SuppressWarnings("unchecked")
    HashMap<Object, Object> map = (HashMap<Object, Object>)items.get(position);
    // STAT, ONLINE, NU, CAM and MIC must be present as Integers, because they are unboxed into int
    // parameters. A missing string key is fine, since bind replaces nulls.
    cell.bind(
        (Integer)map.get("STAT")
      , (String)map.get("UP5")
      , (String)map.get("AID")
      , (String)map.get("UID")
      , (String)map.get("NAME")
      , (String)map.get("SEX")
      , (String)map.get("UPHOTO")
      , (String)map.get("TITLE")
      , (String)map.get("MEMO")
      , (String)map.get("PHOTO")
      , (Integer)map.get("ONLINE")
      , (Integer)map.get("NU")
      , (Integer)map.get("CAM")
      , (Integer)map.get("MIC")
    );
    return view;
  }
}
