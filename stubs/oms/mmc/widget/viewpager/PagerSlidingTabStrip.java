/* Stand-in for the MMC widget library's PagerSlidingTabStrip (library not served): a pager's tab strip; the year's reading page keeps a field of its type and uses the served SlidingTabLayout instead. */
package oms.mmc.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
