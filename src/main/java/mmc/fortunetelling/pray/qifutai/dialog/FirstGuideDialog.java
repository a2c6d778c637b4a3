/*
 * Shows a first-run guide as a paged dialog: init fills a ViewPager with one page per entry in
 * GodImageOptions.firstImages, each with its picture and text, and builds a matching row of
 * indicator dots. Both constructors call init right after the superclass constructor, so the
 * layout exists before any listener fires. The dialog listens to its own pager, and each page
 * selection recolours the dots and shows the confirm button only on the last page.
 */
package mmc.fortunetelling.pray.qifutai.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.qifu.R;

import oms.mmc.viewpaper.adapter.ViewPagerAdapter;
import mmc.fortunetelling.pray.qifutai.util.GodImageOptions;
import mmc.qifumainview.view.ConfirmDialog;

/**
 * 首次进入时的引导弹框
 *
 */
public class FirstGuideDialog extends ConfirmDialog implements ViewPager.OnPageChangeListener {

    /**
     * Kept from the constructor because init and getPoint create views outside the inflated
     * layout.
     */
    private Context mContext;

    private ViewPagerAdapter mPagerAdapter;
    private ViewPager mViewPager; //引导页面的viewpager

    private LinearLayout piontLayout ; //引导页面的下面的小圆点容器；

    private ImageView closeIv;//关闭首次引导弹框的按钮

    /**
     * 首次引导的弹框
     * @param context 上下文
     */
    public FirstGuideDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FirstGuideDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    /**
     * Builds one indicator dot with fixed 40 by 40 pixel layout params; the caller picks its
     * background.
     */
    private ImageView getPoint(){
        ImageView pointView = new ImageView(mContext); // 小圆点
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(40 , 40);
        pointView.setLayoutParams(lp);
        pointView.setPadding(100 , 50 , 100, 50);
        return pointView ;
    }

    public void init() {
        setContentView(R.layout.lingji_qifutai_firstguide_dialog);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mPagerAdapter = new ViewPagerAdapter((page, index) -> { });
        piontLayout = (LinearLayout) findViewById(R.id.guide_piont_group);
        // Page, text and dot share index i, so GodImageOptions.texts needs at least as many
        // entries as firstImages; three images give three pages and three dots.
        for (int i = 0; i < GodImageOptions.firstImages.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.lingji_qifutai_firstguide_view, null);
            ImageView ivBgIv = (ImageView) view.findViewById(R.id.guide_pageper_bg);
            ivBgIv.setImageResource(GodImageOptions.firstImages[i]);
            ((TextView)view.findViewById(R.id.lingji_qifutai_guide_content)).setText(GodImageOptions.texts[i].intValue());
            //设置一下引导页面下面的小圆点样式；
            ImageView pointView = getPoint();
            // Page 0 is shown first, so its dot starts with the selected background pointBgs[0]
            // and every other dot with pointBgs[1].
            if (i == 0) {
                pointView.setBackgroundResource(GodImageOptions.pointBgs[0]);
            } else {
                pointView.setBackgroundResource(GodImageOptions.pointBgs[1]); // 其他页面的小圆点
            }
            piontLayout.addView(pointView) ;//将小圆点加入到这个容器中
            //布局界面加入适配器布局
            mPagerAdapter.addView(view);//添加每一个界面
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);

        closeIv = (ImageView) findViewById(R.id.guide_close_Iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int position) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffestPix) { }

    @Override
    public void onPageSelected(int position) {//页面选中后更新小圆点和确认按钮

        //循环设置当前页的标记图
        LinearLayout group = (LinearLayout) findViewById(R.id.guide_piont_group);
        // Child index matches page index because init added exactly one dot per page in order; for
        // position 2 only the third dot gets pointBgs[0].
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                View v = (ImageView) group.getChildAt(i);
                if (i == position) {
                    v.setBackgroundResource(GodImageOptions.pointBgs[0]); // 选中页面的小圆点图片
                } else {
                    v.setBackgroundResource(GodImageOptions.pointBgs[1]); // 其他页面的小圆点
                }
            }
        }

        //最后一页时显示确认按钮
        View okView = mPagerAdapter.getList(position).findViewById(R.id.qifu_dialog_confirm_button);
        // With three images only position 2 shows the button; its click listener is set again on
        // each visit, replacing the previous one, and any other page hides it.
        if(position == GodImageOptions.firstImages.length-1){
            okView.setVisibility(View.VISIBLE);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else{
            okView.setVisibility(View.GONE);
        }
    }
}
