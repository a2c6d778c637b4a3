/*
 * Shows one ranking list. A loader built from the "type" and "god_id" arguments fetches the
 * entries, handleResult takes out the current user's own entry and sorts the rest by hearts in
 * descending order, and the adapter receives them twenty at a time. The paging window
 * mStartIndex/mEndIndex is shared by the refresh listener, the scroll listener and onLoadFinished,
 * and each resets or advances it around getAddList. A refresh within ten seconds of the last
 * non-empty load only rewinds to the first cached page, while later refreshes and login broadcasts
 * restart the loader. The bottom bar shows either the user's rank and hearts or a login button.
 */
package mmc.gongdebang.rankuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velviria.almanac.base.bean.qifu.BaseRank;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dialog.LoginScoreDialog;
import com.velviria.almanac.qifu.util.LingjiPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mmc.gongdebang.BaseStaticFragment;
import mmc.gongdebang.adapter.RankRefreshAdapter;
import mmc.gongdebang.loader.BaseRankLoader;

import user.UserManager;

/**
 * 修行榜
 *
 */
public class BaseRankFragment extends BaseStaticFragment implements LoaderManager.LoaderCallbacks<List<BaseRank>> {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private RankRefreshAdapter mAdapter;
    /**
     * Every non-user entry of the last non-empty load, sorted by hearts descending; getAddList
     * cuts its pages from this list.
     */
    private List<BaseRank> mList = new ArrayList<>();
    /**
     * Reused buffer holding only the page most recently cut by getAddList; it is cleared on each
     * call, so the adapter gets just that slice.
     */
    private List<BaseRank> mAddList = new ArrayList<>();
    /**
     * The entry flagged is_user == 1; handleResult never clears it, so it survives a later load
     * that has no such entry.
     */
    private BaseRank mBaseRank;
    private int mGod_Id;
    private int mType;

    private TextView mTvUserRankNum; // 用户排名
    private TextView mTvUserHeart; // 用户功德心
    private TextView mTvUserNumTitle; // 用户排名标题
    private TextView mTvUsertHeartTitle; // 功德心标题

    private TextView mTvButtomLogin; // 登录按钮
    private View mRootBottom; //我的排名信息
    private boolean isGoToLogin;
    /**
     * Half-open window [mStartIndex, mEndIndex) into mList, twenty entries wide; getAddList reads
     * it and then moves it forward.
     */
    private int mStartIndex = 0;
    private int mEndIndex = 20;

    /**
     * Time of creation or of the last non-empty load; the refresh listener measures its ten-second
     * window from here.
     */
    private long mStartTime = System.currentTimeMillis();
    private long mEndTime;

