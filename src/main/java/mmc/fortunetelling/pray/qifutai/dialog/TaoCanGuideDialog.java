/*
 * Shows a paged guide whose pages come from two parallel arrays of resource ids and which opens at
 * a page chosen in the constructor. Callers chain setImageResIds and setTextResIds, then call
 * refresh, which inflates one page per image id into the views list and installs a new adapter.
 * The inner adapter reads that list and the image id count through the static accessors, so
 * refresh must run again after the ids change to keep them in step.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.widget.BaseDialog;

/** The set meals' guide: one page per picture, each with its text, opened at a given page. */
public class TaoCanGuideDialog extends BaseDialog {

    /**
     * Start empty so refresh and getCount give zero pages before any ids are set.
     */
    private int[] imageIds = new int[0];
    private int[] textIds = new int[0];
    private final List<View> views = new ArrayList<>();
    private int page;
    private ViewPager pager;

    /**
     * Static accessors through which the inner adapter reads the dialog's private state.
     */
    static int[] getImageIds(TaoCanGuideDialog dialog) {
        return dialog.imageIds;
    }

    static List getViews(TaoCanGuideDialog dialog) {
        return dialog.views;
    }

    protected TaoCanGuideDialog() {
        super(null, true);
    }

    public TaoCanGuideDialog(Context context, int page, boolean cancelable) {
        super(context, cancelable);
        this.page = page;
        setContentView(R.layout.qifu_taocan_guide_dialog);
        pager = findViewById(R.id.qifu_taocan_guide_pager);
        findViewById(R.id.qifu_taocan_guide_close).setOnClickListener(v -> dismiss());
    }

    public TaoCanGuideDialog setImageResIds(int[] ids) {
        imageIds = ids;
        return this;
    }

    public TaoCanGuideDialog setTextResIds(int[] ids) {
        textIds = ids;
        return this;
    }

    /** Lays out a page for each picture and its text, and shows the page asked for. */
    public void refresh() {
        views.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // textIds is read with the same index, so it needs at least as many entries as imageIds.
        for (int i = 0; i < imageIds.length; i++) {
            // Passing the pager as parent with attachToRoot false gives the page the pager's
            // layout params without adding it; instantiateItem adds it later.
            View v = inflater.inflate(R.layout.qifu_taocan_guide_page, pager, false);
            ((ImageView) v.findViewById(R.id.qifu_taocan_guide_image)).setImageResource(imageIds[i]);
            ((TextView) v.findViewById(R.id.qifu_taocan_guide_text)).setText(textIds[i]);
            views.add(v);
        }
        pager.setAdapter(new GuidePagerAdapter());
        // ViewPager clamps this to the valid range, so a page of 5 with three pictures opens the
        // last one.
        pager.setCurrentItem(page);
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) TaoCanGuideDialog.getViews(TaoCanGuideDialog.this).get(position));
        }

        @Override
        public int getCount() {
            return TaoCanGuideDialog.getImageIds(TaoCanGuideDialog.this).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View) TaoCanGuideDialog.getViews(TaoCanGuideDialog.this).get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }
    }

}
