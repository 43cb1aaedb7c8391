/*
 * Tracks the scroll state of an S_SHOW list. A touch scroll sets autoScroll. When scrolling stops,
 * atBottom records whether the last adapter row is visible, and autoScroll is cleared.
 */
package tv.solvolor.IUCHAT._CHAT;

import android.widget.AbsListView;

final class ShowScrollListener
    implements AbsListView.OnScrollListener {

  final S_SHOW show;

  ShowScrollListener(S_SHOW inS_SHOW) {
    show = inS_SHOW;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    S_SHOW show = this.show;
    new StringBuilder("---------- onScrollStateChanged ---------- :scrollState:").append(scrollState);
    S_SHOW.doNothing();

    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
      this.show.autoScroll = true;
    }
    else if (scrollState == SCROLL_STATE_IDLE) {
      // With 20 rows the last index is 19, so atBottom is true only when row 19 is the last
      // visible row.
      if (this.show.getLastVisiblePosition() == this.show.adapter.getCount() - 1) {
        this.show.atBottom = true;
      }
      else {
        this.show.atBottom = false;
      }
      if (this.show.autoScroll) {
        this.show.autoScroll = false;
      }
    }
  }
}
