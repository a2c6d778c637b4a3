package mmc.fortunetelling.pray.qifutai.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import oms.mmc.widget.BaseDialog;

public class TaoCanGuideDialog extends BaseDialog {

    static int[] getImageIds(TaoCanGuideDialog dialog) {
        throw null;
    }

    static List getViews(TaoCanGuideDialog dialog) {
        throw null;
    }

    protected TaoCanGuideDialog() {
        super(null);
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) TaoCanGuideDialog.getViews(null).get(position));
        }

        @Override
        public int getCount() {
            return TaoCanGuideDialog.getImageIds(null).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instantiateItem adds the stored view itself and returns it, and destroyItem removes
            // that same view.
            View view = (View) TaoCanGuideDialog.getViews(null).get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because the key object returned by instantiateItem is the
            // page view itself.
            return view == object;
        }
    }

}
