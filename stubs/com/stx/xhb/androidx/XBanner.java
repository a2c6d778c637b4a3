/*
 * Stand-in for XBanner (com.stx.xhb.androidx), which is not served: a banner that pages its items in a ViewPager,
 * one ImageView a page bound by the loadImage callback; taps report the item, page changes go to the listener,
 * and side margins let the neighbouring pages show.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;
import com.stx.xhb.androidx.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private final List<BaseBannerInfo> data = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipChildren(false);
        setClipChildren(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pages run plainly from 0 to count minus 1 with one ImageView each; this stub never turns
        // pages by itself, never wraps from the last page to the first and draws no page
        // indicator, all of which XBanner itself can do.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                Object model = data.get(position);
                if (bannerAdapter != null) bannerAdapter.loadBanner(XBanner.this, model, view, position);
                view.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(XBanner.this, model, v, position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setBannerData(List<? extends BaseBannerInfo> items) {
        data.clear();
        data.addAll(items);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setBannerCurrentItem(int position) {
        pager.setCurrentItem(position, true);
    }

    /** Narrows the current page by these margins so the pages beside it show. */
    public void setClipChildrenLeftRightMargin(int left, int right) {
        LayoutParams params = (LayoutParams) pager.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        pager.setLayoutParams(params);
        pager.setOffscreenPageLimit(2);
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer.create());
    }
}
