/*
 * Guide dialog with a pager adapter. The adapter gets its page count from getGuideResIds and its
 * page views from getGuideViews, passing null as the dialog to both. Each page's view serves as
 * its own key: it is added to the container when the page is created and removed from it when the
 * page is destroyed.
 */
package com.velviria.almanac.qifu.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import oms.mmc.widget.BaseDialog;

public class TaoCanGuideDialog extends BaseDialog {

    static int[] getGuideResIds(TaoCanGuideDialog dialog) {
        throw null;
    }

    static List getGuideViews(TaoCanGuideDialog dialog) {
        throw null;
    }

    protected TaoCanGuideDialog() {
        super(null, true);
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // One page for each entry in the guide resource id array.
            return TaoCanGuideDialog.getGuideResIds(null).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view stored at this position, which is the same view that
            // instantiateItem added.
            container.removeView((View) TaoCanGuideDialog.getGuideViews(null).get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = (View) TaoCanGuideDialog.getGuideViews(null).get(position);
            container.addView(v);
            return v;
        }

    }
}
