/*
 * Shows one god's ranking page: an icon and name bound from the god id, and a ViewPager with two
 * BaseRankFragment tabs. The first tab gets type 3 (daily) and the second gets type 4 (total),
 * both with the same god_id. Two buttons act as the tab selector, and a click restyles them and
 * switches the page. A swipe reaches onPageSelected, which reports a stat event and restyles the
 * buttons. The god id arrives through the arguments set by newInstance.
 */
package mmc.gongdebang.rankonefo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.R.ViewIds;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.StatReporter;

import app.evlenix.GodViews;

import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.rankuser.BaseRankFragment;

public class OneFoRankFragment extends BaseStaticFragment implements View.OnClickListener{
	/**
	 * Argument key for the god id.
	 */
	private static final String ARG_PARAM1 = "param1";

	private God mGod;
	private int mGod_Id;
	private ViewPager mViewPage;
	private TextView mTvGodName;
	private Button mBtnLeft, mBtnRight;
	private ImageView mIvGodIcon;

	/**
	 * Create the fragment this way so the god id survives re-creation through its arguments.
	 */
	public static OneFoRankFragment newInstance(int god_id) {
		OneFoRankFragment fragment = new OneFoRankFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, god_id);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * An empty public constructor lets the framework re-create the fragment.
	 */
	public OneFoRankFragment() {
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gongdebang_one_fo_ranking_fragment, container, false);
	}

	@Override
	protected void onBindContent() {
		initData();
	}

	@Override
	protected void onFindViews(View rootView) {
		initView(rootView);
	}

	private void initView(View rootView) {
		mViewPage = rootView.findViewById(ViewIds.rank_gongde_viewpage);
		mBtnLeft = rootView.findViewById(ViewIds.rank_btn_left);
		mBtnRight = rootView.findViewById(ViewIds.rank_btn_right);
		//拿到控件
		mTvGodName = rootView.findViewById(ViewIds.one_fo_ranking_name);
		mIvGodIcon = rootView.findViewById(ViewIds.one_fo_ranking_god);
		//监听事件
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Without arguments, or without the key, mGod_Id stays 0.
			mGod_Id = getArguments().getInt(ARG_PARAM1, 0);
		}
	}

	private void initData() {
		//绑定数据
		GodViews.bindGod(mContext, mIvGodIcon, mTvGodName, mGod_Id);
		//绑定fragment
		FragmentAdapter pagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), getActivity());
		Bundle dayArgs = new Bundle();
		// Types 3 and 4 are the daily and total god ranking types handled by BaseRankLoader.
		dayArgs.putInt("type", 3);
		dayArgs.putInt("god_id", mGod_Id);
		Bundle totalArgs = new Bundle();
		totalArgs.putInt("type", 4);
		totalArgs.putInt("god_id", mGod_Id);
		// Each tab gets a tag in the pager's switcher format, for example
		// "android:switcher:<pagerId>:0" for the daily tab.
		pagerAdapter.addTab(makeFragmentName(mViewPage.getId(), 0), BaseRankFragment.class, dayArgs);
		pagerAdapter.addTab(makeFragmentName(mViewPage.getId(), 1), BaseRankFragment.class, totalArgs);
		mViewPage.setAdapter(pagerAdapter);
		mViewPage.addOnPageChangeListener(mPageListener);
	}

	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Page 0 is the daily tab; any other position is treated as the total tab.
			if (position == 0) {
				//统计设置
				StatReporter.onEvent("祈福台_排行榜_神明排行榜_今日排行：v1024_qifutai_fdb_shenxian_jinri");
				selectLeftFromPage(OneFoRankFragment.this);
			} else {
				StatReporter.onEvent("祈福台_排行榜_神明排行榜_总排行：v1024_qifutai_fdb_shenxian_zong");
				selectRightFromPage(OneFoRankFragment.this);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Builds the same tag format FragmentPagerAdapter uses; viewId 42 and id 1 give
	 * "android:switcher:42:1".
	 */
	private String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public void onClick(View v) {
		// setCurrentItem also fires onPageSelected when the page changes, so the buttons are
		// restyled twice and a stat event is reported.
		if (v == mBtnLeft) {
			setClickLeft();
			mViewPage.setCurrentItem(0);
		} else if (v == mBtnRight) {
			setClickRight();
			mViewPage.setCurrentItem(1);
		}
	}

	/**
	 * Left selected: left gets the selected drawable and white text, right gets the unselected
	 * drawable and the c25d30 text color.
	 */
	private void setClickLeft() {
		mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_select);
		mBtnLeft.setTextColor(getResources().getColor(R.color.oms_mmc_white));
		mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_unselect);
		mBtnRight.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
	}

	/**
	 * Mirror of setClickLeft with the roles of the two buttons swapped.
	 */
	private void setClickRight() {
		mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_unselect);
		mBtnLeft.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
		mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_select);
		mBtnRight.setTextColor(getResources().getColor(R.color.oms_mmc_white));
	}

	/**
	 * Used by the anonymous page listener to restyle this fragment.
	 */
	static void selectLeftFromPage(OneFoRankFragment oneFoRankFragment) {
		oneFoRankFragment.setClickLeft();
	}

	static void selectRightFromPage(OneFoRankFragment oneFoRankFragment) {
		oneFoRankFragment.setClickRight();
	}

}
