/*
 * Shows the wishes already fulfilled for one user-god record, whose id comes from the fragment
 * arguments. Cached wishes from QifuDatabase fill the list first. A delayed pull-to-refresh then
 * fetches page 1, and the load-more container fetches later pages while the current page is below
 * the total. Each successful response replaces the list (page 1) or extends it (later pages),
 * rewrites the cached wishes for this user-god and hands the list to the adapter. A long press
 * deletes one wish after confirmation and reloads from page 1.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import com.velviria.almanac.qifu.util.QifuDatabase;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import request.ApiResultParser;
import request.HttpCallback;
import request.QifuRepository;

import callback.ResultCallback;

import response.ApiResult;

import error.HttpError;

import image.ImageLoader;

import listener.RefreshListener;

import refresh.RefreshTarget;

import loadmore.LoadMoreEvent;
import loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.adapter.CompletedWishAdapter;
import com.velviria.almanac.qifu.dao.CompleteWish;
import com.velviria.almanac.qifu.dao.God;
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils;
import mmc.fortunetelling.pray.qifutai.util.JsonUtil;
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

import user.UserManager;

/**
 * 已还愿页面
 *
 */
public class WishCompletedFragment extends BaseLingjiFragment {


    private QifuRepository mRequestManager;

    private Context mContext;

    private SmartRefreshLayout mPtrFrame;
    private LoadMoreListViewContainer mMoreListViewContainer;
    private ListView progressList;

    private ImageView mGodPicIv;


    /**
     * Stays -1 when the "userGodId" argument is absent. It is used for the database lookups and
     * for the list request.
     */
    private long mUserGodId = -1;

    private CompletedWishAdapter adapter;


    /**
     * Page-1 responses replace this reference, and later pages append to it. Long-press positions
     * index into it, so it must stay in step with the adapter data.
     */
    private List<CompleteWish> completeList = new ArrayList<>();

    /**
     * Each response overwrites this with the server's "pages" value. mTotalPage stays 0 until the
     * first response arrives, so load-more requests nothing before then.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 0;

    /**
     * Sent unchanged with every list request; nothing in this class changes it.
     */
    private int type = 1;

    private String userId;

