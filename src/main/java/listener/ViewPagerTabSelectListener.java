/*
 * Drives a ViewPager from a TabLayout in one direction: selecting a tab turns the pager to that
 * tab's page, and nothing flows back.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Turns the pager to the tab selected. */
public class ViewPagerTabSelectListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager pager;

    public ViewPagerTabSelectListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used directly as the page index, so tabs and pages must share one
        // order.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
