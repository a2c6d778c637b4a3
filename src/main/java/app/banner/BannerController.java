/*
 * Reports and changes the page shown by a looping banner built on a RecyclerView. The current page
 * is the adapter position of the view a PagerSnapHelper picks as its snap target, and
 * getRealPosition folds that looped index back into the real page range. Jumps go through
 * scrollToPositionWithOffset and then post onPageSettled; smooth moves use RecyclerView's own
 * smooth scroll.
 */
package app.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

public class BannerController {
    private CBLoopViewPager viewPager;

    private int offset = 0;

    private int pad = 0;

    private PagerSnapHelper snapHelper = new PagerSnapHelper();


    private void onPageSettled() {

    }


    /**
     * @return 当前的页数，有越界的风险，请注意
     */
    public int getCurrentPosition() {
        // Any NullPointerException, including one from a null viewPager or layout manager, is
        // caught and the method falls back to 0, as it also does when no snap view is found.
        try {
            RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
            View view = snapHelper.findSnapView(layoutManager);
            if (view != null) {
                return layoutManager.getPosition(view);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return 0;
    }


    /**
     * @return 真实的位置，去除掉假页的
     */
    public int getRealPosition() {
        if (viewPager == null)
            return 0;
        int realCount = ((CBPageAdapter) viewPager.getAdapter()).getRealItemCount();
        // The looped index is reduced by the real page count; with 3 real pages, looped position 7
        // gives page 7 % 3 = 1.
        return getCurrentPosition() % (realCount);
    }

    public void scrollToPosition(final int position) {
        if (viewPager == null)
            return;
        ((LinearLayoutManager) viewPager.getLayoutManager()).scrollToPositionWithOffset(position, offset + pad);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                onPageSettled();
            }
        });
    }

    public void setCurrentItem(final int position, boolean smoothScroll) {
        if (viewPager == null)
            return;
        if (smoothScroll) {
            viewPager.smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }
}