    /**
     * Null when the host activity is not a MyWishActivity. In that case the make-wish button and
     * the result handling do nothing.
     */
    private MyWishActivity myWishActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData uses the list, container and refresh views
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Requires arguments to be set. getArguments() returns null otherwise, and this call
        // throws.
        mUserGodId = getArguments().getLong("userGodId", -1);
        if (mContext instanceof MyWishActivity) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result code pair asks the host activity to refresh its UI.
        if (requestCode == 503 && resultCode == 901) {
            if (myWishActivity != null) {
                myWishActivity.setRefreshUi();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // userId stays null when nobody is logged in, and it is sent as null in the list request.
        if (UserManager.getInstance().getUserInfo() != null) {
            userId = UserManager.getInstance().getUserId();
        }
        mRequestManager = QifuRepository.getInstance();
        // 加载更多
        mMoreListViewContainer.useDefaultFooter();
        mMoreListViewContainer.setHasMore(true);
        mMoreListViewContainer.setShowLoadingForFirstPage(true);
        mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent loadMoreEvent) {
                // Example: with mCurrentPage 1 and mTotalPage 3, page 2 is requested; once
                // mCurrentPage reaches 3, load-more requests nothing.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage = mCurrentPage + 1;
                    requestData(mCurrentPage);
                }
            }
        });
        // 列表适配器
        adapter = new CompletedWishAdapter(mContext, R.layout.qifu_wishcompleted_item);

        // Shows cached wishes before the network reply arrives.
        setWishData();
        progressList.setAdapter(adapter);


        // Paging is handled by the load-more container, so the refresh layout only does
        // pull-to-refresh.
        mPtrFrame.setEnableLoadMore(false);
        mPtrFrame.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshTarget refreshLayout) {
                mCurrentPage = 1;
                mMoreListViewContainer.setHasMore(true);
                requestData(mCurrentPage);
            }
        });
        // Fires onRefresh after a 300 ms delay, which fetches page 1.
        mPtrFrame.autoRefresh(300);
    }


    private void initView() {


        // Looked up once; the header image and the make-wish button both use this record.
        final UserGod userGod = QifuDatabase.queryUserGodById(mUserGodId);

        mGodPicIv = (ImageView) findViewById(R.id.qifu_gowish_headiv);
        if (userGod != null) {
            God god = QifuDatabase.queryGodById(userGod.getGodid());
            if (god == null) {
                return;
            }
            ImageLoader.getInstance().displayImage(getActivity(), god.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
        }
        mPtrFrame = (SmartRefreshLayout) findViewById(R.id.lingji_rotate_header);
        mMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        progressList = (ListView) findViewById(R.id.qifu_progress_list);


        findViewById(R.id.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myWishActivity != null) {
                    MobclickAgent.onEvent(getContext(), "V550_qifu_wodeyuanwang", "去许愿");
                    // Passes the god id and user-god id captured when the view was set up.
                    myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                }
            }
        });


        progressList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // When no user is logged in, this opens login and shows a toast. The press is
                // still consumed by returning true.
                if (UserManager.getInstance().getUserInfo() == null) {
                    UserManager.getInstance().getLoginHandler().goLogin(getActivity());
                    Toast.makeText(myWishActivity, R.string.qifu_backwish_login, Toast.LENGTH_SHORT).show();
                } else {
                    if (completeList == null || completeList.size() <= 0) {
                        return true;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.qifu_backwish_tip_title).setMessage(R.string.qifu_backwish_tip_del).setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        // The position captured at long-press time selects the wish in
                        // completeList when "是" is tapped.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 删除还愿数据
                            delWish(UserManager.getInstance().getUserId(), completeList.get(position).getId(), completeList.get(position).getUsergodid() + "");
                        }
                    });
                    builder.show();
                }
                return true;
            }
        });

    }

    private void delWish(String uid, long id, String usergodid) {
        QifuRepository.getInstance().deleteWish(id, uid, usergodid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Reloading from page 1 with hasMore reset rebuilds the list without the deleted
                // wish.
                mCurrentPage = 1;
                mMoreListViewContainer.setHasMore(true);
                requestData(mCurrentPage);
                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(HttpError errorr) {
                super.onError(errorr);
                Toast.makeText(getActivity(), errorr.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestData(int currentPage) {
        // CompletedListCallback parses the page, using the page counters shared with this
        // fragment.
        mRequestManager.requestCompletedWishes(userId, mUserGodId, currentPage, type, new CompletedListCallback());
    }

    private class CompletedListCallback extends HttpCallback {

        @Override
        public void onSuccess(String response) {
            ApiResult result = ApiResultParser.parseObject(response);
            if (result.isSuccess()) {
                try {
                    JSONObject resultObj = new JSONObject(result.getData());
                    String dataStr = resultObj.optString("data");


                    // On page 1, the old list is cleared and pushed to the adapter first, then
                    // replaced by the parsed page. Later pages are appended to the existing list.
                    if (mCurrentPage == 1) {
                        completeList.clear();
                        adapter.setData(completeList);
                        completeList = JsonUtil.getInstance().parseList(CompleteWish.class, dataStr);
                        int size = completeList.size();
                    } else {
                        // 保存上次数据
                        completeList.addAll(JsonUtil.getInstance().parseList(CompleteWish.class, dataStr));
                    }
                    mTotalPage = resultObj.optInt("total_pages");
                    // The server's page number replaces the local counter. For example, pages=2
                    // and total_pages=3 means more remain.
                    mCurrentPage = resultObj.optInt("pages");


                    mPtrFrame.finishRefresh();
                    // The first argument tells the container whether the data string was empty;
                    // the second tells it whether more pages remain.
                    if (mCurrentPage < mTotalPage) {
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(dataStr), true);
                    } else {
                        mMoreListViewContainer.loadMoreFinish(TextUtils.isEmpty(dataStr), false);
                    }

                    if (completeList != null && completeList.size() > 0) {
                        // The cached wishes for this user-god are replaced by the whole
                        // accumulated list, and only when it is non-empty, so an empty reply keeps
                        // the old cache. The id is narrowed to int for this call.
                        QifuDatabase.deleteCompleteWishes((int) mUserGodId);

                        QifuDatabase.saveCompleteWishes(completeList);
                        adapter.setData(completeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onError(HttpError errorr) {
            mPtrFrame.finishRefresh();
            // On failure, refreshing stops and the container is told more pages remain.
            mMoreListViewContainer.loadMoreFinish(false, true);
        }
    }


    private void setWishData() {
        // The cached list replaces completeList even when empty. The adapter only gets it when it
        // has entries.
        completeList = QifuDatabase.queryCompleteWishes(mUserGodId);
        if (completeList != null && completeList.size() > 0) {
            adapter.setData(completeList);
        }
    }
}
