/*
 * Lists the worship ranking for one immortal category, read from the "type" argument. On bind it
 * shows the refresh spinner and restarts a LiFoRankLoader on the activity's LoaderManager. A
 * non-empty result is sorted by hearts, highest first, then kept in mList and handed to the
 * adapter. A pull-to-refresh within ten seconds of the last successful load only redraws the kept
 * list. Item clicks report stats and open other screens. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, redraws the list when its action arrives.
 */
package mmc.gongdebang.rankuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.LiFoRank;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.R.ViewIds;
import com.velviria.almanac.qifu.util.BroadcastController;
import com.velviria.almanac.qifu.util.StatReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import bridge.router.Navigator;
import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.adapter.LiFoRankRecycleAdapter;
import mmc.gongdebang.loader.LiFoRankLoader;
import mmc.gongdebang.rankonefo.OneFoRankingActivity;

/**
 * 礼佛榜基本排行榜
 */
public class BaseLiFoRankFragment extends BaseStaticFragment implements LoaderManager.LoaderCallbacks<List<LiFoRank>> {

	private RecyclerView mRecycleView;
	private LiFoRankRecycleAdapter mAdapter;
	private LinearLayoutManager linearLayoutManager;
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Holds the last sorted result; it is replaced by the loader's list rather than copied.
	 */
	private List<LiFoRank> mList = new ArrayList<>();
	//计时器，记录上次刷新的时间，
	private long mStartTime = System.currentTimeMillis();
	//计时器，记录当前刷新的时间
	private long mEndTime;
	//接收功德仙广播
	private BaseLiFoRankFragment.GongdeXianReceiver gongdDeXianBroadcast;
	/**
	 * Taken from the serializable "type" argument and passed to both the loader and the adapter.
	 */
	LiFoRankFragment.ImmortalType immortalType;


	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gongdebang_rank_lifo_fragment, container, false);
	}

	@Override
	protected void onBindContent() {
		initData();
	}

	@Override
	protected void onFindViews(View rootView) {
		initView(rootView);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			immortalType = (LiFoRankFragment.ImmortalType) getArguments().getSerializable("type");
		}
		//注册广播，接受功德仙信息
		gongdDeXianBroadcast = new BaseLiFoRankFragment.GongdeXianReceiver();
		// Registered here and removed in onDestroy, so it stays active for the fragment's whole
		// life.
		BroadcastController.registerReceiver(getContext(), gongdDeXianBroadcast);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView(View rootView) {
		mRefreshLayout = rootView.findViewById(ViewIds.rank_refresh);
		mRecycleView = rootView.findViewById(ViewIds.rank_base_recycleview);
		//设置滑动模式
		linearLayoutManager = new LinearLayoutManager(getActivity());
		mRecycleView.setLayoutManager(linearLayoutManager);

		// mItemListener is a field initializer, so it is already set when the adapter is built.
		mAdapter = new LiFoRankRecycleAdapter(getActivity(), mItemListener, immortalType);
		mRecycleView.setAdapter(mAdapter);
	}

	/**
	 * 加载一次数据+下拉刷新
	 */
	private void initData() {
		mRefreshLayout.setOnRefreshListener(mRefreshListener);
		// Posting waits until the layout is attached, so setRefreshing shows the spinner.
		mRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mRefreshLayout.setRefreshing(true);
				firstRefreshData();
			}
		});
	}

	/**
	 * 刷新数据
	 */
	private void firstRefreshData() {
		int type = immortalType.getIntType();
		// Type 1 uses loader id 5 and other types use 6. Because the activity's LoaderManager is
		// used, these ids are shared with other fragments in the activity. restartLoader discards
		// any old loader, and the new one has no cache, so it always fetches.
		getActivity().getSupportLoaderManager().restartLoader(type == 1 ? 5 : 6, null, this);
	}

	@Override
	public Loader<List<LiFoRank>> onCreateLoader(int id, Bundle args) {
		// The id and args are ignored; the category comes from the field.
		return new LiFoRankLoader(getActivity(), immortalType);
	}

	@Override
	public void onLoadFinished(Loader<List<LiFoRank>> loader, List<LiFoRank> o) {
		//取消刷新
		mRefreshLayout.setRefreshing(false);
		// A null or empty result keeps the old list and leaves mStartTime unchanged, so the next
		// pull fetches again.
		if (o == null || o.size() == 0) {
			return;
		}
		// Start of the ten-second window checked by mRefreshListener.
		mStartTime = System.currentTimeMillis();
		// 1:排序
		handleResult(o);
		//2:刷新recycleView
		mAdapter.loadData(mList);
	}

	private void handleResult(List<LiFoRank> o) {
		// This clears the previous list object before mList is pointed at the new one.
		mList.clear();
		mList = o;
		// Sorts descending by hearts: entries with 30 and 12 end up in the order 30, 12. Equal
		// counts keep their relative order because the sort is stable.
		Collections.sort(mList, new Comparator<LiFoRank>() {
			@Override
			public int compare(LiFoRank o1, LiFoRank o2) {
				if (o1.getHearts() > o2.getHearts())
					return -1;
				if (o1.getHearts().equals(o2.getHearts()))
					return 0;
				return 1;
			}
		});
	}

	@Override
	public void onLoaderReset(Loader<List<LiFoRank>> loader) {
	}

	LiFoRankRecycleAdapter.ItemListener mItemListener = new LiFoRankRecycleAdapter.ItemListener() {

		@Override
		public void onPrayClick(int godId, LiFoRankFragment.ImmortalType immortalType) {
			StatReporter.reportEvent("V550_qifu_fudebang_neirong_click", "礼拜榜-去恭请点击");
			Bundle bundle = new Bundle();
			bundle.putInt("godid", godId);
			// The god type is stored as a serializable Integer, not as an int extra.
			bundle.putSerializable("godtype", Integer.valueOf(immortalType.getIntType()));
			// Opens route 8 with the application context, not the activity.
			Navigator.navigate(AlmanacApplication.application, 8, bundle);
		}

		@Override
		public void onRankClick(int godId) {
			StatReporter.reportEvent("V550_qifu_fudebang_neirong_click", "礼拜榜-单神仙排行榜点击");
			// Opens the single-god ranking screen for this god.
			OneFoRankingActivity.launchActivity(getActivity(), godId);
		}

		@Override
		public void onDetailClick(int godId) {
			StatReporter.reportEvent("V550_qifu_fudebang_neirong_click", "礼拜榜-去供奉点击");
			Bundle bundle = new Bundle();
			bundle.putInt("godid", godId);
			Navigator.navigate(getActivity(), 9, bundle);
		}

	};

	//下拉刷新数据，距上次加载不足十秒只刷新列表，否则重新拉取数据
	private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mEndTime = System.currentTimeMillis();
			// The difference is whole seconds, rounded down: 9,900 ms gives 9, which takes the
			// cached path, and 10,000 ms gives 10, which fetches.
			if ((mEndTime - mStartTime) / 1000 < 10) {
				mAdapter.loadData(mList);
				mRefreshLayout.setRefreshing(false);
			} else {
				mEndTime = System.currentTimeMillis();
				// The spinner stays on until onLoadFinished turns it off.
				firstRefreshData();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gongdDeXianBroadcast != null) {
			BroadcastController.unregisterReceiver(getContext(), gongdDeXianBroadcast);
		}
	}

	private class GongdeXianReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only this action is handled, and it only redraws the current list without fetching.
			if ("lingji_gongdexian_broadcast".equals(action)) {
				if (mAdapter != null && mList != null) {
					mAdapter.loadData(mList);
				}
			}
		}
	}

}
