/*
 * Builds the prayer tab: a header with three entry buttons, a merit score, prayer and wish counts,
 * a scrolling broadcast strip and a festival shortcut, sitting above a refreshable list served by
 * CeSuanManager. onViewCreated runs init, initView and setData in that order, then starts the
 * broadcast fetch; the network listeners then write their results into the header views. The merit
 * score and the red-dot clicked flags live in QifuPreferences, and the prayer counts live in
 * static fields of QiFuCounts. Login state is checked again in onResume, which either fetches the
 * score or swaps the score area for a login prompt.
 */
package mmc.qifumainview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheHelper;

import cesuan.talvavan.com.lib.adapter.CeSuanAdapter;
import cesuan.talvavan.com.lib.model.CeSuanEntity;

import cesuancallback.CeSuanListener;

import cesuanrequest.CeSuanManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.fragment.BaseLoadFragment;
import com.velviria.almanac.qifu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import httpclient.HttpListener;
import httpclient.HttpManager;
import httpclient.HttpResponse;

import httperror.HttpError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import navigation.ShenFoNavigation;

import picloader.PicLoader;

import prayapi.PrayApi;
import prayapi.JsonUtils;

import imageloader.ImageLoader;

import me.trojx.dancingnumber.DancingNumberView;

import mmc.fortunetelling.pray.qifutai.dialog.LoginDialog;
import mmc.fortunetelling.pray.qifutai.util.BroadcastController;
import mmc.fortunetelling.pray.qifutai.util.QifuPreferences;
import mmc.fortunetelling.pray.qifutai.util.AlertUtils;
import mmc.gongdebang.rankintro.RankIntroActivity;
import mmc.qifumainview.bean.BroadcastData;
import mmc.qifumainview.bean.PrayData;
import mmc.qifumainview.bean.PrayWishData;
import mmc.qifumainview.view.NumberAnimator;

import shield.CeSuanItemProvider;
import shield.ShieldListener;
import shield.ShieldManager;

import analytics.AnalyticsUtils;

import oms.mmc.util.ActivityUtils;
import oms.mmc.util.SafeClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountManager;

import fude.FuDeManager;
import fude.FuDeObserver;

import reddot.RedDotKeys;

import q.rorbin.badgeview.QBadgeView;

/**
 * 祈福台
 */
@SuppressLint("ValidFragment")
public class PrayWishFragment extends BaseLoadFragment implements View.OnClickListener, FuDeObserver {

    /**
     * One minute in milliseconds: 1000 * 60 * 1 = 60000.
     */
    private static final long PERIOD = 1000 * 60 * 1l; //计时器间隔
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Created in initView with the header view attached; the list rows are replaced through
     * setNewData whenever getList succeeds.
     */
    private CeSuanAdapter adapter; //界面适配器
    private ImageView mQiFuImg; //祈福台图片
    private Button mTopBtn1; //祈福
    private Button mTopBtn2; //福榜
    private Button mTopBtn3; //修行
    private DancingNumberView mFuDeZhi; //功德值
    private TextView mBarText; //标题栏文字
    private View mGongdezhiBg; //福德值整体布局
    private QBadgeView mQBadgeViewQiFu; //祈福红点
    private QBadgeView mQBadgeViewFuDe; //福榜红点
    private MarQueeView mMarQueeView; //跑马灯
    private List<PrayWishData> mPrayWishDatas;
    private PrayWishData mHeadPrayWishData; //头部数据bean
    private PrayWishData mBannerPrayWishData; //祈福台bean
    private TextView mAddFudeTip;
    /**
     * 45 passed through ActivityUtils.dp2px; it is used as both edges of the top-button icons and
     * as the bounds of the third button's drawable.
     */
    private int mIconWidth = ActivityUtils.dp2px(AlmanacApplication.getInstance(), 45.0F);  //图标大小
    private int mIconHeight = ActivityUtils.dp2px(AlmanacApplication.getInstance(), 45.0F);
    /**
     * Last score parsed from the score response; it stays 0 until a response with code 1 arrives.
     */
    private int mFudezhiNum = 0;
    private TextView qifu_zhuye_btn_fude_fresh;
    private ImageView fude_icon;
    /**
     * Set by setRefreshFude and cleared by fudeClickListener, so one failed load allows exactly
     * one retry per tap.
     */
    private boolean isNeedFresh = false;// 点击福德值刷新需要
    /**
     * Set when the login dialog reports onLogin and reset in onResume once the account is logged
     * in.
     */
    private boolean isGotoLogin = false; //是否去了登录页面
    private String userId;//用户id
    /**
     * Last parsed broadcast list; its contents are copied into the marquee as plain strings.
     */
    List<BroadcastData> mBroadcastDatas;
    /**
     * Read from the KEY_MEIRI_RED preference in initView; false means the daily-practice dot has
     * not been dismissed yet.
     */
    boolean isClickMEIRIXIUXING = true;//每日修行红点是否已点击
    private TextView mQiFuTextView; //求祈福人数
    /**
     * Always created in initView, unlike the other two badges, because addObtainNumer, checkRedDot
     * and updateDialogText all use it without a null check.
     */
    private QBadgeView qBadgeViewMeiRiXiuXing;//每日修行红点
    private TextView mGongDeZhiTitle;

    private View login_layout_tips;

    private Handler mHandler;

    private ImageView vIvKF;

    private LoginDialog mloginDia;
    private TextView vTvAlmanacDate;
    private TextView vTvAlmanacDateLunar;
    private TextView vTvAlmanacContent;
    private TextView vTvAlmanacQiFu;
    /**
     * Not read anywhere in the code shown here.
     */
    private boolean isShow = false;
    private ViewGroup vFlQfQue;
    private ViewGroup vLlQFHeadParent;