    private LoginScoreDialog mLoginDialog;


    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mEndTime = System.currentTimeMillis();
            // Whole seconds since mStartTime: a pull 7.9 s after a load gives 7 and stays local,
            // while one 12 s after gives 12 and reloads.
            long startTime = (mEndTime - mStartTime) / 1000; // 后一次刷新时间减去第一次刷新的时间得到的秒值
            if (startTime < 10) { // 第一次刷新到第二次刷新 时间小于10秒 局部刷新
                // Rewinding the window makes getAddList return entries 0 to 19 of the cached list
                // again for loadData; no request is made, so the spinner is stopped right here.
                mStartIndex = 0;
                mEndIndex = 20;
                getAddList();
                mAdapter.loadData(mAddList);
                mRefreshLayout.setRefreshing(false);
            } else {
                mEndTime = System.currentTimeMillis();
                // The spinner is stopped later, in onLoadFinished.
                firstRefreshData();
            }
        }
    };


    /**
     * Last visible adapter position, updated on every scroll so the idle check can tell whether
     * the bottom row is showing.
     */
    private int lastVisibleItem;
    private RecyclerView.OnScrollListener mScrollerListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int count = mAdapter.getItemCount();
            // Acts only when scrolling settles with the last row visible. Under six rows it sets
            // status 3. With at least twenty rows, and count minus one not yet equal to the full
            // list size, it sets status 1 and appends the next page after 1500 ms, then sets
            // status 0. Otherwise it sets status 2.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastVisibleItem + 1 == count) {
                    if (count < 6) {
                        mAdapter.changeMoreStatus(3);
                        return;
                    } else if (count >= 20 && count - 1 != mList.size()) { // 加载下一页数据
                        mAdapter.changeMoreStatus(1);
                        // The delayed task advances the shared window when it runs, so a refresh
                        // that rewinds the window first changes which slice gets appended.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAddList();
                                mAdapter.insertMoreData(mAddList);
                                mAdapter.changeMoreStatus(0);
                            }
                        }, 1500);
                    } else {
                        mAdapter.changeMoreStatus(2);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            // Only broadcasts whose extra carries this app's own package name are handled.
            if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) {
                return;
            }
            // Posted so the spinner and reload run on the UI thread; the bottom bar then switches
            // from the login button to the rank panel.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    firstRefreshData();
                    mRootBottom.setVisibility(View.VISIBLE);
                    mTvButtomLogin.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * 登录框
     */
    public void showLoginDialog() {
        // The dialog is created once and reused, and both listeners are set again on every call.
        if (mLoginDialog == null) {
            mLoginDialog = new LoginScoreDialog(getActivity());
        }
        mLoginDialog.setLoginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload after a successful login arrives through mReceiver, not from this
                // click.
                isGoToLogin = true;
                // 跳转到账号登陆页
                UserManager.getInstance().getLoginHandler().goToLogin(getActivity());
                mLoginDialog.dismiss();
            }
        });
        mLoginDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭登录框
                mLoginDialog.dismiss();
            }
        });
        mLoginDialog.show();
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gongdebang_rank_base_fragment, container, false);
    }

    @Override
    protected void onFindViews(View rootView) {
        initView(rootView);
    }

    @Override
    protected void onBindContent() {
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so firstRefreshData starts no loader and initView
        // uses the second heart title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGod_Id = bundle.getInt("god_id", 0);
            mType = bundle.getInt("type");
        }

        // Registration here is paired with unregisterReceiver in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
    }

    private void initData() {
        // 设置 刷新监听事件
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        // 设置 滚动事件监听 当滚到底部 加载更多
        mRecycleView.addOnScrollListener(mScrollerListener);
        // 一进来刷新数据
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                firstRefreshData();
            }
        });
    }

    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.rank_refresh);
        mRecycleView = rootView.findViewById(R.id.rank_base_recycleview);
        mTvUserRankNum = rootView.findViewById(R.id.bottom_rank_number);
        mTvUserHeart = rootView.findViewById(R.id.bottom_rank_heart);
        mTvUserNumTitle = rootView.findViewById(R.id.bottom_rank_text);
        mTvUsertHeartTitle = rootView.findViewById(R.id.bottom_rank_score);
        mTvButtomLogin = rootView.findViewById(R.id.rank_bottom_login);
        mRootBottom = rootView.findViewById(R.id.rank_bottom_root);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new RankRefreshAdapter(getActivity(), mItemListener);
        mRecycleView.setAdapter(mAdapter);

        // Types 1 and 2 label the score as the user's heart; any other type uses the alternative
        // title.
        if (mType == 1 || mType == 2) {
            mTvUsertHeartTitle.setText(R.string.fojing_rank_user_heart);
        } else {
            mTvUsertHeartTitle.setText(R.string.fojing_rank_one_fo_heart);
        }

        // Login state is read only once here; a later login flips the bar through mReceiver.
        if (UserManager.getInstance().isLogin()) { // 是否登录
            mRootBottom.setVisibility(View.VISIBLE);
            mTvButtomLogin.setVisibility(View.GONE);
        } else {
            mRootBottom.setVisibility(View.GONE);
            mTvButtomLogin.setVisibility(View.VISIBLE);
            mTvButtomLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoginDialog();
                }
            });
        }
    }

    @Override
    public Loader<List<BaseRank>> onCreateLoader(int id, Bundle args) {
        // The id is not inspected: every id builds the same loader from mType and mGod_Id.
        return new BaseRankLoader(getActivity(), mType, mGod_Id);
    }


    @Override
    public void onLoadFinished(Loader<List<BaseRank>> loader, List<BaseRank> list) {
        mRefreshLayout.setRefreshing(false);
        // A null or empty result only stops the spinner and leaves the previous list, window and
        // timestamp in place.
        if (list == null || list.size() == 0) {
            return;
        }
        // A non-empty result resets the page window and restarts the ten-second local-refresh
        // window.
        mStartIndex = 0;
        mEndIndex = 20;
        mStartTime = System.currentTimeMillis();
        handleResult(list);
        setBottomStatus();

        // For type 2 the user's heart value is also saved to preferences under "gongdezhi_number".
        if (mType == 2 && mBaseRank != null && mBaseRank.getUser_heart() != null) {
            LingjiPreferences.putValue(getActivity(), "gongdezhi_number", mBaseRank.getUser_heart().toString());
        }

        // Under twenty entries, the whole list is shown at once with status 3 (under five) or
        // status 2. For example, 12 entries give status 2 and all 12 rows. Twenty or more entries
        // show only the first page, and scrolling appends the rest.
        if (mList.size() < 20) {
            if (mList.size() < 5) {
                mAdapter.changeMoreStatus(3);
            } else {
                mAdapter.changeMoreStatus(2);
            }
            mAdapter.loadData(mList);
        } else {
            getAddList();
            mAdapter.loadData(mAddList);
            mAdapter.changeMoreStatus(0);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BaseRank>> loader) {
    }

    /**
     * 处理返回的结果
     */
    private void handleResult(List<BaseRank> list) {
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            BaseRank baseRank = list.get(i);
            // An is_user value of 0 goes into the list, 1 replaces mBaseRank, and any other value
            // is dropped.
            if (baseRank.getIs_user() == 0) {
                mList.add(baseRank);
            } else if (baseRank.getIs_user() == 1) {
                mBaseRank = baseRank;
            }
        }
        // Sorts by hearts descending; hearts are boxed values, unboxed for > and compared with
        // equals for ties.
        Collections.sort(mList, new Comparator<BaseRank>() {
            @Override
            public int compare(BaseRank o1, BaseRank o2) {
                if (o1.getHearts() > o2.getHearts()) {
                    return -1;
                }
                if (o1.getHearts().equals(o2.getHearts())) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * 重新加载排行数据
     */
    private void firstRefreshData() {
        // Each type maps to its own loader id (1→4, 2→3, 3→2, 4→1), and restartLoader drops any
        // earlier load under that id; other types start nothing.
        if (mType == 1) {
            getActivity().getSupportLoaderManager().restartLoader(4, null, this);
        } else if (mType == 2) {
            getActivity().getSupportLoaderManager().restartLoader(3, null, this);
        } else if (mType == 3) {
            getActivity().getSupportLoaderManager().restartLoader(2, null, this);
        } else if (mType == 4) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * 获取分页的数据
     */
    private void getAddList() {
        int size = mList.size();
        mAddList.clear();
        // Clamps the end to the list size, copies [start, end), then slides the window twenty on.
        // With 45 entries the calls give 0–19, 20–39, then 40–44 (end clamped to 45); after that
        // start is 45 and further calls return an empty page.
        if (mEndIndex > size) {
            mEndIndex = size;
        }
        for (int i = mStartIndex; i < mEndIndex; i++) {
            BaseRank baserunRank = mList.get(i);
            mAddList.add(baserunRank);
        }
        mStartIndex = mEndIndex;
        mEndIndex = mEndIndex + 20;
    }


    /**
     * 设置底部显示
     */
    private void setBottomStatus() {
        // With no user entry yet, hearts show 0 and the rank number is hidden.
        if (mBaseRank == null) {
            mTvUserNumTitle.setText(R.string.fojing_rank_user_num_title);
            mTvUserRankNum.setVisibility(View.GONE);
            mTvUserHeart.setText("0");
        } else {
            // For example, user_num 150 shows only the hearts, while user_num 8 also shows 8 under
            // the rank title.
            if (mBaseRank.getUser_num() > 100 || mBaseRank.getUser_num() == 0) { // 超过100名或者没有排行数据时不显示名次
                mTvUserNumTitle.setText(R.string.fojing_rank_user_num_title);
                mTvUserRankNum.setVisibility(View.GONE);
                mTvUserHeart.setText("" + mBaseRank.getUser_heart());
            } else {
                mTvUserNumTitle.setText(R.string.fojing_rank_user_num);
                mTvUserRankNum.setVisibility(View.VISIBLE);
                mTvUserRankNum.setText(mBaseRank.getUser_num() + "");
                mTvUserHeart.setText("" + mBaseRank.getUser_heart());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Heart taps reported by the adapter are accepted and ignored.
     */
    RankRefreshAdapter.HeartClickListener mItemListener = new RankRefreshAdapter.HeartClickListener() {
        @Override
        public void onHeartClick(int position) {
        }
    };
}
