/*
 * Shows the wishes made to one user god, first from the local store and then page by page from the
 * server, and lets a logged-in user fulfil or delete a wish. onCreate reads the user god id and
 * the user id. onViewCreated wires the list, the pull-to-refresh view and the load-more view, then
 * shows the stored wishes and requests page 1. WishPageCallback replaces or extends mWishList and
 * copies each page into the store. mCurrentPage and mTotalPage are shared by refresh, load-more
 * and delete, and they decide whether another page is requested.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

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
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import request.ApiResultParser;
import request.HttpCallback;
import request.QifuRepository;

import callback.ApiCallback;

import result.ApiResult;

import error.HttpError;

import loadmore.LoadMoreHandler;
import loadmore.LoadMoreState;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.adapter.WishAdapter;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.dialog.WishFinishDialog;
import mmc.fortunetelling.pray.qifutai.dialog.GongDeDialog;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils;
import mmc.fortunetelling.pray.qifutai.util.JsonUtil;
import mmc.fortunetelling.pray.qifutai.util.HeartUtils;
import mmc.fortunetelling.pray.qifutai.util.AlertUtils;
import mmc.fortunetelling.pray.qifutai.widget.loadmore.LoadMoreListViewContainer;

import oms.mmc.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountManager;

import notifier.WishNotifier;

import stat.StatHelper;

/**
 * Needs a MyWishActivity host, because onViewCreated casts getActivity() to it and the click
 * handlers call gotoMakeWish and setRefreshUi on it.
 */
