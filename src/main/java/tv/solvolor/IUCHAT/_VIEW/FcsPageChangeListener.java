/*
 * Keeps the show screen's tab indicator in step with its ViewPager; only page selection is
 * handled, and both scroll callbacks are left empty.
 */
package tv.solvolor.IUCHAT._VIEW;

import android.support.v4.view.ViewPager;

final class FcsPageChangeListener implements ViewPager.OnPageChangeListener {
    final FCS_A_SHOW show;
    
    FcsPageChangeListener(FCS_A_SHOW show) {
        this.show = show;
    }
    
    @Override
    public final void onPageScrolled(int page, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int page) {
        FCS_A_SHOW.doNothing();
        int position = show.mainPager.getCurrentItem();
        
        //頁面改變時才更新標籤
        if (show.currentTab != position
                && show.currentTab != position) {
            show.currentTab = position;
            
            show.animateIndicator();
        }
    }
}
