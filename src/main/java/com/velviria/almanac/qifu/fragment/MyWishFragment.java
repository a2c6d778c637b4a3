/*
 * Lists the wishes made to one user god, whose id comes from the arguments. The list first shows
 * rows from the local database and then loads pages from the server. Page 1 replaces the shown
 * list and the cached rows, and later pages are appended to both. mCurrentPage and mTotalPage are
 * shared by loadData, the load-more handler, the response callback and delWish, so each fresh load
 * resets them before the request. Tapping a wish opens a return-wish dialog; its result updates
 * fude, reloads the list and offers to make a new wish. A long press asks for confirmation,
 * deletes the wish on the server and reloads page 1.
 */
package com.velviria.almanac.qifu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.MyWishActivity;
import com.velviria.almanac.qifu.adapter.WishAdapter;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.Wish;
import com.velviria.almanac.qifu.dialog.WishFinishDialog;
import com.velviria.almanac.qifu.dialog.WishReturnDialog;
import com.velviria.almanac.qifu.util.BroadcastController;
import com.velviria.almanac.qifu.util.FudeUtils;
import com.velviria.almanac.qifu.util.GongPingListParser;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.StatReporter;
import com.velviria.almanac.qifu.widget.loadmore.LoadMoreListViewContainer;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import callback.ApiCallback;

import error.ErrorInfo;

import imageloader.FlowerLoader;

import response.ApiResult;

import java.util.ArrayList;
import java.util.List;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;

import app.fate.route.DataVersionHelper;
import app.login.LoginHelper;
import app.refresh2.LoadMoreHandler;
import app.refresh2.LoadMoreParam;

import oms.mmc.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

/**
 * 我的愿望
 */
