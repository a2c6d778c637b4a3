/*
 * Hosts two ranking pages in a ViewPager, each a BaseRankFragment: type 1 at position 0 and type 2
 * at position 1. Two buttons switch between them. A click restyles both buttons, moves the pager
 * to its page and reports a stat event. The page-change listener does nothing, so a swipe changes
 * the page without restyling the buttons.
 */
package mmc.gongdebang.rankuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.util.StatReporter;

import mmc.gongdebang.BaseStaticFragment;

public class GongDeRankFragment extends BaseStaticFragment implements View.OnClickListener {
    private ViewPager mViewPage;
    private Button mBtnLeft;
    private Button mBtnRight;



    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_ranking_gongde_fragment, container, false);
    }

    @Override
    protected void onFindViews(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    private void initData() {
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), getActivity());
        Bundle bundleTotal = new Bundle();
        bundleTotal.putInt("type", 1);
        Bundle bundleToday = new Bundle();
        bundleToday.putInt("type", 2);
        // Tags use the "android:switcher:<viewId>:<position>" form that FragmentPagerAdapter uses
        // for its fragment tags, so the position in each tag must match the order of addTab.
        mAdapter.addTab(makeFragmentName(mViewPage.getId(), 0), BaseRankFragment.class, bundleTotal);
        mAdapter.addTab(makeFragmentName(mViewPage.getId(), 1), BaseRankFragment.class, bundleToday);
        mViewPage.setAdapter(mAdapter);

        mViewPage.addOnPageChangeListener(mPageListener);
    }


    private void initView(View rootView) {
        mViewPage = (ViewPager) rootView.findViewById(R.id.rank_gongde_viewpage);
        mBtnLeft = (Button) rootView.findViewById(R.id.rank_btn_left);
        mBtnRight = (Button) rootView.findViewById(R.id.rank_btn_right);

        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // identity.
        mBtnLeft.setOnClickListener(GongDeRankFragment.this);
        mBtnRight.setOnClickListener(GongDeRankFragment.this);
    }

    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * The left button gets the selected background and white text, the right one the unselected
     * background and accent text; setClickRight mirrors this.
     */
    private void setClickLeft() {
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_select);
        mBtnLeft.setTextColor(getResources().getColor(R.color.oms_mmc_white));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_unselect);
        mBtnRight.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
    }

    private void setClickRight() {
        mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_unselect);
        mBtnLeft.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
        mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_select);
        mBtnRight.setTextColor(getResources().getColor(R.color.oms_mmc_white));
    }

    @Override
    public void onClick(View view) {
        // Left shows page 0 (type 1) and right shows page 1 (type 2); both report the same event
        // id with different labels.
        if (view == mBtnLeft) {
            setClickLeft();
            mViewPage.setCurrentItem(0);
            StatReporter.reportEvent("V550_qifu_fudebang_neirong_click", "福德总榜-今日排行点击");
        } else if (view == mBtnRight) {
            setClickRight();
            mViewPage.setCurrentItem(1);
            StatReporter.reportEvent("V550_qifu_fudebang_neirong_click", "福德总榜-总排行点击");
        }
    }
}
