/*
 * Adapter that reads app.pageModel.giftIcons on every call, so the list always reflects the
 * current model. getView sets an icon's stat to 1 when its id equals giftId and its code equals
 * nu, copies itemWidth onto the cell and then binds it. The stat is written onto the shared
 * GiftIcon object.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tv.solvolor.IUCHAT.APP;
import tv.solvolor.IUCHAT.data.GiftIcon;

public final class GiftShowListAdapter extends BaseAdapter {

	private APP app = null;
	private Context context = null;

	/**
	 * Width in pixels given to every cell. It must be set before the list draws, since 0 makes
	 * every cell zero pixels wide.
	 */
	public int itemWidth = 0;
	public String giftId = "";
	public String nu = "";

	public GiftShowListAdapter (final Context context ) {
		super();

		app = (APP) APP.getInstance();
		this.context = context;
	}

	@Override
	public final int getCount() {
		new StringBuilder("public int getCount() { : ").append(app.pageModel.giftIcons.size());

		return app.pageModel.giftIcons.size();
	}

	@Override
	public final Object getItem(int i) {
		return app.pageModel.giftIcons.get(i);
	}

	@Override
	public final long getItemId(final int index) {
		return index;
	}

	@Override
	public final View getView(final int index, final View convertView, final ViewGroup parent) {
		final View item = (convertView != null ? convertView : new GiftListItem(context));

		GiftIcon hm = app.pageModel.giftIcons.get(index);

		// Here nu is compared with the icon's code, not with a count: giftId "7" with nu "g05"
		// selects only the icon whose id is 7 and whose code is g05.
		if (giftId.equalsIgnoreCase(hm.id) && nu.equalsIgnoreCase(hm.code)) {

			hm.stat = 1;
		}
		else {
			hm.stat = 0;
		}

		((GiftListItem)item).itemWidth = itemWidth;
		((GiftListItem)item).bind(hm.stat, hm.id, hm.code, hm.photo, hm.subtitle, hm.title, hm.memo, (int) hm.amount);

		return item;
	}
}