public class MyWishFragment extends BaseLingjiFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private SmartRefreshLayout mRefresh;
    private LoadMoreListViewContainer mLoadMoreView;
    private ListView mListView;
    private WishAdapter mWishAdapter;
    private WishApiClient mRequestManager;
    private WishReturnDialog mGongDeDialog;
    /**
     * Stays -1 when the argument is missing, and is used as the key for every database query and
     * request here.
     */
    private long mUserGodId = -1;
    /**
     * One-based page number; after each successful response it is overwritten with the server's
     * "pages" value.
     */
    private int mCurrentPage = 1;
    /**
     * Zero until a response arrives, so the load-more handler requests nothing before then.
     */
    private int mTotalPage = 0;
    /**
     * Sent with every page request; nothing shown here changes it.
     */
    private int mType = 0;
    private List<Wish> mWishList;
    private God god;
    private String mUserid;
    /**
     * Set to the tapped row on each item click.
     */
    private int mCurrPositon;
    private ImageView mGodPicIv;
    private boolean isOpenMAIN;
    private MyWishActivity myWishActivity;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair reloads the list from the database; every other
        // result is ignored.
        if (requestCode == 503 && resultCode == 901) {
            setDbWish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserGodId = getArguments().getLong("userGodId", -1);
        mRequestManager = WishApiClient.getInstance();
        // mUserid stays null when no user is logged in, and it is sent unchanged in page requests.
        TalvavanUserInFo user = UserManager.getInstance().getUserInfo();
        if (user != null){
            mUserid = user.getUserId();
        }
        // The adapter and all callbacks share this single list instance, so it is created once and
        // then only cleared and refilled.
        if (mWishList == null) {
            mWishList = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_mywish_fragment, container, false);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myWishActivity = (MyWishActivity)getActivity();
        // initView must run first: initData calls setDbWish, which needs mWishAdapter, and it also
        // uses the views.
        initView(view);
        initData();
    }

    private void initData() {
        //1.加载本地wish
        setDbWish();

        //获取userGod--数据库查询
        final UserGod userGod = QifuDatabase.queryUserGodById(mUserGodId);
        // When the user god or its god row is missing, the return below skips both the button
        // listener and loadData, so only the database rows are shown.
        if (userGod != null){
            god = QifuDatabase.queryGodById(userGod.getGodid());
            if (god == null){
                return;
            }
            FlowerLoader.getInstance().displayImage(getActivity(), god.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
        }

        findViewById(R.ViewIds.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.onEvent("我的祈福_去许愿：v1024_myqifu_yuanwang_qiu_xuyuan");
                // Without a user god, the tap only records the stat event.
                if (userGod == null) return;
                myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                MobclickAgent.onEvent(getContext(), "V550_qifu_wodeyuanwang", "去许愿");
            }
        });
        loadData();
    }

    private void initView(View root) {
        mRefresh = ((SmartRefreshLayout) root.findViewById(R.ViewIds.lingji_rotate_header));
        mGodPicIv = (ImageView) root.findViewById(R.ViewIds.qifu_gowish_headiv);
        mLoadMoreView = (LoadMoreListViewContainer) root.findViewById(R.ViewIds.load_more_list_view_container);
        mListView = (ListView) findViewById(R.ViewIds.qifu_mywish_list);
        // Created once per fragment instance, so the adapter survives view recreation.
        if (mWishAdapter == null) {
            mWishAdapter = new WishAdapter(getActivity(), R.layout.qifu_item_mywish);
        }

        mListView.setAdapter(mWishAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // The refresh layout's own load-more is turned off; paging is handled only by
        // mLoadMoreView.
        mRefresh.setEnableLoadMoreWhenContentNotFull(false);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // 加载更多
        mLoadMoreView.useDefaultFooter();
        mLoadMoreView.setHasMore(true);
        mLoadMoreView.setShowLoadingForFirstPage(true);
        mLoadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreParam param) {
                // After a 1000 ms delay, the next page is requested only if pages remain. For
                // example, with mCurrentPage 2 and mTotalPage 3 it requests page 3; with 3 and 3
                // it does nothing.
                mLoadMoreView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentPage < mTotalPage) {
                            mCurrentPage++;
                            getWishPage();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * 加载前清除分页信息
     */
    private void loadData() {
        // Resetting mTotalPage to 0 keeps the load-more handler idle until page 1 answers.
        mLoadMoreView.setHasMore(true);
        mCurrentPage = 1;
        mTotalPage = 0;
        getWishPage();
    }
    /**
     * Handles one page of wishes. Page 1 replaces the list and later pages append to it. An empty
     * first page clears the cached wishes for this user god and reloads from the database, which
     * leaves the list empty.
     */
    private class WishListCallback extends NoopResponseCallback {
        @Override
        public void onSuccess(String response) {
            // The refresh indicator is finished on every success response, before the result is
            // checked.
            ApiResult apiResult = ResponseParser.parseResponseUtf8(response);
            mRefresh.finishRefresh();

            if (apiResult.isSuccess()) {
                try {

                    // Captured before mCurrentPage is overwritten from the response, so the
                    // database decisions further down use the page that was asked for.
                    final int requestedPage = mCurrentPage;
                    JSONObject mJSONObject = new JSONObject(apiResult.getContent());
                    // optString yields an empty string when "data" is absent, and the parsed list
                    // may then be null or empty.
                    String mStringData = mJSONObject.optString("data");
                    final List<Wish> mWishInfos = GongPingListParser.getInstance().parseJsonList(Wish.class, mStringData);
                    if (mWishInfos != null && mWishInfos.size() > 0) {
                        if (mCurrentPage == 1) {
                            mWishList.clear();
                            mWishList.addAll(mWishInfos);
                            mWishAdapter.setItems(mWishList);
                        } else {
                            mWishList.addAll(mWishInfos);
                            mWishAdapter.setItems(mWishList);
                        }
                    } else if (requestedPage == 1) {
                        QifuDatabase.deleteWishesByUserGod(mUserGodId);
                        setDbWish();
                    }
                    // optInt yields 0 for missing keys. For example, total_pages 3 and pages 1
                    // report that more pages remain, while pages 3 of 3 reports none.
                    mTotalPage = mJSONObject.optInt("total_pages");
                    mCurrentPage = mJSONObject.optInt("pages");
                    if (mCurrentPage < mTotalPage) {
                        // The first argument is whether the data string was empty; the second is
                        // whether more pages remain.
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(mStringData), true);
                    } else {
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(mStringData), false);
                    }
                    // The cached wishes for this user god are replaced with page 1's items,
                    // and later pages are added to them.
                    if (mWishInfos != null&&mWishInfos.size() > 0) {
                        if (requestedPage == 1) {
                            QifuDatabase.deleteWishesByUserGod(mUserGodId);
                        }
                        QifuDatabase.saveWishes(mWishInfos);
                        if (AppConfig.debug){
                            List<Wish> mWishInfo = QifuDatabase.queryWishes(mUserGodId);
                            String wishText = "wish      " + mWishInfo.toString();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A non-success result finishes the footer the same way the error path does.
                mLoadMoreView.loadMoreFinish(true, true);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            // Rolls back the increment made by the load-more handler, so the next load-more
            // retries the same page. For example, a failed page 3 sets the page back to 2, and the
            // next load-more asks for 3 again. Page 1 stays 1.
            if (mCurrentPage > 1) {
                mCurrentPage = mCurrentPage - 1;
            }
            if (myWishActivity != null) {
                Toast.makeText(myWishActivity, myWishActivity.getString(R.string.lingji_netword_unusual), Toast.LENGTH_SHORT).show();
            }
            mRefresh.finishRefresh();
            mLoadMoreView.loadMoreFinish(true, true);
        }
    }

    private void getWishPage() {

        mRequestManager.fetchWishPage(mUserid, mUserGodId, mCurrentPage, mType, new WishListCallback());
    }

    /**
     * Replaces the contents of the shared list with the cached rows for this user god, then
     * rebinds the adapter. It relies on onCreate having created mWishList and on initView having
     * created mWishAdapter.
     */
    private void setDbWish() {
        List<Wish> mWishs = QifuDatabase.queryWishes(mUserGodId);
        if (mWishList != null && mWishList.size() > 0) {
            mWishList.clear();
        }
        mWishList.addAll(mWishs);
        mWishAdapter.setItems(mWishList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatReporter.onEvent("我的祈福_我要还愿：v1024_myqifu_haiyuan");
        // A logged-out user is sent to login with a toast and isOpenMAIN is set; no dialog opens.
        if (UserManager.getInstance().getUserInfo() == null) {
            UserManager.getInstance().getLoginHandler().goLogin(getActivity());
            Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
            isOpenMAIN = true;
            return;
        }
        // The dialog opens only when the list has rows and the god was loaded in initData.
        if (mWishList != null && mWishList.size() > 0 && god != null) {
            mCurrPositon = position;
            // The dialog and its result listener are created once; later taps reuse the dialog
            // with new content, wish id and target.
            if (mGongDeDialog == null) {
                mGongDeDialog = new WishReturnDialog(getActivity(), mRequestManager);
                setXiSuiSuccess();
            }
            mGongDeDialog.setContent(god.getName());
            // The position indexes mWishList directly, because the adapter was given this same
            // list.
            mGongDeDialog.setWishId(mWishList.get(position).getId());
            mGongDeDialog.setTargetId(mUserGodId);
            mGongDeDialog.show();
        }
    }

    /**
     * On a return-wish result, this refreshes the user info, credits non-zero fude to this user
     * god, reloads the cached wishes, broadcasts a marquee line when a user and god are known,
     * refreshes the activity and shows the finish dialog. A fude of 0 skips only the credit step.
     */
    private void setXiSuiSuccess() {
        mGongDeDialog.setResultListener(new WishReturnDialog.ResultListener() {
            @Override
            public void onResult(long fude) {
                //更新login
                if (UserManager.getInstance().getUserInfo() != null) {
                    new LoginHelper().fetchUserInfo(getActivity(), null);
                }
                if (fude != 0) {
                    FudeUtils.addGodFude(fude, mUserGodId);
                }
                setDbWish();
                if (UserManager.getInstance().getUserInfo() != null && god != null) {
                    String marqueeNote = AlmanacApplication.application.getString(R.string.qifu_main_marquee_text,
                            UserManager.getInstance().getUserInfo().getNickName(), god.getName());
                    BroadcastController.sendMarquee(marqueeNote, AlmanacApplication.application);
                }
                myWishActivity.setRefreshUi();
                //显示返回福德弹框
                final WishFinishDialog finish = new WishFinishDialog(getActivity(), god.getId().intValue(), true, fude);
                finish.show();
                // The "not continue" button leads to making a new wish for the same god and user
                // god; the "continue" button only dismisses the dialog.
                finish.setNotContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myWishActivity.gotoMakeWish(god.getId(), mUserGodId);
                        finish.dismiss();
                        StatReporter.onEvent("我的祈福_还愿_重新许愿：v1024_myqifu_xuyuan_restart");
                    }
                });
                finish.setContinueListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish.dismiss();
                        StatReporter.onEvent("我的祈福_还愿_继续供奉：v1024_myqifu_xuyuan_continue");
                    }
                });
                DataVersionHelper.updateVersion(1);
            }
        });
    }

    /**
     * long click delete
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returning true in every path consumes the long press, so onItemClick is not also
        // triggered.
        if (UserManager.getInstance().getUserInfo() == null) {
            UserManager.getInstance().getLoginHandler().goLogin(getActivity());
            Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Confirmation is asked only when the list has rows; the tapped wish is read at press
        // time.
        if (mWishList != null && mWishList.size() > 0) {
            final Wish wish = mWishList.get(position);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.qifu_backwish_tip_title)
                    .setMessage(R.string.qifu_backwish_tip_del)
                    .setNegativeButton("否", null)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The wish is captured at the long press. The target id is sent as
                            // the wish's usergodid in string form.
                            delWish(UserManager.getInstance().getUserId(), wish.getId(), "" + wish.getUsergodid());
                        }
                    }).show();
        }
        return true;
    }

    /**
     * On success, this resets paging and requests page 1 directly. Unlike loadData, it does not
     * call setHasMore(true) or show the refresh indicator.
     */
    private void delWish(String userId, long relation, String targetId) {
        WishApiClient.getInstance().deleteWish(relation, userId, targetId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String java) {
                super.onSuccess(java);
                mCurrentPage = 1;
                mTotalPage = 0;
                getWishPage();
                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // The error toast shows the message carried by errorInfo.
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