    /**
     * Kept in step by onFragmentVisible and onFragmentInvisible, and checked as a second guard
     * inside onVisible.
     */
    private boolean isFragmentVisible = false;
    /**
     * Starts empty and is handed to the adapter so that the list can be drawn before the first
     * request returns.
     */
    private List<CeSuanEntity> list = new ArrayList<>();
    /**
     * Current list location key, switched in getList and also used to build the cache key cleared
     * on pull-to-refresh.
     */
    private String location = "qifu-tab";
    /**
     * Set by addFuDeZhi when the added amount is positive, and cleared by onVisible the next time
     * the fragment becomes visible with its views built.
     */
    private boolean isAddFude;
    private int enableTongji = 0;

    /**
     * 增加本地保存的功德值
     *
     * @param num
     */
    public void addFuDeZhi(int num) {
        // Scores are only stored for logged-in users, so a call made while logged out changes
        // nothing.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        int oldNum = getFuDeZhi();

        // Adds to the stored total rather than replacing it: a stored 120 plus num 30 writes 150
        // under "gongdezhi_number".
        QifuPreferences.put(AlmanacApplication.getContext(), "gongdezhi_number", oldNum + num);
        setFuDeZhiForTextView();
        // A zero or negative adjustment still updates storage but does not raise the isAddFude
        // flag.
        if (num > 0) {
            isAddFude = true;
        }
    }

    /**
     * Adds to the shared static prayer counter and redraws the count line at once.
     */
    public void addQiFuNumber(int num) {
        QiFuCounts.praying += num;
        setQiFuHaiYuanNumber();
    }

    /**
     * Adds to the shared static wish counter and redraws the same count line.
     */
    public void addHaiYuanNumber(int num) {
        QiFuCounts.votive += num;
        setQiFuHaiYuanNumber();
    }

    public void setQiFuHaiYuanNumber() {
        // getString needs the fragment to be attached to an activity, so calls made before attach
        // or after detach are ignored.
        if (!isAdded()) {
            return;
        }
        mQiFuTextView.setVisibility(View.VISIBLE);
        // Both counters are passed as strings into a formatted resource, and Html.fromHtml renders
        // any markup in that resource.
        mQiFuTextView.setText(Html.fromHtml(String.format(getString(R.string.qifu_main_entrance_text), String.valueOf(QiFuCounts.praying), String.valueOf(QiFuCounts.votive))));
    }