public class MyWishFragment extends BaseLingjiFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
    private SmartRefreshLayout mRefresh;
    private LoadMoreListViewContainer mLoadMoreView;
    private ListView mListView;
    private ImageView mGodPicIv;
    private List<Wish> mWishList;
    private WishAdapter mWishAdapter;
    private God god;
    private GongDeDialog mGongDeDialog;
    private MyWishActivity myWishActivity;
    private QifuRepository mRequestManager;
    private String mUserid;
    private int mCurrPositon;
    /**
     * Stays -1 when the "userGodId" argument is absent; it keys every store lookup and every
     * request in this class.
     */
    private long mUserGodId = -1;
    private  boolean isOpenMAIN;
    /**
     * Starts at 1 and is reset to 1 by refresh and delete; after a response it holds the page
     * number the server reported.
     */
    private int mCurrentPage = 1;
    /**
     * Stays 0 until a response sets it, so a load-more before the first answer requests nothing.
     */
    private int mTotalPage = 0;
    /**
     * Never changed in this class; every page request sends it.
     */
    private int mType = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_mywish_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because initData fills the adapter that initView
        // creates.
        myWishActivity = (MyWishActivity) getActivity();
        initView(view);
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set on this fragment, since the id is read from them with no null
        // check.
        mUserGodId = getArguments().getLong("userGodId", -1);

        mRequestManager = QifuRepository.getInstance();
        // mUserid stays null when nobody is logged in, and page requests are still sent with it.
        TalvavanUserInFo userInfo = AccountManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mUserid = userInfo.getUserId();
        }
        // Created here, before any view code runs, because setDbWish adds to it without a null
        // check.
        if (mWishList == null) {
            mWishList = new ArrayList<>();
        }
    }

    private void initView(View view) {
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.lingji_rotate_header);
        mGodPicIv = (ImageView) view.findViewById(R.id.qifu_gowish_headiv);
        mLoadMoreView = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        mListView = (ListView) findViewById(R.id.qifu_mywish_list);
        if (mWishAdapter == null) {
            mWishAdapter = new WishAdapter(getActivity(), R.layout.qifu_item_mywish);
        }
        mListView.setAdapter(mWishAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // The refresh layout only handles pull-to-refresh; paging comes from the mLoadMoreView
        // handler below.
        mRefresh.setEnableLoadMoreWhenContentNotFull(false);
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        mLoadMoreView.useDefaultFooter();
        mLoadMoreView.setHasMore(true);
        mLoadMoreView.setShowLoadingForFirstPage(true);
        mLoadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreState loadMoreState) {
                // Waits one second, then requests the next page only while mCurrentPage <
                // mTotalPage. For example, after a response for page 2 of 3 it requests page 3,
                // and after page 3 of 3 it does nothing.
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

    private void initData() {
        // Stored wishes appear at once, before any network answer arrives.
        setDbWish();
        final UserGod userGod = BuddhaGodUtils.getUserGod(mUserGodId);
        if (userGod != null) {
            god = BuddhaGodUtils.getGod(userGod.getGodid());
            // If no god record matches, the method returns here, so the button is never wired and
            // no network page is loaded; only stored wishes are shown.
            if (god == null) {///当前的god是没有值
                return;
            }
            ImageLoader.getInstance().
                    displayImage(getActivity(), god.getUrl(), mGodPicIv, R.drawable.qifu_qingxian);
        }
        findViewById(R.id.qifu_gowish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.onEvent("我的祈福_去许愿：v1024_myqifu_yuanwang_qiu_xuyuan");
                // When no user god was found, a tap only logs the first event.
                if (userGod != null) {
                    myWishActivity.gotoMakeWish(userGod.getGodid(), userGod.getId());
                    MobclickAgent.onEvent(getContext(), "V550_qifu_wodeyuanwang", "去许愿");

                }
            }

        });
    loadData();
    }

    /**
     * Restarts paging from page 1 and turns load-more back on; used at start-up and by
     * pull-to-refresh.
     */
    private void loadData() {
        mLoadMoreView.setHasMore(true);
        mCurrentPage = 1;
        mTotalPage = 0;
        getWishPage();
    }

    private void getWishPage() {
        mRequestManager.getWishPage(mUserid, mUserGodId, mCurrentPage, mType, new WishPageCallback());
    }

    /**
     * Replaces the contents of mWishList with this user god's stored wishes and gives the list to
     * the adapter, so mWishAdapter must already exist.
     */
    private void setDbWish() {
        List<Wish> list = BuddhaGodUtils.getDbWishes(mUserGodId);
        if (mWishList != null && mWishList.size() > 0) {
            mWishList.clear();
        }
        mWishList.addAll(list);
        mWishAdapter.setData(mWishList);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertUtils.onEvent("我的祈福_我要还愿：v1024_myqifu_haiyuan");
        // Fulfilling a wish needs a logged-in user; otherwise the login screen opens and nothing
        // else happens.
        if (AccountManager.getInstance().getUserInfo() == null) {
            AccountManager.getInstance().getLoginManager().openLogin(getActivity());
            Toast.makeText(myWishActivity,R.string.qifu_backwish_login,Toast.LENGTH_SHORT).show();
            isOpenMAIN = true;
            return;
        }
        // god must be known because the dialog is given its name.
        if (mWishList != null && mWishList.size() > 0 && god != null) {

            mCurrPositon = position;
            // The dialog is built once and reused. Its success listener is attached only at
            // creation, so later taps only update the god name, the wish id and the user god id.
            if (mGongDeDialog == null) {
                mGongDeDialog = new GongDeDialog(getActivity(),mRequestManager);
                setXiSuiSuccess();
            }
            mGongDeDialog.setGodName(god.getName());
            mGongDeDialog.setWishId(mWishList.get(position).getId());
            mGongDeDialog.setUserGodId(mUserGodId);

            mGongDeDialog.show();
        }


    }

    private void setXiSuiSuccess() {
        mGongDeDialog.setOnWishSuccessListener(new GongDeDialog.OnWishSuccessListener() {
            @Override
            public void onWish(long wishId) {
                if (AccountManager.getInstance().getUserInfo() != null) {
                    WishNotifier wishNotifier = new WishNotifier();
                    wishNotifier.notifyWish(getActivity(), null);
                }
                // A wish id of 0 skips recording a heart.
                if(wishId!=0){
                    HeartUtils.addHeart(wishId,mUserGodId);
                }
                // The list is reloaded from the store, not from the server.
                setDbWish();
                if(AccountManager.getInstance().getUserInfo()!=null&&god!=null){
                    BroadcastController.sendBroadcast(AlmanacApplication.getContext().getString(R.string.qifu_main_marquee_text,AccountManager.getInstance().getUserInfo().getNickName(),god.getName()),AlmanacApplication.getContext());
                }
                myWishActivity.setRefreshUi();



                // The finish dialog offers two buttons: make-wish reopens wish making for the same
                // god and user god, and continue only closes the dialog.
                final WishFinishDialog dialog = new WishFinishDialog(getActivity(), god.getId().intValue(), true,wishId);

                dialog.show();
                dialog.setOnMakeWishClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myWishActivity.gotoMakeWish(god.getId(), mUserGodId);
                        dialog.dismiss();
                        AlertUtils.onEvent("我的祈福_还愿_重新许愿：v1024_myqifu_xuyuan_restart");
                    }
                });
                dialog.setOnContinueClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        AlertUtils.onEvent("我的祈福_还愿_继续供奉：v1024_myqifu_xuyuan_continue");
                    }
                });
                StatHelper.recordEvent(1);
            }

        });
    }


    /**
     * Returns true on every path, which consumes the long press so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        if (AccountManager.getInstance().getUserInfo() == null) {
            AccountManager.getInstance().getLoginManager().openLogin(getActivity());
            Toast.makeText(myWishActivity,R.string.qifu_backwish_login,Toast.LENGTH_SHORT).show();
            return true;
        }
        if (mWishList != null && mWishList.size() > 0) {

            final Wish wish = mWishList.get(position);
            AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
            dlg.setTitle(R.string.qifu_backwish_tip_title);
            dlg.setMessage(R.string.qifu_backwish_tip_del);
            dlg.setNegativeButton("否", null);
            dlg.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The wish is captured when the long press happens, and the user god id is
                    // sent as a string.
                    delWish(AccountManager.getInstance().getUserId(), wish.getId(), wish.getUsergodid() + "");
                }
            });
            dlg.show();
        }
        return true;
    }

    /**
     * The parameters shadow the fields of the same names, so mUserGodId here is the string passed
     * in, not the long field.
     */
    private void delWish(String mUserId,long mWishId,String mUserGodId) {
        QifuRepository.getInstance().deleteWish(mWishId, mUserId, mUserGodId, new ApiCallback<String>() {
            @Override
            public void onSuccess(final String content) {
                super.onSuccess(content);
                // After a delete, page 1 is fetched again and replaces mWishList. Unlike loadData,
                // this does not turn load-more back on.
                mCurrentPage = 1;
                mTotalPage = 0;
                getWishPage();
                Toast.makeText(getActivity(), R.string.qifu_backwish_tip_del_sueecess, Toast.LENGTH_LONG).show();

            }


            @Override
            public void onError(HttpError error) {
                super.onError(error);
                // The error message is shown to the user as it is.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair reloads the stored wishes; any other result is
        // ignored.
        if (requestCode == 503 && resultCode == 901) {

            setDbWish();


        }
    }

    /**
     * Handles every page response, whether it comes from start-up, refresh, load-more or delete,
     * and tells them apart only by mCurrentPage.
     */
    private class WishPageCallback extends HttpCallback {

        @Override
        public void onSuccess(String data) {
            final ApiResult result = ApiResultParser.parse(data);
            // The refresh spinner is stopped first, so it ends even when the result fails or the
            // JSON does not parse.
            mRefresh.finishRefresh();
            // A result that is not a success changes nothing else: the list, the store and the
            // load-more footer stay as they were.
            if (result.isSuccess()) {
                try {
                    JSONObject JsonData = new JSONObject(result.getData());
                    // optString returns an empty string when "data" is missing.
                    String datas = JsonData.optString("data");
                    List<Wish> wishes = JsonUtil.getInstance().parseList(Wish.class, datas);
                    // Captured before mCurrentPage is overwritten from the response below, so the
                    // store step can still tell that this was page 1.
                    boolean firstPage = mCurrentPage == 1;
                    if (wishes != null && wishes.size() > 0) {
                        // Page 1 replaces the list and later pages append to it. For example,
                        // pages of 10 and 4 wishes give a list of 14.
                        if (mCurrentPage == 1) {
                            mWishList.clear();
                            mWishList.addAll(wishes);
                            mWishAdapter.setData(mWishList);
                        } else {
                            mWishList.addAll(wishes);
                            mWishAdapter.setData(mWishList);
                        }
                    } else if (firstPage) {
                        // An empty or missing first page clears this user god's stored wishes. The list
                        // is then reloaded from the store that was just cleared.
                        BuddhaGodUtils.clearWishes(mUserGodId);
                        setDbWish();
                    }
                    // Both counters come from the response, and a missing key gives 0. With pages
                    // 1 and total_pages 3, load-more stays enabled; if both keys are missing, 0 <
                    // 0 is false and paging stops.
                    mTotalPage = JsonData.optInt("total_pages");
                    mCurrentPage = JsonData.optInt("pages");
                    if (mCurrentPage < mTotalPage) {
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(datas), true);
                    } else {
                        mLoadMoreView.loadMoreFinish(TextUtils.isEmpty(datas), false);
                    }
                    //保存每个用户的祈福项
                    if (wishes != null && wishes.size() > 0) {
                        // Page 1 overwrites the store and later pages are added to it, so after
                        // loading page 2 it holds pages 1 and 2.
                        if (firstPage) BuddhaGodUtils.clearWishes(mUserGodId);
                        BuddhaGodUtils.saveWishes(wishes);
                        if (AppConfig.isDebug) {
                            List<Wish> list = BuddhaGodUtils.getDbWishes(mUserGodId);
                            new StringBuilder().append("wish      ").append(list.toString());
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error the counters and the footer are not updated.
                    e.printStackTrace();
                }

            }


        }


        @Override
        public void onError(HttpError error) {
            super.onError(error);
            // The toast is shown only while the host activity is known. The footer is finished
            // with more pages still marked as available, so the user can try again.
            if (myWishActivity != null) Toast.makeText(myWishActivity, myWishActivity.getString(R.string.lingji_netword_unusual), Toast.LENGTH_SHORT).show();
            mRefresh.finishRefresh();

            mLoadMoreView.loadMoreFinish(true, true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
