/*
 * Adapter over items, a raw List of HashMaps with string values under "ID", "NU" and "TITLE".
 * getView compares each row with the adapter's giftId and nu, writes "1" or "0" into that map's
 * "STAT", and binds a GiftNuItemView, reusing convertView when one is given. Changing giftId/nu
 * and then calling notifyDataSetChanged moves the highlight.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.solvolor.IUCHAT.APP;

public final class GiftNuListAdapter extends BaseAdapter {

	private APP app = null;
	private Context context = null;


	/**
	 * Both must be non-null, because getView calls equalsIgnoreCase on them. A row matches only
	 * when both compare equal, ignoring case.
	 */
	public String giftId = "";
	public String nu = "";
	/**
	 * Each entry must be a HashMap with String values, or the casts in getView throw
	 * ClassCastException.
	 */
	public List items = new ArrayList (  ) ;

	public GiftNuListAdapter (final Context context ) {
		super();

		app = (APP) APP.getInstance();
		this.context = context;

	}

	@Override
	public final int getCount() {
		new StringBuilder("public int getCount() { : ").append(items.size());

		return items.size();
	}

	@Override
	public final Object getItem(final int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(final int index) {
		return index;
	}

	@Override
	public final View getView(final int index, final View convertView, final ViewGroup parent) {
		// bind resets text, colours and visibility, so a recycled row does not show stale state.
		final View item = (convertView == null ? new GiftNuItemView(
				context) : convertView);

		HashMap hm = (HashMap) items.get(index);
		
		if (giftId.equalsIgnoreCase((String) hm.get("ID")) && nu.equalsIgnoreCase((String) hm.get("NU"))) {
			
			// STAT is written back into the caller's map, then read and parsed again with
			// Integer.valueOf for bind.
			hm.put("STAT", "1");
		}
		else {
			hm.put("STAT", "0");
		}
		((GiftNuItemView)item).bind(Integer.valueOf((String) hm.get("STAT")), (String) hm.get("ID"), (String) hm.get("NU"), (String) hm.get("TITLE"));

		return item;
	}

}
