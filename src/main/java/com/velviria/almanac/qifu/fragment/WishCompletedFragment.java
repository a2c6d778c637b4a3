/*
 * Shows the completed wishes recorded for one user god, whose id comes from the "userGodId"
 * argument. Cached rows from QifuDatabase are shown first, then server pages replace or extend
 * that list. Pull-to-refresh, the first auto refresh and a successful delete all restart at page
 * 1, and scrolling to the end asks for the next page while more remain. Each successful page reply
 * overwrites mCurrentPage and mTotalPage with the server's "pages" and "total_pages". A non-empty
 * result also rewrites the cached rows. initView must run before initData, because initData uses
 * the views and the list that initView looks up.
 */
package com.velviria.almanac.qifu.fragment;

import android.app.AlertDialog;
import android.content.Context;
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

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.MyWishActivity;
import com.velviria.almanac.qifu.adapter.CompleteWishAdapter;
import com.velviria.almanac.qifu.dao.CompleteWish;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.GongPingListParser;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.widget.loadmore.LoadMoreListViewContainer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import callback.ApiCallback;

import error.ErrorInfo;

import imageloader.FlowerLoader;

import java.util.ArrayList;
import java.util.List;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;

import app.refresh2.LoadMoreHandler;
import app.refresh2.LoadMoreParam;

import response.ApiResult;

