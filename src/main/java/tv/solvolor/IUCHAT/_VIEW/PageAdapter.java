/*
 * Serves a list of page views to a ViewPager, and each view acts as its own page key.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class PageAdapter extends PagerAdapter {

	public List items;

	final FCS_A_SHOW owner;

	public PageAdapter(final FCS_A_SHOW parent) {
		this.items = new ArrayList();
		owner = parent;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		// The view itself is returned, so the identity check in isViewFromObject links each page
		// to its view.
		container.addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object obj) {
		return view == obj;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		// The view is removed by position from items, so the list order must not change while
		// pages are attached.
		container.removeView((View) items.get(position));
	}

}