    /**
     * Limits broadcast requests to two per hour, using the static MarQueeView.recentRequestTimes
     * list shared by every instance.
     */
    public void getBroadcastData() {
        // With zero or one recorded timestamps the request goes out at once, and its start time is
        // recorded.
        if (MarQueeView.recentRequestTimes.size() < 2) {
            MarQueeView.recentRequestTimes.add(System.currentTimeMillis());
            PrayApi.requestBroadcast("votive", BroadcastDataHttpListener);
        } else {
            // On the third call the window is reset: the first timestamp is kept for the delay,
            // and the list is cleared so the delayed retry counts as a fresh first request.
            long first = MarQueeView.recentRequestTimes.get(0);//拿出第一次请求的时间
            MarQueeView.recentRequestTimes.clear();
            // Example: first request at t=0, third call at t=25 min gives 3,600,000 - 1,500,000 =
            // 2,100,000 ms, so the retry runs 35 minutes later.
            long delay = 60 * 60 * 1000 - (System.currentTimeMillis() - first); //距第一次请求满一小时后执行下次请求
            // If more than an hour has already passed, the difference is negative and is clamped
            // so the retry is posted with no delay.
            if (delay < 0) {
                delay = 0;
            }
            // The retry is posted on the marquee view's queue, so it runs on the UI thread.
            mMarQueeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBroadcastData();
                }
            }, delay);
        }
    }

    private void setData() {
        //        更新数据
        String data = "[\n" +
                "    {\n" +
                "        \"id\": 1,\n" +
                "        \"title\": \"头部模块\",\n" +
                "        \"type\": \"header\",\n" +
                "        \"data\": [\n" +
                "            {\n" +
                "                \"id\": 9,\n" +
                "                \"model_id\": 1,\n" +
                "                \"title\": \"我的祈福\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"测试\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171114/%E7%A5%88%E7%A6%8F.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 10,\n" +
                "                \"model_id\": 1,\n" +
                "                \"title\": \"我的功德榜\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"测试\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171114/%E5%8A%9F%E5%BE%B7%E6%A6%9C.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": 2,\n" +
                "        \"title\": \" 祈福台广告位\",\n" +
                "        \"type\": \"banner_pray\",\n" +
                "        \"data\": [\n" +
                "            {\n" +
                "                \"id\": 12,\n" +
                "                \"model_id\": 2,\n" +
                "                \"title\": \"广告图\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.pray.qifutai\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171114/banner.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": 3,\n" +
                "        \"title\": \"祈福转运\",\n" +
                "        \"type\": \"icon\",\n" +
                "        \"data\": [\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"model_id\": 3,\n" +
                "                \"title\": \"开运灵符\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.fate.fu\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E5%BC%80%E8%BF%90%E7%81%B5%E7%AC%A6.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 2,\n" +
                "                \"model_id\": 3,\n" +
                "                \"title\": \"祈福点灯\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.qifumingdeng\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E7%A5%88%E7%A6%8F%E7%82%B9%E7%81%AF.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 3,\n" +
                "                \"model_id\": 3,\n" +
                "                \"title\": \"许愿树\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.WishingTree.UI.Activity\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E8%AE%B8%E6%84%BF%E6%A0%91.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 4,\n" +
                "                \"model_id\": 3,\n" +
                "                \"title\": \"放生池\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.releasepool.activity\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E6%94%BE%E7%94%9F%E6%B1%A0.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"id\": 4,\n" +
                "        \"title\": \"求签问事\",\n" +
                "        \"type\": \"icon\",\n" +
                "        \"data\": [\n" +
                "            {\n" +
                "                \"id\": 5,\n" +
                "                \"model_id\": 4,\n" +
                "                \"title\": \"观音灵签\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.hexagramssign.guanyinlingqian\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E8%A7%82%E9%9F%B3%E7%81%B5%E7%AD%BE.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 6,\n" +
                "                \"model_id\": 4,\n" +
                "                \"title\": \"黄大仙灵签\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.hexagramssign.huangdaxianlingqian\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E9%BB%84%E5%A4%A7%E4%BB%99%E7%81%B5%E7%AD%BE.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 7,\n" +
                "                \"model_id\": 4,\n" +
                "                \"title\": \"周公解梦\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.hexagramssing.zhougong\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E5%91%A8%E5%85%AC%E8%A7%A3%E6%A2%A6.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 8,\n" +
                "                \"model_id\": 4,\n" +
                "                \"title\": \"周易卜解\",\n" +
                "                \"apptype\": 2,\n" +
                "                \"packageName\": \"oms.mmc.fortunetelling.hexagramssign.zhouyiyucedashi\",\n" +
                "                \"url\": \"\",\n" +
                "                \"image_url\": \"https://resources.qifu.example/app/image/20171116/%E5%91%A8%E6%98%93%E5%8D%9C%E5%8D%A6.png\",\n" +
                "                \"channel\": \"lingjimiaosuan\",\n" +
                "                \"sort\": 1\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "]";

        // The inline JSON goes through JsonUtils.mockPayload and then fromPayload, and only the
        // result of fromPayload is parsed.
        JsonUtils.mockPayload(data);

        data = JsonUtils.fromPayload(data);

        Gson gson = new Gson();

        // A TypeToken subclass keeps the generic element type, so Gson builds PrayWishData objects
        // rather than untyped maps.
        Type prayWishDatasType = new TypeToken<List<PrayWishData>>() {
        }.getType();
        mPrayWishDatas = gson.fromJson(data, prayWishDatasType);

        // Only the "header" and "banner_pray" modules are kept; "icon" modules and any other types
        // fall into default and are dropped here.
        for (PrayWishData prayWishData : mPrayWishDatas) {
            String type = prayWishData.getType();
            switch (type) {
                case "header":
                    mHeadPrayWishData = prayWishData;
                    break;
                case "banner_pray":
                    mBannerPrayWishData = prayWishData;
                    break;
                default:
                    break;
            }
        }

        // The header module must hold at least two entries: index 0 feeds the first button and
        // index 1 feeds the second.
        List<PrayData> prayDatas = mHeadPrayWishData.getPrayDatas();
        PrayData prayData1 = prayDatas.get(0);//我的祈福
        // Only the first button takes its title from the data; the second only gets its icon, and
        // the third keeps the drawable set in initView.
        mTopBtn1.setText(prayData1.getTitle());
        // Requires initView to have run already, which the call order in onViewCreated guarantees.
        PicLoader.getInstance().display(getActivity(), prayData1.getImage_url(), mTopBtn1, mIconWidth, mIconHeight);
        PrayData prayData2 = prayDatas.get(1);//我的功德榜
        PicLoader.getInstance().display(getActivity(), prayData2.getImage_url(), mTopBtn2, mIconWidth, mIconHeight);

        // The first banner entry supplies the image; the drawable resource is the fallback used by
        // the loader.
        PrayData bannerPrayData = mBannerPrayWishData.getPrayDatas().get(0);
        ImageLoader.getInstance().displayImage(getActivity(), bannerPrayData.getImage_url(), mQiFuImg, R.drawable.qifu_wish_qifutai_icon);

        mQiFuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.onEvent("V550_qifu_qifutai_click");
            }
        });

        // Starts the prayer-count loop; each successful response schedules the next request from
        // PeopleNumberHttpListener.
        PrayApi.requestTotal("pray", PeopleNumberHttpListener);

        // Done last so that a logged-out user's tap on the score area opens the login dialog.
        initFuDeTitle();
    }

    private void init() {
        // Created with no arguments, so it uses the looper of the thread running onViewCreated,
        // which is the main thread.
        mHandler = new Handler();
        userId = AccountManager.getInstance().getUserId();
        getData();
        // The null check means a recreated view does not register a second receiver for the same
        // fragment instance.
        if (mChangeBroadCast == null) {
            mChangeBroadCast = new ChangeBroadcastReceiver();
            // The receiver registered here is passed to BroadcastController.unregisterReceiver in onDestroy.
            BroadcastController.registerWishReceiver(getContext(), mChangeBroadCast);
        }
    }

    /**
     * Registered in init and passed to BroadcastController.unregisterReceiver in onDestroy.
     */
    private ChangeBroadcastReceiver mChangeBroadCast;

    private void initView(View rootView) {

        // Inflated with no parent because adapter.setHeaderView attaches it; most header widgets
        // below are found in this view, not in rootView.
        @SuppressLint("InflateParams") View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.qifu_tab_headview, null, false);
        vLlQFHeadParent = headerView.findViewById(R.id.vLlQFHeadParent);
        mGongDeZhiTitle = headerView.findViewById(R.id.fude_score_title);
        vFlQfQue = rootView.findViewById(R.id.vFlQfQue);
        vIvKF = rootView.findViewById(R.id.vIvKF);
        mMarQueeView = (MarQueeView) rootView.findViewById(R.id.qifu_headnoti_mqv);
        mMarQueeView.setHostFragment(this);
        mFuDeZhi = (DancingNumberView) headerView.findViewById(R.id.qifu_fude_yuanhome_tv);
        mTopBtn1 = (Button) headerView.findViewById(R.id.qifu_pray_yuanhome_btn);
        mTopBtn2 = (Button) headerView.findViewById(R.id.qifu_fubang_yuanhome_btn);
        mTopBtn3 = (Button) headerView.findViewById(R.id.qifu_xiuxing_yuanhome_btn);
        mQiFuImg = (ImageView) headerView.findViewById(R.id.qifu_qifutai_yuanhome_iv);
        mBarText = (TextView) headerView.findViewById(R.id.qifu_bar_text);
        mGongdezhiBg = headerView.findViewById(R.id.gongdezhi_bg);
        login_layout_tips = headerView.findViewById(R.id.login_layout_tips);
        mAddFudeTip = (TextView) headerView.findViewById(R.id.lingji_add_heart_tv);
        fude_icon = (ImageView) headerView.findViewById(R.id.fude_icon);
        qifu_zhuye_btn_fude_fresh = (TextView) headerView.findViewById(R.id.qifu_zhuye_btn_fude_fresh);
        mQiFuTextView = (TextView) headerView.findViewById(R.id.qifu_tv);

        // setCompoundDrawables draws a drawable at the bounds it already has, so the bounds must
        // be set first or the icon has no size.
        Drawable drawable = getResources().getDrawable(R.drawable.qifu_xiuxing_icon);
        drawable.setBounds(0, 0, mIconWidth, mIconHeight);
        mTopBtn3.setCompoundDrawables(null, drawable, null, null);

        //修行提示数字
        qBadgeViewMeiRiXiuXing = new QBadgeView(AlmanacApplication.getInstance());
        // Bound to the third button and hidden at once; it only appears when initView,
        // addObtainNumer or checkRedDot shows it.
        qBadgeViewMeiRiXiuXing.bindTarget(mTopBtn3);
        qBadgeViewMeiRiXiuXing.setBadgeGravity(Gravity.END | Gravity.TOP);
        qBadgeViewMeiRiXiuXing.setGravityOffset(18, 3, true);
        qBadgeViewMeiRiXiuXing.hide(false);// 隐藏掉

        vTvAlmanacDate = (TextView) headerView.findViewById(R.id.vTvAlmanacDate);
        vTvAlmanacDateLunar = (TextView) headerView.findViewById(R.id.vTvAlmanacDateLunar);
        vTvAlmanacContent = (TextView) headerView.findViewById(R.id.vTvAlmanacContent);
        vTvAlmanacQiFu = (TextView) headerView.findViewById(R.id.vTvAlmanacQiFu);

        vTvAlmanacQiFu.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                AnalyticsUtils.onEvent(AlmanacApplication.getContext(), "v1023_qifu_foli", "all");
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.velviria.almanac.almanac.activity.AlcFestivalHelperActivity");
                // SINGLE_TOP reuses the festival screen if it is already on top instead of
                // stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        //祈福提示数字
        if ((Boolean) QifuPreferences.get(AlmanacApplication.getInstance(), RedDotKeys.KEY_QIFU_RED, false) == false) {
            mQBadgeViewQiFu = new QBadgeView(AlmanacApplication.getInstance());
            mQBadgeViewQiFu.bindTarget(mTopBtn1);
            mQBadgeViewQiFu.setBadgeGravity(Gravity.END | Gravity.TOP);
            mQBadgeViewQiFu.setBadgePadding(5, true);
            mQBadgeViewQiFu.setGravityOffset(18, 3, true);
            // In QBadgeView a negative number shows a plain dot with no digits.
            mQBadgeViewQiFu.setBadgeNumber(-1);
        }
        //福榜提示数字
        if ((Boolean) QifuPreferences.get(AlmanacApplication.getInstance(), RedDotKeys.KEY_FUDE_RED, false) == false) {
            mQBadgeViewFuDe = new QBadgeView(AlmanacApplication.getInstance());
            mQBadgeViewFuDe.bindTarget(mTopBtn2);
            mQBadgeViewFuDe.setBadgeGravity(Gravity.END | Gravity.TOP);
            mQBadgeViewFuDe.setBadgePadding(5, true);
            mQBadgeViewFuDe.setGravityOffset(18, 3, true);
            mQBadgeViewFuDe.setBadgeNumber(-1);
        }
        // A true value means the daily-practice dot was dismissed earlier; otherwise the dot is
        // shown without a count.
        isClickMEIRIXIUXING = (Boolean) QifuPreferences.get(AlmanacApplication.getInstance(), RedDotKeys.KEY_MEIRI_RED, false);
        if (!isClickMEIRIXIUXING) {
            qBadgeViewMeiRiXiuXing.setBadgeNumber(-1);
        }
        mTopBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertUtils.onEvent("V550_qifu_wodeqifu_click");
                // Saving the flag before navigating keeps the dot gone on the next launch, not
                // just for this view.
                if (mQBadgeViewQiFu != null) {
                    QifuPreferences.put(AlmanacApplication.getInstance(), RedDotKeys.KEY_QIFU_RED, true);
                    mQBadgeViewQiFu.hide(false);
                }
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.velviria.almanac.qifu.activity.QifuProgressActivity");
                startActivity(intent);
            }
        });
        mTopBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.onEvent("V550_qifu_fudebang_click");

                if (mQBadgeViewFuDe != null) {
                    QifuPreferences.put(AlmanacApplication.getInstance(), RedDotKeys.KEY_FUDE_RED, true);
                    mQBadgeViewFuDe.hide(false);
                }
                ShenFoNavigation.openFuDeBang(AlmanacApplication.getInstance());

            }
        });
        mTopBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtils.onEvent("V550_qifu_meirixiuxing_click");

                // The preference is written only the first time; later taps skip it because the
                // field still holds the value read in initView.
                if (!isClickMEIRIXIUXING) {
                    qBadgeViewMeiRiXiuXing.hide(false);
                    QifuPreferences.put(AlmanacApplication.getInstance(), RedDotKeys.KEY_MEIRI_RED, true);
                }
                ShenFoNavigation.openMeiRiXiuXing(getActivity());
            }
        });

        vIvKF.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.qifuRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // CeSuanItemProvider decides how each CeSuanEntity row is drawn; the header view sits
        // above all rows.
        adapter = new CeSuanAdapter(getActivity(), list, new CeSuanItemProvider());
        adapter.openLoadAnimation();
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cache key is the prefix plus the current location, "qifu-tab" or
                // "shield-qifu-tab" as chosen in getList. Pull-to-refresh then fetches the list and
                // the score.
                CacheHelper.getInstance().remove("CESUAN_CACHE_KEY" + location);
                // getList also recomputes location, so the list is fetched from whichever location
                // the shield state selects now.
                getList();
                // The score is fetched again with the current user id, and the answer goes through
                // FuDeDataHttpListener.
                PrayApi.requestFuDe(AccountManager.getInstance().getUserId(), FuDeDataHttpListener);
            }
        });
    }

    /**
     * Reads the stored daily-task count, defaulting to 0; the cast unboxes the stored Integer.
     */
    private int getObtainNumber(Context context) {
        return (int) QifuPreferences.get(context, "daytask_obtain_number", 0);
    }

    /**
     * Runs on the badge view's queue, so the count is read, changed and shown on the UI thread.
     */
    public void addObtainNumer() {
        qBadgeViewMeiRiXiuXing.post(new Runnable() {
            @Override
            public void run() {
                int obtainNumber = (int) QifuPreferences.get(AlmanacApplication.getInstance(), "daytask_obtain_number", 0);
                // A stored negative count is treated as 0 before the increment: -3 becomes 0 and
                // then 1.
                obtainNumber = obtainNumber < 0 ? 0 : obtainNumber;
                obtainNumber++;
                QifuPreferences.put(AlmanacApplication.getInstance(), "daytask_obtain_number", obtainNumber);
                if (qBadgeViewMeiRiXiuXing != null) {
                    // The vertical offset changes from 3 to -2 when a number is shown, in place of
                    // the plain dot set up in initView.
                    qBadgeViewMeiRiXiuXing.setGravityOffset(18, -2, true);
                    qBadgeViewMeiRiXiuXing.setBadgeNumber(obtainNumber);
                }
                guideUser(4);
            }
        });
    }

    public void setObtainNumber(int number) {
        // Negative input is stored as 0, so checkRedDot then hides the badge.
        number = number < 0 ? 0 : number;
        QifuPreferences.put(AlmanacApplication.getInstance(), "daytask_obtain_number", number);
        checkRedDot(AlmanacApplication.getInstance());
    }

    /**
     * Shows the stored count when it is positive and hides the badge otherwise; a count of 0 hides
     * it.
     */
    public void checkRedDot(final Context context) {
        qBadgeViewMeiRiXiuXing.post(new Runnable() {
            @Override
            public void run() {
                int number = getObtainNumber(context);
                if (number > 0) {
                    qBadgeViewMeiRiXiuXing.setBadgeNumber(number);
                } else {
                    qBadgeViewMeiRiXiuXing.hide(false);
                }
            }
        });
    }

    /**
     * Handles the prayer-count response and keeps polling it while responses succeed.
     */
    private HttpListener<String> PeopleNumberHttpListener = new HttpListener<String>() {
        @Override
        public void onSuccess(String response) {
            // Responses that arrive after the host activity is gone are dropped before any view is
            // touched.
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                int statusCode = jsonObject.optInt("status");
                // Counters are only overwritten on status 1; any other status leaves the old
                // values and schedules no further poll.
                if (statusCode == 1) {
                    JSONObject peopleData = jsonObject.optJSONObject("content").optJSONObject("total");
                    QiFuCounts.praying = peopleData.optInt("praying");
                    QiFuCounts.votive = peopleData.optInt("votive");

                    setQiFuHaiYuanNumber();

                    // The next poll is 5 * 60 * 1000 = 300,000 ms away; an error or a bad status
                    // ends the loop because nothing else reschedules it.
                    mQiFuTextView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PrayApi.requestTotal("pray", PeopleNumberHttpListener);
                        }
                    }, 5 * 60 * 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(HttpResponse response) {
        }

        @Override
        public void onError(HttpError error) {
        }

        @Override
        public void onFinish() {
        }
    };

    private void setAnimFudeZhi() {
        if (mFudezhiNum == 0) {
            return;
        }
        if (mFudezhiNum >= 0) {
            qifu_zhuye_btn_fude_fresh.setVisibility(View.GONE);
            mFuDeZhi.setVisibility(View.VISIBLE);
            new NumberAnimator(mFuDeZhi).animate(0, mFudezhiNum);
            if (mFudezhiNum > 0)
                addHeartAnim(mFudezhiNum);
        }
    }

    /**
     * Plays a pulse on the merit icon and floats a "+num" tip, but only while the score number
     * itself is visible.
     */
    public void addHeartAnim(int num) {
        if (mFuDeZhi.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation iconAnimation = AnimationUtils.loadAnimation(AlmanacApplication.getInstance(), R.anim.qifu_score_anim);
        fude_icon.startAnimation(iconAnimation);
        Animation tipAnimation = AnimationUtils.loadAnimation(AlmanacApplication.getInstance(), R.anim.qifu_score_anim2);
        tipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddFudeTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // For num 5 the tip reads "+5"; the tip's animation listener hides it again when the
        // animation ends.
        mAddFudeTip.setText("+" + num);
        mAddFudeTip.setVisibility(View.VISIBLE);
        mAddFudeTip.startAnimation(tipAnimation);
    }

    /**
     * Handles the merit-score response, shared by setDataAfterLogin, pull-to-refresh and the retry
     * tap.
     */
    private HttpListener<String> FuDeDataHttpListener = new HttpListener<String>() {
        @Override
        public void onSuccess(String response) {
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // Code 1 means success; any other code, like a JSON parse error, switches the area
                // to the retry state.
                if (object.optInt("code") == 1) {
                    JSONObject data = object.optJSONObject("data");
                    mFudezhiNum = data.optInt("fude");
                    mFuDeZhi.setText("-1");
                    // The parsed score is handed to FuDeManager; the private setFuDeZhi then
                    // displays whatever "gongdezhi_number" holds in preferences.
                    FuDeManager.setCachedFuDe(mFudezhiNum);
                    setFuDeZhi();
                } else {
                    setRefreshFude();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setRefreshFude();
            }
        }

        @Override
        public void onResponse(HttpResponse response) {
        }

        @Override
        public void onError(HttpError error) {
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            // On a network error the area switches to the retry state and a short toast is shown.
            setRefreshFude();
            Toast.makeText(getMMCApplication().getApplicationContext(), getString(R.string.qifuzhuye_getdata_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Undoes the setClickable(false) in fudeClickListener, so the score area takes taps
            // again once a request ends.
            mGongdezhiBg.setClickable(true);
            mGongdezhiBg.setOnClickListener(fudeClickListener);
        }
    };

    /**
     * Replaces the score with a refresh label and arms isNeedFresh, so the next tap on the score
     * area sends the request again.
     */
    private void setRefreshFude() {
        qifu_zhuye_btn_fude_fresh.setVisibility(View.VISIBLE);
        qifu_zhuye_btn_fude_fresh.setText(getString(R.string.qifuzhuye_refresh_text));
        isNeedFresh = true;
        mFuDeZhi.setVisibility(View.GONE);
    }

    /**
     * A tap while logged out opens the login dialog; a tap while logged in only acts in the retry
     * state, and does nothing once a score is shown.
     */
    public View.OnClickListener fudeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AccountManager.getInstance().getUser() == null) {
                isShouldShowLogin();
            } else if (isNeedFresh) {
                isNeedFresh = false;
                qifu_zhuye_btn_fude_fresh.setText(getString(R.string.qifuzhuye_getting_data));
                mFuDeZhi.setVisibility(View.GONE);
                // Clicks stay disabled until FuDeDataHttpListener.onFinish turns them back on, so
                // repeated taps cannot send duplicate requests.
                mGongdezhiBg.setClickable(false);
                PrayApi.requestFuDe(AccountManager.getInstance().getUserId(), FuDeDataHttpListener);
            }
        }
    };

    /**
     * Types 1 to 4 each select a fixed message and type 5 selects a random one; any other value
     * leaves the bar text unchanged but still hides the daily badge.
     */
    public void updateDialogText(final Context context, int guideType) {
        qBadgeViewMeiRiXiuXing.hide(false);
        if (guideType == 1) {
            mBarText.setText(context.getString(R.string.guide_choice_page));
        } else if (guideType == 2) {
            mBarText.setText(context.getString(R.string.guide_login_main_page));
        } else if (guideType == 3) {
            mBarText.setText(context.getString(R.string.guide_qifutai_page));
        } else if (guideType == 4) {
            mBarText.setText(context.getString(R.string.guide_prize));
        } else if (guideType == 5) {
            String[] monkSoups = context.getResources().getStringArray(R.array.monk_soup_for_soul);
            // Math.random() * 6 lies in [0, 6), so the cast yields an index from 0 to 5 and the
            // array needs at least six entries.
            int index = (int) (Math.random() * 6);
            mBarText.setText(monkSoups[index]);
        }

    }

    public void guideUser(int guideType) {
    }

    /**
     * Only wires the login tap when there is no user; for a logged-in user the listener is set
     * later by FuDeDataHttpListener.onFinish.
     */
    private void initFuDeTitle() {
        if (AccountManager.getInstance().getUser() == null) {
            if (mGongdezhiBg != null) {
                mGongdezhiBg.setOnClickListener(fudeClickListener);
            }
        }
    }

    private void getData() {
    }

    /**
     * Shield mode reads the list from a separate location key; the key also names the cache entry
     * that pull-to-refresh clears.
     */
    private void getList() {
        if (ShieldManager.INSTANCE.isShield()) {
            location = "shield-qifu-tab";
        } else {
            location = "qifu-tab";
        }
        CeSuanManager.getInstance().requestList(getActivity(), location, new CeSuanListener() {
            @Override
            public void onSuccess(List<CeSuanEntity> list) {
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                // Ends the pull-to-refresh spinner as successful and marks that there is no more
                // data to load.
                swipeRefreshLayout.finishRefresh(true);
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                // The adapter's list is replaced wholesale by the new rows rather than merged with
                // the old ones.
                adapter.setNewData(list);
                AccountManager.getInstance().getUser();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        super.onScrollStateChanged(view, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                // A failed load ends the spinner as failed and shows the message from the list
                // manager as a toast.
                swipeRefreshLayout.finishRefresh(false);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Overwrites the stored score instead of adding to it, and does nothing while logged out.
     */
    public void setFuDeZhi(int fuDeZhiNum) {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        QifuPreferences.put(AlmanacApplication.getContext(), "gongdezhi_number", fuDeZhiNum);
        setFuDeZhiForTextView();
    }

    /**
     * Reads the stored score, not mFudezhiNum; the null checks allow calls before initView has
     * found the views.
     */
    private void setFuDeZhi() {
        int fudeNum = getFuDeZhi();
        if (qifu_zhuye_btn_fude_fresh != null) {
            qifu_zhuye_btn_fude_fresh.setVisibility(View.GONE);
        }
        if (mFuDeZhi != null) {
            mFuDeZhi.setVisibility(View.VISIBLE);
            mFuDeZhi.setText(String.valueOf(fudeNum));
        }

    }

    /**
     * 从本地拿到储存的福德值
     *
     * @return
     */
    private int getFuDeZhi() {
        // The stored value is an Integer in preferences; 0 is returned when nothing has been
        // saved.
        return (Integer) QifuPreferences.get(AlmanacApplication.getContext(), "gongdezhi_number", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as visible from creation.
        setUserVisibleHint(true);
        enableTongji = 1;
        // The registerReceiver overload that takes flags exists from API 26, so older versions
        // register with the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, new IntentFilter("mmc.talvavan.login.action"));
        }
    }

    /**
     * Listens for the login action registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String pkg = intent.getStringExtra("talvavan_login_pkg");
            // Acts only when the broadcast names this app's own package, so login broadcasts meant
            // for other packages are ignored.
            if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                initLoginView();
                if ("lingji_xuwish_broadcast".equals(intent.getAction())) {
                    String makestrcast = intent.getStringExtra("makestrcast");
                    mMarQueeView.addBroadcast(makestrcast);
                }
            }
        }
    };

    @Override
    protected void onFragmentVisible() {
        isFragmentVisible = true;
        onVisible(true);
    }

    @Override
    protected void onFragmentInvisible() {
        isFragmentVisible = false;
        onVisible(false);
    }

    /**
     * Returns early unless the fragment is visible and its views exist; it then only clears the
     * pending isAddFude flag.
     */
    public void onVisible(boolean isVisible) {
        if (!isVisible) {
            return;
        }
        if (!isFragmentVisible) {
            return;
        }
        if (mFuDeZhi == null) {
            return;
        }
        if(isAddFude){
            isAddFude = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks login again, because the user may have logged in or out on another
        // screen.
        if (AccountManager.getInstance().isLogin()) {
            isGotoLogin = false;
            userId = AccountManager.getInstance().getUserId();
            setDataAfterLogin();
        } else if (!AccountManager.getInstance().isLogin()) {
            // While logged out the cached score and task count are zeroed and the login prompt
            // replaces the score area.
            FuDeManager.setCachedFuDe(0);
            FuDeManager.setCachedObtain(0);
            initFuDeTitle();
            initLoginView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The order matters: setData and getBroadcastData use the buttons and the marquee that
            // initView finds.
            init();
            initView(view);
            setData();
            getBroadcastData();
            // Registers this fragment with FuDeManager as an observer of score changes.
            FuDeManager.addObserver(this);
            // Shield mode hides the header block and the question frame and shows the single vIvKF
            // image in their place.
            if (ShieldManager.INSTANCE.isShield()) {
                vLlQFHeadParent.setVisibility(View.GONE);
                vFlQfQue.setVisibility(View.GONE);
                vIvKF.setVisibility(View.VISIBLE);
            } else {
                vLlQFHeadParent.setVisibility(View.VISIBLE);
                vFlQfQue.setVisibility(View.VISIBLE);
                vIvKF.setVisibility(View.GONE);
            }
            // The registration is keyed by class name and is removed with the same key in
            // onDestroyView.
            ShieldManager.INSTANCE.register(getClass().getName(), new ShieldListener() {
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ShieldManager.INSTANCE.unregister(getClass().getName());
    }

    public class ShowFoTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            mShowFoHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除监听
        if (mHandler != null) {
            // mHandler only exists after init, so a fragment destroyed before its view was built
            // skips this step.
            mHandler.removeCallbacks(mRunnable);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        // Pairs with the registration in onCreate; the activity is used for both calls.
        getActivity().unregisterReceiver(mReceiver);
        if (mChangeBroadCast != null) {
            BroadcastController.unregisterReceiver(getContext(), mChangeBroadCast);
        }
        // Cancels any pending requests filed under these four tags so their callbacks do not reach
        // a destroyed fragment.
        HttpManager.getInstance(getActivity()).cancelRequest("BroadcastData");
        HttpManager.getInstance(getActivity()).cancelRequest("GongDeData");
        HttpManager.getInstance(getActivity()).cancelRequest("PrayWishData");
        HttpManager.getInstance(getActivity()).cancelRequest("PeopleNumberData");

        if (mMarQueeView != null) {
            mMarQueeView.release();
        }

        if (mloginDia != null) {
            mloginDia.release();
        }
    }

    /**
     * Returns true only when this call actually showed the dialog; it returns false if the
     * activity is finishing, a user exists, or the dialog is already open.
     */
    private boolean isShouldShowLogin() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        if (AccountManager.getInstance().getUser() == null) {
            // The dialog is built and initialised once and then reused, while its callback is
            // replaced on every call.
            if (mloginDia == null) {
                mloginDia = new LoginDialog(getActivity());
                mloginDia.init();
            }
            mloginDia.setCallback(new LoginDialog.Callback() {
                @Override
                public void onLogin() {
                    // Reset in onResume once the login has succeeded.
                    isGotoLogin = true;
                    AlertUtils.onEvent("\u7948\u798f\u53f0_\u5f39\u7a97\u767b\u5f55\uff1av1024_tab_qifu_tc_denglu");
                }

                @Override
                public void onClose() {
                    AlertUtils.onEvent("\u7948\u798f\u53f0_\u5f39\u7a97\u767b\u5f55\uff1av1024_tab_qifu_tc_close");
                }
            });

            if (mloginDia != null && !mloginDia.isShowing()) {
                mloginDia.show();
                AlertUtils.onEvent("V550_qifu_denglutanchuang_click");
                return true;
            }
        }
        return false;
    }

    /**
     * Clears and hides the bar message, then refreshes the daily-task badge from the stored count.
     */
    public void updataRedAndDialog() {
        mBarText.setText("");
        mBarText.setVisibility(View.INVISIBLE);
        checkRedDot(getActivity());
    }

    private Timer mTimer;

    private void startFoYU() {
        mTimer = new Timer();
        ShowFoTimerTask task = new ShowFoTimerTask();
        mTimer.schedule(task, PERIOD, PERIOD);
    }

    /**
     * 处理计时器发来的消息
     */
    private Handler mShowFoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                guideUser(5);

            }
        }
    };

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_parywish_fragment, container, false);
    }

    @Override
    protected void onFindViews(View rootView) {

    }

    @Override
    protected void onBindContent() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Swaps the login tips and the score area by login state; the null checks let the receiver
     * call this before initView has found the views.
     */
    private void initLoginView(){
        if(!AccountManager.getInstance().isLogin()){
            if(login_layout_tips != null && mGongdezhiBg != null){
                login_layout_tips.setVisibility(View.VISIBLE);
                mGongdezhiBg.setVisibility(View.GONE);
                login_layout_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShouldShowLogin();
                    }
                });
            }
        }else{
            if(login_layout_tips != null && mGongdezhiBg != null){
                login_layout_tips.setVisibility(View.GONE);
                mGongdezhiBg.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Posted to the score view so it runs on the UI thread; the rank screen listener is attached
     * only when the stored score is zero or more.
     */
    private void setFuDeZhiForTextView() {
        mFuDeZhi.post(new Runnable() {
            @Override
            public void run() {
                int fuDeNum = getFuDeZhi();
                if (fuDeNum >= 0) {
                    mFuDeZhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtils.onEvent("V550_qifu_wodezongfudezhi_click");

                            RankIntroActivity.launchActivity(getActivity());
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the text carried by a wish broadcast to the marquee; intents with any other action are
     * ignored.
     */
    class ChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("lingji_xuwish_broadcast".equals(intent.getAction())) {
                String makestrcast = intent.getStringExtra("makestrcast");
                mMarQueeView.addBroadcast(makestrcast);
            }
        }
    }

    /**
     * Parses the broadcast feed and hands the marquee one plain string per item.
     */
    private HttpListener<String> BroadcastDataHttpListener = new HttpListener<String>() {
        @Override
        public void onSuccess(String response) {
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                if (object.optInt("status") == 1) {
                    Gson gson = new Gson();
                    Type mBaseDatasType = new TypeToken<List<BroadcastData>>() {
                    }.getType();
                    // The item list is read as a string from content.data and passed through
                    // JsonUtils.fromPayload before Gson parses it.
                    String data = object.optJSONObject("content").optString("data");

                    data = JsonUtils.fromPayload(data);
                    mBroadcastDatas = gson.fromJson(data, mBaseDatasType);
                    // Sized to the parsed list; two broadcast items produce a list of two content
                    // strings in the same order.
                    List<String> mBroadcastString = new ArrayList<>(mBroadcastDatas.size());
                    for (BroadcastData broadcastData : mBroadcastDatas) {
                        mBroadcastString.add(broadcastData.getContent());
                    }
                    mMarQueeView.setData(mBroadcastString);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(HttpResponse response) {

        }

        @Override
        public void onError(HttpError error) {

        }

        @Override
        public void onFinish() {

        }
    };

    private void setDataAfterLogin(){
        // Runs first so the login prompt and score area match the current state even when the
        // method then returns early.
        initLoginView();
        if(!AccountManager.getInstance().isLogin()) {
            return;
        }

        // The cached score and task count are zeroed before the new request, so no earlier
        // account's values remain cached.
        FuDeManager.setCachedFuDe(0);
        FuDeManager.setCachedObtain(0);

                // Shows a loading label in place of the number until FuDeDataHttpListener shows
                // the score or the retry state.
                qifu_zhuye_btn_fude_fresh.setText(getString(R.string.qifuzhuye_getting_data));
                qifu_zhuye_btn_fude_fresh.setVisibility(View.VISIBLE);
                mFuDeZhi.setVisibility(View.GONE);

            PrayApi.requestFuDe(AccountManager.getInstance().getUserId(), FuDeDataHttpListener);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updataRedAndDialog();
        }
    };
}