import user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WishCompletedFragment extends BaseLingjiFragment {

    private LoadMoreListViewContainer mMoreListViewContainer;
    private SmartRefreshLayout mPtrFrame;

    private WishApiClient mRequestManager;

    private ImageView mGodPicIv;

    private ListView progressList;
    private CompleteWishAdapter adapter;

    /**
     * Replaced by a new list on page 1 and appended to on later pages. The long-press handler
     * indexes into it by row position, so it must stay in the same order as the adapter.
     */
    private List<CompleteWish> completeList = new ArrayList<>();

    private Context mContext;

    /**
     * Stays -1 when the "userGodId" argument is missing. It is sent with every page request and is
     * also the cache key.
     */
    private long mUserGodId = -1;

    /**
     * Pages start at 1. After each successful reply this value is replaced by the server's "pages"
     * value rather than kept as the number requested.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 0;
    /**
     * Passed unchanged as the type argument of every page request.
     */
    private int type = 1;

    /**
     * Stays null when no user info exists at startup.
     */
    private String userId;


    /**
     * On success the list is reloaded from page 1 instead of removing the row locally, so the list
     * and cache match the server again. On failure the server's error message is shown as a toast.
     */
    private void delWish(String userId, long id, String userGodId) {
        WishApiClient.getInstance().deleteWish(id, userId, userGodId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mCurrentPage = 1;
                // Re-enables the footer, which may have been marked as having no more pages by an
                // earlier reply.
                mMoreListViewContainer.setHasMore(true);
                requestData(mCurrentPage);
                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initData() {
        if (UserManager.getInstance().getUserInfo() != null) {
            userId = UserManager.getInstance().getUserId();
        }
        mRequestManager = WishApiClient.getInstance();
        mMoreListViewContainer.initFooter();
        mMoreListViewContainer.setHasMore(true);
        mMoreListViewContainer.setShowLoadingForFirstPage(true);
        mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreParam param) {
                // Asks for the next page only while pages remain. For example, with current 2 and
                // total 3 it requests page 3, while with 3 and 3 it does nothing.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage = mCurrentPage + 1;
                    requestData(mCurrentPage);
                }
            }
        });
        adapter = new CompleteWishAdapter(mContext, R.layout.qifu_wishcompleted_item);
        // Fills the adapter from the cache before it is attached, so stored wishes appear before
        // any network reply.
        setWishData();
        progressList.setAdapter(adapter);
        // Paging is done by LoadMoreListViewContainer, so the refresh layout's own load-more is
        // turned off.
        mPtrFrame.setEnableLoadMore(false);
        mPtrFrame.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        mCurrentPage = 1;
                        mMoreListViewContainer.setHasMore(true);
                        requestData(mCurrentPage);
                    }
                });
        // Triggers onRefresh after a short delay, which makes the first page-1 request.
        mPtrFrame.autoRefresh(300);

    }

    private void initView() {

        // Read once here and captured by the "go wish" click listener below. A null result
        // disables that button's action.
        UserGod userGod = QifuDatabase.queryUserGodById(mUserGodId);

        mGodPicIv = (ImageView) findViewById(R.id.qifu_gowish_headiv);
        if (userGod != null) {
            God god1 = QifuDatabase.queryGodById(userGod.getGodid());
            if (god1 != null) {
                // The god image is loaded only when both the user-god row and its god row exist in
                // the database.
                FlowerLoader.getInstance().displayImage(getActivity(), god1.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
            }
        }

        mPtrFrame = (SmartRefreshLayout) findViewById(R.id.lingji_rotate_header);

        mMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        progressList = (ListView) findViewById(R.id.qifu_progress_list);

        findViewById(R.id.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myWishActivity != null && userGod != null) {
                    MobclickAgent.onEvent(getContext(), "V550_qifu_wodeyuanwang", "去许愿");
                    myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                }

            }
        });
        progressList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Without a logged-in user, a long press starts login instead of offering to
                // delete.
                if (UserManager.getInstance().getUserInfo() == null) {
                    UserManager.getInstance().getLoginHandler().login(getActivity());
                    Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
                } else {
                    if (completeList != null && completeList.size() > 0) {
                        new AlertDialog.Builder(getActivity()).setTitle(R.string.qifu_backwish_tip_title)
                                .setMessage(R.string.qifu_backwish_tip_del)
                                .setNegativeButton("否", null)
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The position is read when "是" is tapped, not when the
                                        // dialog opens. The user god id is sent as a string.
                                        delWish(UserManager.getInstance().getUserId(), completeList.get(position).getId(),
                                                completeList.get(position).getUsergodid() + "");

                                    }
                                }).show();

                    }
                }

                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    private void requestData(int page) {
        mRequestManager.fetchWishPage(userId, mUserGodId, page, type, new WishListCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // getArguments() must not be null here. A missing key falls back to -1.
        mUserGodId = getArguments().getLong("userGodId", -1);
        if (mContext instanceof MyWishActivity) {
            // Left null when the host is another activity. The click handler and onActivityResult
            // check for null before using it.
            myWishActivity = (MyWishActivity) mContext;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_activity_pray_progress, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The adapter is updated only when the cache holds rows. Otherwise it keeps whatever it
     * already shows.
     */
    private void setWishData() {
        completeList = QifuDatabase.queryCompleteWishes(mUserGodId);
        if (completeList != null && completeList.size() > 0) {
            adapter.setItems(completeList);
        }
    }

    /**
     * Handles every page reply. A reply whose parsed result is not a success changes nothing.
     */
    private class WishListCallback extends NoopResponseCallback {

        @Override
        public void onSuccess(String response) {
            String data;
            ApiResult apiResult = ResponseParser.parseResponseUtf8(response);
            if (apiResult.isSuccess()) {
                try {
                    JSONObject responseJsonObject = new JSONObject(apiResult.getContent());
                    data = responseJsonObject.optString("data");
                    int pageCount;
                    // On page 1 the adapter is first given the cleared list, then the list is
                    // swapped for the parsed one. If that parse is empty, the adapter ends up
                    // empty.
                    if (mCurrentPage == 1) {
                        completeList.clear();
                        adapter.setItems(completeList);
                        completeList = GongPingListParser.getInstance().parseJsonList(CompleteWish.class, data);
                        QifuDatabase.deleteCompleteWishes((int) mUserGodId);
                        pageCount = completeList.size();
                    } else {
                        completeList.addAll(GongPingListParser.getInstance().parseJsonList(CompleteWish.class, data));
                    }
                    // For example, "pages" 2 with "total_pages" 5 leaves more to load, so the
                    // footer is told more pages exist.
                    mTotalPage = responseJsonObject.optInt("total_pages");
                    mCurrentPage = responseJsonObject.optInt("pages");

                    mPtrFrame.finishRefresh();
                    if (mCurrentPage < mTotalPage) {
                        // The first argument marks the reply's "data" string as empty.
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(data), true);
                    } else {
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(data), false);
                    }

                    // The cache for this user god is replaced only by a non-empty result. A page-1
                    // response has already cleared the old rows, even when it is empty.
                    if (completeList != null && completeList.size() > 0) {
                        QifuDatabase.deleteCompleteWishes((int) mUserGodId);
                        QifuDatabase.saveCompleteWishes(completeList);
                        adapter.setItems(completeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(ErrorInfo error) {
            // Undoes the increment made by the load-more handler. If the request for page 3 fails,
            // the count drops back to 2 so the next scroll retries page 3. Page 1 is never
            // decremented.
            if (mCurrentPage > 1) {
                mCurrentPage = mCurrentPage - 1;
            }
            mPtrFrame.finishRefresh();
            // Leaves the footer able to load more after a failure.
            mMoreListViewContainer.loadMoreFinish(false, true);
        }
    }

    private MyWishActivity myWishActivity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 503 with result 901 is handled, and it asks the host activity to
        // refresh its UI.
        if (requestCode == 503) {
            if (resultCode == 901) {
                if (myWishActivity != null) {
                    myWishActivity.setRefreshUi();

                }

            }
        }
    }
}
