package mmc.gongdebang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose page-change listeners also hear the first page: a listener added while the
 * pager is laid out gets onPageSelected for the current item once.
 */
public class FirstInCallPagerChangeViewPager extends ViewPager {

    public FirstInCallPagerChangeViewPager(Context context) {
        super(context);
    }

    public FirstInCallPagerChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        post(new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    listener.onPageSelected(getCurrentItem());
                }
            }
        });
    }
}
