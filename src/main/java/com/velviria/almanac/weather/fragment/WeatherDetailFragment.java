/*
 * Shows the weather detail page for one city inside a pager: the city is read from the arguments,
 * then current conditions, hourly and 15‑day forecasts, air quality, life suggestions, sunrise and
 * sunset, alarms and moon phases are each loaded through their own asynchronous call. Each
 * callback fills only its own section and swaps between content and a "no data" view, so one
 * failed load does not blank the others. The root view is inflated once and kept across view
 * recreation, and each onViewCreated binds the views again. A collapsing app bar fades a
 * background tint and reports its colour and title state to an optional parent
 * WeatherMainFragment. Loading starts on the first onResume (or mustLoad) and again on each
 * pull-to-refresh, which forces network fetches.
 */
package com.velviria.almanac.weather.fragment;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.api.BaseFragmentApi;
import com.velviria.almanac.base.bean.MoonFaceBean;
import com.velviria.almanac.base.view.ResizableImageView;
import com.velviria.almanac.base.view.pagerCard.view.PagerCardView;
import com.velviria.almanac.config.behavior.NewsFlingBehavior;
import com.velviria.almanac.expansion.ViewExt;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAlarm;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherLifeSuggestion;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSunsetSun;
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy;
import com.velviria.almanac.util.ListSortUtils;
import com.velviria.almanac.util.res.AnimationHelper;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.weather.R;
import com.velviria.almanac.weather.activity.WeatherDetailActivity;
import com.velviria.almanac.weather.bean.WeatherSuggestion;
import com.velviria.almanac.weather.util.WeatherCacheUtils;
import com.velviria.almanac.weather.util.WeatherUtils;
import com.velviria.almanac.weather.view.CustonHorizontalScrollView;
import com.velviria.almanac.weather.view.DayForecastView;
import com.velviria.almanac.weather.view.MoonFaceView;
import com.velviria.almanac.weather.view.SelfLinearLayout;
import com.velviria.almanac.weather.view.SunsetView;
import com.velviria.almanac.weather.view.WeatherLineChartView;
import com.velviria.almanac.weather.view.dialog.LifeNumDialog;
import com.velviria.almanac.weather.view.dialog.MoonFaceDialog;
import com.velviria.almanac.weather.vm.WeatherViewModel;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import analytics2.EventTracker;
import analytics2.TextConverter;

import oms.mmc.util.AppConfig;

import adapter.LifeSuggestionAdapter;
import app.weather2.WeatherApi;
import app.appbar.AppBarLayoutKt;
import callback.ResponseCallback;
import app.almanac.display.DateUtils;
import dialog.AirQualityDialog;
import dialog.WeatherAlarmDialog;
import app.util3.DensityUtils;
import error.ErrorInfo;
import format.WeatherDisplayUtils;
import app.weather.listener.AirNowListener;
import app.weather.listener.AlarmListener;
import app.weather.listener.DailyWeatherListener;
import app.weather.listener.HourlyWeatherListener;
import app.weather.listener.LifeSuggestionListener;
import app.weather.listener.NowWeatherListener;
import app.weather.listener.SunsetListener;
import locale.widget.LocaleHelper;
import weatherdata.WeatherDataManager;
import notification.NotificationUtils;
import com.lzy.okgo.model.Response;
import service.ServiceLocator;
import web.AppExitHelper;

/**
 * Description :
 * 日历-天气详情
 **/
public class WeatherDetailFragment extends Fragment implements View.OnClickListener, BaseFragmentApi {

    /**
     * Guards the one-time load in onResume: while false, the next onResume sets it to true and
     * calls loadData; it is never cleared in this class.
     */
    public boolean isFirst = false;
    /**
     * Set only in onCreate when the instance already holds both a root view and moon data, so the
     * argument parsing is skipped.
     */
    public boolean isLoad;
    /** 实况天气 */
    private WeatherNow mWeatherNow;
    /**
     * Six hex digits of the current weather colour, without '#' or alpha; initSvga replaces it per
     * weather code and the app bar listener prefixes a two-digit alpha to build the toolbar tint.
     */
    private String color = "0091d5";
    /**
     * Starts fully transparent; the offset listener rewrites it on every app bar move and the
     * parent fragment reads it through getStatusColor.
     */
    private int statusColor = Color.parseColor("#00000000");
    /**
     * True while the app bar is not fully collapsed; changeTitle keeps it as the inverse of the
     * news state and onResume passes it to the parent's onHiddenChanged.
     */
    private boolean isHiddenBackBtn = true;

    /** 城市实体 Fragment 自身传过来的*/
    public CityInfo mCityInfo;
    /** 所在页码 */
    public int PagerPos = -1;

    private static final String GUIDE_TAG = "weather_gudie_0";

    /**
     * Region code from LocaleHelper; the value 1 makes alarm texts and titles pass through
     * TextConverter before they are shown.
     */
    private int languageCode;
    /**
     * 24小时预报横向滚动
     */
    private CustonHorizontalScrollView scrollView24Hours;
    private HorizontalScrollView scrollView15Days;
    private LinearLayout alcMainContentLl;
    private static final String TAG = "WeatherDetailFragment";

    /**
     * Bundle key under which getArgument stores the pager position that onCreate reads back into
     * PagerPos (default -1).
     */
    private static final String POS = "Weather_pager_pos";

    /**
     * Kept on the fragment so onCreateView inflates only once and returns the same tree when the
     * view is recreated.
     */
    public ViewGroup rootLayout;
    /**
     * alcClothDEsc and alcClothDesc are two different views: setGuideData writes the dressing
     * brief into the first and the dressing details into the second.
     */
    private TextView alcWealtherNameTv, alcClothDEsc, alcClothDesc, alcMoodDescTv, alcMoonDescTvTwo,
            alcMoonDescTvThree, alcMoonDescTvFour, alcMoonDescTvFive, alcMoonDescTvSix,
            alcMoonDescTv, alcWeatherMoonDateTv, alcWeatherMoonDateTvTwo, alcWeatherMoonDateTvThree,
            alcWeatherMoonDateTvFour, alcWeatherMoonDateTvFive, alcWeatherMoonDownTv,
            alcWeatherMoonUpTv, alcWeatherTodayTempTv, alcWeatherTomorrowTempTv,
            alcWeatherTomorrowNameTv, alcWeatherTodayNameTv, alcWeatherSunDown,
            alcWeatherSunUp, alcCaishenTextTv;
    private ImageView alcWeatherTomorrowImg, alcWeatherTodayImg;
    private ResizableImageView alcWeatherBg;
    private SVGAImageView alcWeatherBgSvga;
    /**
     * getMoonFace fills these from moon entries 1 to 5, and alcWeatherMoonImgSix from entry 6 only
     * when the response has more than six entries.
     */
    private MoonFaceView alcWeatherMoonImg, alcWeatherMoonImgTwo, alcWeatherMoonImgThree,
            alcWeatherMoonImgFour, alcWeatherMoonImgFive, alcWeatherMoonImgSix;
    private SmartRefreshLayout alcWeatherPullRefresh;
    private ConstraintLayout alcWeatherParent;
    private PagerCardView alcWeatherTools;
    //广告容器
    private SelfLinearLayout mAdRoot, mBottomAdContainer;
    /** 天气文案*/
    private TextView temText, stateText, shiduTv, updateText, fengliTv, xianxing, nengjianduTv, qiYaTv, tiganTv, fengSuTv;
    private LinearLayout alcWeatherMoodBox, alcCalshenBox, xianxingll;
    private TextView alcCloth;
    /** 24小时预报 */
    private DayForecastView alcDayForecast;

    private ProgressBar mProgressBar15Days;

    /**
     * Holds the latest same-day alarm once showCaiShen runs; while non-null, refreshDate hides the
     * caishen box before reloading and the alarm label click can open the detail dialog.
     */
    private WeatherAlarm alert;
    /**
     * Set only when a moon response has at least six entries; both moon-text click branches return
     * early while it is null.
     */
    private MoonFaceBean moonFaceBean;

    /** 温度折线图*/
    private WeatherLineChartView weatherLineChartView;

    private SunsetView weatherSunView;

    private LinearLayout detailLayout;

    private View appToolbar, toolbar;

    /**
     * True while the app bar is scrolled to full collapse; onKeyDown then consumes the key and
     * scrolls back to the top.
     */
    private boolean isNewsState;
    private GridView guideGridView;
    private SVGAImageView alertWeatherCaishen;
    private TextView alcWeatherAlertTv;
    private SVGAParser parser;
    /**
     * Holds the value of the most recent checkMoonFaceName call; after getMoonFace it holds the
     * name for entry 5, and the click handlers recompute it from entry 0 before opening the
     * dialog.
     */
    private String moonName;
    public View xianxingline;

    //财神两张图片svg
    private SVGADrawable caiShengOne;
    private SVGADrawable caishenTwo;
    /**
     * Latest life-suggestion data, stored by setGuideData; the caishen click cycles through its
     * details.
     */
    private WeatherLifeSuggestion zhishu;

    /** 无数据提示 */
    private TextView mNodata24Hours, mNodata15Days, mNodataDetail;

    /**
     * 财神文字
     */
    private TextView caishenTalkText;
    /**
     * 财神图片
     */
    private ImageView caishenImage;
    /**
     * Replaced with a new instance each time the enter animation ends; it posts the delayed hide
     * of the alarm bubble.
     */
    private Handler handler;
    /**
     * isShowCaiShenTalk decides what the next caishen image click does with the bubble: the click
     * applies the current value, then flips it.
     */
    public boolean isShowCaiShenTalk, isUpdateData;

    /**
     * Reset to true on each onResume, so the 24-hour scroll event is logged at most once per
     * resume.
     */
    private boolean shouldRecordUmeng = true;

    /**
     * Activity 共享的 ViewModel
     */
    private WeatherViewModel viewModel;

    /**
     * 跟activity交互
     */
    public WeatherDetailActivity activity;
    /**
     * Once set, the 15-day touch listener returns at once; nothing here clears it, so that swipe
     * event is logged at most once per fragment instance.
     */
    private boolean umeng15DayFlag;
    private WeatherDataManager weatherDataManager;

    public boolean getIsHiddenBackBtn() {
        return isHiddenBackBtn;
    }

    public void setHiddenBackBtn(boolean hiddenBackBtn) {
        isHiddenBackBtn = hiddenBackBtn;
    }

    /**
     * Builds the arguments for a new page. The city key is the simple name of the runtime class
     * while getCiyt and onCreate read with CityInfo's simple name, so they match only when a plain
     * CityInfo (not a subclass) is passed; a null city throws here.
     */
    public static Bundle getArgument(CityInfo mCityInfo, int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(mCityInfo.getClass().getSimpleName(), mCityInfo);
        arguments.putInt(POS, position);
        return arguments;
    }

    /**
     * Reads the city straight from the arguments, so it does not see the suffix removal that
     * onCreate applies to mCityInfo.
     */
    public CityInfo getCiyt() {
        return (CityInfo) getArguments().getSerializable(CityInfo.class.getSimpleName());
    }

    /**
     * Lets a caller start loading once the view exists; unlike onResume it ignores and does not
     * set isFirst, so a later first onResume still loads again.
     */
    public void mustLoad() {
        if (rootLayout != null) {
            loadData();
        }
    }

    /**
     * A fresh instance reads the region, city, pager position and data manager; an instance that
     * already holds both a view and moon data skips that and only marks isLoad.
     */
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        if (rootLayout == null || moonFaceBean == null) {
            languageCode = LocaleHelper.resolveRegion(AlmanacApplication.application);
            mCityInfo = (CityInfo) getArguments().getSerializable(CityInfo.class.getSimpleName());
            PagerPos = getArguments().getInt(POS, -1);
            // Removes every "市" character from the city name; the cleaned name is what the
            // cache-time lookup and the traffic-restriction city check compare against.
            mCityInfo.city = mCityInfo.city.replace("市", "");
            weatherDataManager = WeatherDataManager.getInstance(AlmanacApplication.application);
        } else {
            isLoad = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call, with no parent, and later calls return the same tree,
        // so view state survives view recreation.
        if (rootLayout == null) {
            rootLayout = (ViewGroup) inflater.inflate(R.layout.alc_fragment_weather_details, null);
        }


        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new StringBuilder().append("WeatherDetailFragment[weather] onViewCreated :").append(mCityInfo.city)
                .append(" ---").append(PagerPos);

        // Binding runs on every onViewCreated, including for a reused root, so listeners and the
        // app bar offset listener are wired again each time.
        findViewById();

        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and registered again on the next onViewCreated.
        viewModel.getToolbarHeight().observe(getViewLifecycleOwner(), height -> {
            setToolbarHeight(height);
        });
    }

    /**
     * 绑定View并设置监听
     */
    private void findViewById() {

//      实况天气
        alcWeatherBg = (ResizableImageView) rootLayout.findViewById(R.id.alcWeatherBg);
        alcWeatherParent = (ConstraintLayout) rootLayout.findViewById(R.id.alcWeatherParent);
        alcWealtherNameTv = (TextView) rootLayout.findViewById(R.id.alcWealtherNameTv);
        alcWealtherNameTv = (TextView) rootLayout.findViewById(R.id.alcWealtherNameTv);
        alcBodyFeelTv = (TextView) rootLayout.findViewById(R.id.alcBodyFeelTv);
        alcWeatherAirQualityTv = (TextView) rootLayout.findViewById(R.id.alcWeatherAirQualityTv);
        alcWeatherAlertTv = (TextView) rootLayout.findViewById(R.id.alcWeatherAlertTv);
        alcWeatherTodayTempTv = (TextView) rootLayout.findViewById(R.id.alcWeatherTodayTempTv);
        alcWeatherTomorrowTempTv = (TextView) rootLayout.findViewById(R.id.alcWeatherTomorrowTempTv);
        alcWeatherTomorrowNameTv = (TextView) rootLayout.findViewById(R.id.alcWeatherTomorrowNameTv);
        alcWeatherTodayNameTv = (TextView) rootLayout.findViewById(R.id.alcWeatherTodayNameTv);
        alcWeatherTomorrowImg = (ImageView) rootLayout.findViewById(R.id.alcWeatherTomorrowImg);
        alcWeatherTodayImg = (ImageView) rootLayout.findViewById(R.id.alcWeatherTodayImg);
        alcMoonDescTvTwo = (TextView) rootLayout.findViewById(R.id.alcMoonDescTvTwo);
        alcMoonDescTvThree = (TextView) rootLayout.findViewById(R.id.alcMoonDescTvThree);
        alcMoonDescTvFour = (TextView) rootLayout.findViewById(R.id.alcMoonDescTvFour);
        alcMoonDescTvFive = (TextView) rootLayout.findViewById(R.id.alcMoonDescTvFive);
        alcMoonDescTvSix = (TextView) rootLayout.findViewById(R.id.alcMoonDescTvSix);
        alcClothDEsc = (TextView) rootLayout.findViewById(R.id.alcClothDEsc);
        alcMoodDescTv = (TextView) rootLayout.findViewById(R.id.alcMoodDescTv);
        alcWeatherMoonDateTv = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDateTv);
        alcWeatherMoonDateTvTwo = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDateTvTwo);
        alcWeatherMoonDateTvThree = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDateTvThree);
        alcWeatherMoonDateTvFour = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDateTvFour);
        alcWeatherMoonDateTvFive = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDateTvFive);
        alcWeatherMoonDownTv = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonDownTv);
        alcWeatherMoonUpTv = (TextView) rootLayout.findViewById(R.id.alcWeatherMoonUpTv);
        alertWeatherCaishen = (SVGAImageView) rootLayout.findViewById(R.id.alertWeatherCaishen);
        alcWeatherSunDown = (TextView) rootLayout.findViewById(R.id.alcWeatherSunDown);
        alcWeatherSunUp = (TextView) rootLayout.findViewById(R.id.alcWeatherSunUp);
        alcCaishenTextTv = (TextView) rootLayout.findViewById(R.id.alcCaishenTextTv);


        alcWeatherPullRefresh = (SmartRefreshLayout) rootLayout.findViewById(R.id.alcWeatherPullRefresh);
        // Only pull-down refresh is enabled; a pull calls refreshDate(true), forcing network loads
        // of every section.
        alcWeatherPullRefresh.setEnableRefresh(true);
        alcWeatherPullRefresh.setEnableLoadMore(false);
        alcWeatherPullRefresh.setOnRefreshListener(refreshLayout -> refreshDate(true));


        alcWeatherMoodBox = (LinearLayout) rootLayout.findViewById(R.id.alcWeatherMoodBox);
        // Clicks on the animated caishen go to onClick, which cycles through the suggestion hints.
        alertWeatherCaishen.setOnClickListener(this);

//        预报
        alcGuideLine = rootLayout.findViewById(R.id.alcGuideLine);
        alcCalshenBox = (LinearLayout) rootLayout.findViewById(R.id.alcCalshenBox);
        alcMainContentLl = (LinearLayout) rootLayout.findViewById(R.id.alcMainContentLl);
        alcWeatherHumidityTodayTv = (TextView) rootLayout.findViewById(R.id.alcWeatherHumidityTodayTv);
        alcWeatherHumidityTomorrowTv = (TextView) rootLayout.findViewById(R.id.alcWeatherHumidityTomorrowTv);
        alcCloth = (TextView) rootLayout.findViewById(R.id.alcCloth);
        alcClothDesc = (TextView) rootLayout.findViewById(R.id.alcClothDesc);

        // Clicking the alarm label opens the alarm dialog in onClick, but only once an alarm has
        // been stored.
        alcWeatherAlertTv.setOnClickListener(this);
        alcDayForecast = (DayForecastView) rootLayout.findViewById(R.id.alcDayForecast);

        mProgressBar15Days = (ProgressBar) rootLayout.findViewById(R.id.alc_weather_15days_progressBar);

        alcWeatherBgSvga = (SVGAImageView) rootLayout.findViewById(R.id.alcWeatherBgSvga);

//        广告位
        mAdRoot = (SelfLinearLayout) rootLayout.findViewById(R.id.alc_layout_weather_ad_gdt);
        mBottomAdContainer = (SelfLinearLayout) rootLayout.findViewById(R.id.alc_weather_bottom_ad_container);

        caishenTalkText = rootLayout.findViewById(R.id.alc_weahter_caishenTalkText);
        caishenImage = rootLayout.findViewById(R.id.alc_weather_caishenImage);


        /** 顶部整体布局，天气文案*/
        xianxingll = (LinearLayout) rootLayout.findViewById(R.id.alc_weather_top_xianxing_container);
        xianxingll.setOnClickListener(this);
        temText = (TextView) rootLayout.findViewById(R.id.alc_weather_tempText);
        stateText = (TextView) rootLayout.findViewById(R.id.alc_weather_stateText);
        shiduTv = (TextView) rootLayout.findViewById(R.id.alc_weather_top_shidu_tv);
        updateText = (TextView) rootLayout.findViewById(R.id.alc_weather_updateText);
        fengliTv = (TextView) rootLayout.findViewById(R.id.alc_weather_top_fengli_tv);

//        折线图最高最低气温
        alcMaxTempTv = (TextView) rootLayout.findViewById(R.id.alcMaxTempTv);
        alcMinTempTv = (TextView) rootLayout.findViewById(R.id.alcMinTempTv);
        alcMoonDescTv = (TextView) rootLayout.findViewById(R.id.alcMoonDescTv);
        alcWeatherMoonImg = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImg);
        alcWeatherMoonImgTwo = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImgTwo);
        alcWeatherMoonImgThree = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImgThree);
        alcWeatherMoonImgFour = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImgFour);
        alcWeatherMoonImgFive = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImgFive);
        alcWeatherMoonImgSix = (MoonFaceView) rootLayout.findViewById(R.id.alcWeatherMoonImgSix);
        alcMoodDescTv.setOnClickListener(this);
        alcMoonDescTv.setOnClickListener(this);
        xianxing = (TextView) rootLayout.findViewById(R.id.alc_weather_top_xianxing_tv);

        weatherLineChartView = rootLayout.findViewById(R.id.alc_weather_15_days_chartview);//15天预报
        guideGridView = rootLayout.findViewById(R.id.alc_weather_guideView);//生活指数
        guideGridView.setFocusable(false);

        //日出view
        weatherSunView = rootLayout.findViewById(R.id.alc_weather_richu_view);
        detailLayout = rootLayout.findViewById(R.id.alc_weather_detail_Horizontal);
        tiganTv = rootLayout.findViewById(R.id.alc_weather_detail_tigan_tv);
        nengjianduTv = rootLayout.findViewById(R.id.alc_weather_detail_nengjiandu_tv);
        fengSuTv = rootLayout.findViewById(R.id.alc_weather_detail_fengsu_tv);
        qiYaTv = rootLayout.findViewById(R.id.alc_weather_detail_qiya_tv);

        mNodata15Days = rootLayout.findViewById(R.id.alc_weather_15days_no_data);
        mNodata24Hours = rootLayout.findViewById(R.id.alc_weather_24_no_data);
        mNodataDetail = rootLayout.findViewById(R.id.alc_weather_detail_no_data);

        alcWeatherTools = rootLayout.findViewById(R.id.alcWeatherTools);
        // The tool card view is initialised right after it is found, before any data is loaded.
        alcWeatherTools.init();

        /** 限行分割线*/
        xianxingline = rootLayout.findViewById(R.id.alc_weather_top_xianxing_line);

        /** ToolBar，背景透明渐变*/
        coordinatorLayout = rootLayout.findViewById(R.id.coordinatorLayout);
        appbarLayout = (AppBarLayout) rootLayout.findViewById(R.id.appbarLayout);
        appToolbar =  rootLayout.findViewById(R.id.appToolbar);
        toolbar = rootLayout.findViewById(R.id.toolbar);
        // The previous listener is removed before a new one is built, so rebinding a reused root
        // does not stack listeners on the same AppBarLayout.
        appbarLayout.removeOnOffsetChangedListener(offsetListener);
        offsetListener = (layout, verticalOffset) -> {
            // Offset is turned into a 0 to 255 alpha relative to the header image height. Example:
            // offset -100 with height 400 gives 0.25 * 255 = 63.75, cast to 63, hex "3f", colour
            // "#3f0091d5"; offset 0 gives "0", padded to "00"; offsets past the height clamp to 1
            // and give "ff".
            int alpha = Math.abs(verticalOffset);
            // With a resize height of 0 and a nonzero offset the ratio is infinite and Math.min
            // clamps it to 1, so the tint is fully opaque.
            float v = (Math.min(1, (float) alpha * 1f / (alcWeatherBg.getResizeHeight() * 1.0f))) * 255;
            String s = Integer.toHexString((int) v);
            // Integer.toHexString drops leading zeros, so values 0 to 15 come back as one digit
            // and must be padded to keep the "#AARRGGBB" form.
            if (s.length() < 2) {
                s = "0" + s;
            }
            String colorStr = "#" + s + color;
            coordinatorLayout.setBackgroundColor(Color.parseColor(colorStr));
            // 滚动变化透明度
            if (weatherMainFragment != null) {
                // The parent fragment reads back this page's colour through getStatusColor, so it
                // is notified here on every offset change.
                weatherMainFragment.setStatusColor(WeatherDetailFragment.this);

            }
            statusColor = Color.parseColor("#" + s + color);
            // Collapsed when the scroll distance reaches the whole app bar height; that flag both
            // disables further app bar scrolling and switches the title state.
            boolean state = Math.abs(verticalOffset) >= layout.getHeight();
            final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.appbarLayout.getLayoutParams();
            final NewsFlingBehavior behavior = (NewsFlingBehavior) params.getBehavior();
            if (behavior != null) {
                // The cast assumes the app bar's behavior is a NewsFlingBehavior; when no behavior
                // is set the step is skipped.
                behavior.setScrollingEnable(!state, this.appbarLayout);
            }
            changeTitle(state);
        };
        appbarLayout.addOnOffsetChangedListener(offsetListener);
        // The header height depends on the coordinator's measured height, which is 0 before
        // layout, so the adjustment is deferred.
        waitForCoordinatorLayout();


        mNodata15Days.setOnClickListener(this);
        mNodata24Hours.setOnClickListener(this);
        mNodataDetail.setOnClickListener(this);

        scrollView15Days = rootLayout.findViewById(R.id.alc_weather_15_scrollvew);
        // Logs a 15-day swipe event once, on the first ACTION_HOVER_MOVE or ACTION_UP it receives;
        // it always returns false so the scroll view still handles the event.
        scrollView15Days.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (umeng15DayFlag) return false;
                if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                    umeng15DayFlag = true;
                    EventTracker.onWeatherClicked(AlmanacApplication.application, "15天天气滑动");
                }
                return false;
            }
        });

        scrollView24Hours =
                (CustonHorizontalScrollView) rootLayout.findViewById(R.id.alc_weather_24_scrollvew);
        // Each horizontal scroll hands the new left offset to the forecast view so it can redraw
        // in step, and logs one scroll event after each resume.
        scrollView24Hours.setOnScrollerChange(new CustonHorizontalScrollView.OnScrollerChangeListener() {

            @Override
            public void onScrollChanged(View v, int left, int top, int oldl, int oldt) {
                if (shouldRecordUmeng) {
                    MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_24小时预报_滑动");
                    shouldRecordUmeng = false;
                }
                alcDayForecast.setMoveX(left);
            }
        });

    }


    /**
     * 根据天气代码设置背景色、背景图和动画
     */
    private void initSvga(WeatherNow mWeatherNow) {
        int code = 0;
        try {
            code = Integer.parseInt(mWeatherNow.code);
        } catch (Exception e) {
        }
        // Codes "0" and "2" are matched on the raw string before the numeric ranges, so they take
        // this branch even when parsing failed.
        if (mWeatherNow.code.equals("0") || mWeatherNow.code.equals("2")) {
            code = 0;
            color = "0FB2FD";
        } else if (code == 1 || code == 3) {
            code = 1;
            color = "034697";
        } else if (code == 6 || code == 8) {
            code = 6;
            color = "1B5EB5";
        } else if (code >= 4 && code <= 9) {
            code = 4;
            color = "799CCA";
        } else if (code >= 11 && code <= 12) {
            code = 12;
            color = "1C293A";
        } else if ((code >= 13 && code <= 19) || code == 10) {
            code = 10;
            color = "557287";
        } else if (code >= 20 && code <= 25) {
            code = 20;
            color = "A8D1EF";
        } else if (code >= 26 && code <= 29) {
            code = 31;
            color = "CDB6A2";
        } else if (code >= 32 && code <= 36) {
            code = 32;
            color = "DB984A";
        } else if (code == 31) {
            code = 31;
            color = "CDB6A2";
        } else if (code == 30) {
            color = "437286";
        }

        // The page background uses the colour at full opacity, unlike the toolbar tint, which adds
        // an alpha prefix.
        alcWeatherParent.setBackgroundColor(Color.parseColor("#" + color));

        String svgaFileName = "wel_code_" + code + ".svga";
        String weatherBg = "wel_bg_code_" + code;
        // The background drawable is resolved by name at runtime, so each group number needs a
        // matching drawable in the package.
        int resId = getResources().getIdentifier(weatherBg, "drawable", getContext().getPackageName());
        Glide.with(getContext())
                .load(resId)
                .into(alcWeatherBg);

        SVGAParser.Companion companion = SVGAParser.Companion;
        // The shared SVGA parser is given a context before decoding; the three decodes below all
        // use this one parser.
        companion.shareParser().init(getContext());

        parser = companion.shareParser();
        // Decoding is asynchronous: the weather animation is installed and started only in
        // onComplete, and a failed decode just logs, leaving the previous animation in place.
        parser.decodeFromAssets(svgaFileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                AppConfig.log("日志","加载svga失败:");
            }

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                alcWeatherBgSvga.setImageDrawable(drawable);
                alcWeatherBgSvga.startAnimation();

            }
        }, null);


//        财神一
        parser.decodeFromAssets("svga_caishen.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                caiShengOne = new SVGADrawable(videoItem);
                alertWeatherCaishen.setImageDrawable(caiShengOne);
                alertWeatherCaishen.startAnimation();
            }
        }, null);
//        财神二
        parser.decodeFromAssets("svga_caishen_2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                caishenTwo = new SVGADrawable(videoItem);
            }
        }, null);
    }

    /**
     * Hides the whole life-suggestion block after a failed or empty suggestion load.
     */
    private void setGuidViewGone() {
        rootLayout.findViewById(R.id.alc_weather_guide_item).setVisibility(View.GONE);
    }

    /**
     * Null data hides the caishen box; otherwise it fills the dressing texts, sets the bubble to
     * the mood details (or the default string when mood is absent) and builds the suggestion grid,
     * then stores the data for the caishen cycle.
     */
    private void setGuideData(WeatherLifeSuggestion zhishu) {
        if (zhishu == null) {
            alcCalshenBox.setVisibility(View.GONE);
            return;
        }
        alcGuideLine.setVisibility(View.VISIBLE);

        if (zhishu.dressing != null) {
            alcClothDEsc.setText(zhishu.dressing.brief);
            alcClothDesc.setText(zhishu.dressing.details);
        }

        this.zhishu = zhishu;
        setCaishenText(getResources().getString(R.string.defaultZhishu));
        if (zhishu.mood == null) {
            setCaishenText(getResources().getString(R.string.defaultZhishu));
        } else {
            // setCaishenText hides the bubble when the mood details are null or empty, so the
            // default string stays only when mood itself is missing.
            setCaishenText(zhishu.mood.details);// 今日心情
        }


        //需要展示的一些数据
        List<WeatherSuggestion> suggestions = new ArrayList<>();
        if (zhishu.umbrella != null) {
            suggestions.add(new WeatherSuggestion(zhishu.umbrella.brief, zhishu.umbrella.details));
        }
        if (zhishu.flu != null) {
            suggestions.add(new WeatherSuggestion(zhishu.flu.brief, zhishu.flu.details));
        }
        if (zhishu.uv != null) {
            suggestions.add(new WeatherSuggestion(zhishu.uv.brief, zhishu.uv.details));
        }
        if (zhishu.airing != null) {
            suggestions.add(new WeatherSuggestion(zhishu.airing.brief, zhishu.airing.details));
        }
        if (zhishu.sport != null) {
            suggestions.add(new WeatherSuggestion(zhishu.sport.brief, zhishu.sport.details));
        }
        if (zhishu.fishing != null) {
            suggestions.add(new WeatherSuggestion(zhishu.fishing.brief, zhishu.fishing.details));
        }
        if (zhishu.makeup != null) {
            suggestions.add(new WeatherSuggestion(zhishu.makeup.brief, zhishu.makeup.details));
        }
        if (zhishu.car_washing != null) {
            suggestions.add(new WeatherSuggestion(zhishu.car_washing.brief, zhishu.car_washing.details));
        }


        LifeSuggestionAdapter adapter = new LifeSuggestionAdapter(getActivity(), suggestions);
        guideGridView.setAdapter(adapter);
        guideGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items of type 1 open their target URL in a web page; any other type logs the
                // title and opens a dialog with the details, image and title from the adapter.
                WeatherSuggestion item = adapter.getSuggestion(position);
                if (item == null) {
                    return;
                }
                if (item.getType() == 1) {
                    AppExitHelper.openWebUrl(getActivity(), item.getTargetUrl(), item.getBrief());
                } else {
                    // 点击统计
                    LifeNumDialog lifeNumDialog = new LifeNumDialog();
                    String details = adapter.getDetails(position);
                    String title = adapter.getTitle(position);
                    EventTracker.onWeatherClicked(AlmanacApplication.application, title);
                    // Empty details return before the dialog and before the switch below, so only
                    // the title event is logged for that item.
                    if (TextUtils.isEmpty(details)) {
                        return;
                    }
                    lifeNumDialog.setTitle(title);
                    lifeNumDialog.setMsg(details);
                    lifeNumDialog.setImg(adapter.getImage(position));
                    lifeNumDialog.show(getChildFragmentManager(), "");
                }
                // Events are keyed by grid position; positions follow the order of the non-null
                // suggestions built above, so they line up with these labels only when every
                // earlier suggestion was present.
                switch (position) {
                    case 0:
                        //带伞指数
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_带伞");
                        break;
                    case 1:
                        //感冒指数
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_感冒");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_紫外线");
                        break;
                    case 3:
                        //晾晒指数
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_晾晒");
                        break;
                    case 4:
                        //运动指数
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_运动");
                        break;
                    case 5:
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_钓鱼");
                        break;
                    case 6:
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_化妆");
                        break;
                    case 7:
                        MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_洗车");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Cycle position for caishen clicks; it is incremented before use, so clicks show hints 1 to 4
     * (umbrella, flu, uv, mood) and the fifth click resets it to 0 and hides the bubble.
     */
    int zhishuIndex = 0;

    /**
     * Resets the scroll-log flag, restarts both SVGA animations, runs the one-time first load, and
     * pushes this page's colour and back-button state to the parent fragment when one is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        shouldRecordUmeng = true;

        if (alcWeatherBgSvga != null && !alcWeatherBgSvga.isAnimating()) {
            alcWeatherBgSvga.startAnimation();
            alertWeatherCaishen.startAnimation();
        }

        // isFirst makes the automatic load happen only on the first resume; later loads come from
        // pull-to-refresh, the retry views or mustLoad.
        if (!isFirst) {
            isFirst = true;
            loadData();
        }
        if (weatherMainFragment != null) {
            weatherMainFragment.setStatusColor(this);
            weatherMainFragment.onHiddenChanged(isHiddenBackBtn);
        }
        alertWeatherCaishen.startAnimation();
        alcWeatherBgSvga.startAnimation();

    }

    /**
     * The app bar fling is stopped before the fragment pauses; both animations are paused only
     * when the background one is running.
     */
    @Override
    public void onPause() {
        AppBarLayoutKt.stopAppBarFling(appbarLayout);
        super.onPause();
        if (alcWeatherBgSvga != null && alcWeatherBgSvga.isAnimating()) {
            alcWeatherBgSvga.pauseAnimation();
            alertWeatherCaishen.pauseAnimation();
        }

    }


    /**
     * Changes the toolbar height in its existing layout params; it does nothing until the views
     * have been bound.
     */
    public void setToolbarHeight(int height) {
        if (toolbar != null) {
            toolbar.getLayoutParams().height = height;
        }
    }

    /****** 页面显示 ******/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The ViewModel is taken from the host activity's store so all pages share it; activity is set
     * only when the host is a WeatherDetailActivity and stays null otherwise.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new ViewModelProvider(requireActivity().getViewModelStore(),
                requireActivity().getDefaultViewModelProviderFactory()).get(WeatherViewModel.class);
        if (context instanceof WeatherDetailActivity) {
            this.activity = (WeatherDetailActivity) context;
        }

    }

    /******  点击事件 ******/
    @Override
    public void onClick(View v) {
        if (v == mNodata15Days) {
            setDayUI(true);
        } else if (v == mNodata24Hours) {
            setTopUIAndHourUI(true);
        } else if (v == mNodataDetail) {
            setDetail(true);
        } else if (v == xianxingll) {
            // 不处理
        } else if (v == alcMoonDescTv) {
            if (moonFaceBean == null) return;
            // The dialog opens only when an earlier moon load has set moonName; the name is then
            // recomputed from entry 0 so the dialog shows today's phase, not entry 5 left by
            // getMoonFace.
            if (moonName != null && !moonName.isEmpty()) {
                moonName = checkMoonFaceName(Float.parseFloat(moonFaceBean.getResults().get(0).getMoon().get(0).getPhase()),
                        Float.parseFloat(moonFaceBean.getResults().get(0).getMoon().get(0).getFraction()));
            } else {
                return;
            }

            MoonFaceDialog moonFaceDialog = new MoonFaceDialog();
            moonFaceDialog.setName(moonName);

            moonFaceDialog.show(getChildFragmentManager(), "");
        } else if (v == alcCaishenTextTv) {
            alcCaishenTextTv.setVisibility(View.INVISIBLE);
        } else if (v == alertWeatherCaishen) {
            //循环+
            MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_招财老爷_点击");
            zhishuIndex++;
            if (zhishu == null)
                return;
            if (zhishuIndex > 4) {
                zhishuIndex = 0;
                alcCaishenTextTv.setVisibility(View.INVISIBLE);
                return;
            }
            if (zhishuIndex == 0) {
                // The dressing entry is read without a null check, unlike the others.
                setCaishenText(zhishu.dressing.details);
            } else if (zhishuIndex == 1) {
                setCaishenText(zhishu.umbrella == null ? null : zhishu.umbrella.details);
            } else if (zhishuIndex == 2) {
                setCaishenText(zhishu.flu == null ? null : zhishu.flu.details);
            } else if (zhishuIndex == 3) {
                setCaishenText(zhishu.uv == null ? null : zhishu.uv.details);
            } else if (zhishuIndex == 4) {
                setCaishenText(zhishu.mood == null ? null : zhishu.mood.details);// 今日心情
            }

            // Which drawable plays depends on the bubble after setCaishenText: a non-empty hint
            // leaves it visible and the first animation plays; an empty hint hid it, so it is
            // forced visible again with its old text and the second animation plays.
            if (alcCaishenTextTv.getVisibility() == View.VISIBLE) {
                if (caiShengOne != null) {
                    alertWeatherCaishen.setImageDrawable(caiShengOne);
                    alertWeatherCaishen.startAnimation();
                }
            } else {
                alcCaishenTextTv.setVisibility(View.VISIBLE);

                if (caishenTwo != null) {
                    alertWeatherCaishen.setImageDrawable(caishenTwo);
                    alertWeatherCaishen.startAnimation();
                }
            }

        } else if (v == alcWeatherAlertTv) {
            if (alert != null) {
                WeatherAlarmDialog alarmDialog = new WeatherAlarmDialog(getActivity());
                // The dialog icon follows the current weather code and falls back to wel_code_0
                // before any current conditions have loaded; for region 1 the description goes
                // through TextConverter first.
                @StringRes int title = R.string.alc_weather_alarm_title;
                @DrawableRes int icon = R.mipmap.wel_code_0;
                if (mWeatherNow != null) {
                    icon = WeatherDisplayUtils.getWeatherIconFromString(AlmanacApplication.application, mWeatherNow.code);
                }
                String text = alert.description;
                if (languageCode == 1) {
                    text = TextConverter.convert(text);
                }
                alarmDialog.setAlarmInfo(icon, ResourceHelper.getString(title), text);
                alarmDialog.show();
                MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_月相_浏览");
            }
        } else if (v == alcMoodDescTv) {
            if (moonFaceBean == null) return;
            if (moonName != null && !moonName.isEmpty()) {
                moonName = checkMoonFaceName(Float.parseFloat(moonFaceBean.getResults().get(0).getMoon().get(0).getPhase()),
                        Float.parseFloat(moonFaceBean.getResults().get(0).getMoon().get(0).getFraction()));
            } else {
                return;
            }

            MoonFaceDialog moonFaceDialog = new MoonFaceDialog();
            moonFaceDialog.setName(moonName);
            moonFaceDialog.show(getChildFragmentManager(), "");
            MobclickAgent.onEvent(getContext(), "weather_clicked", "新天气主页各处点击统计_月相说明");
        }

    }

    /**
     * Null or empty text hides the bubble without changing its text; any other text makes it
     * visible and sets it.
     */
    public void
    setCaishenText(String text) {
        if (text == null || "".equals(text)) {
            alcCaishenTextTv.setVisibility(View.INVISIBLE);
            return;
        }
        alcCaishenTextTv.setVisibility(View.VISIBLE);
        alcCaishenTextTv.setText(text);
    }

    /**
     * The coordinator's height is 0 until layout, so the header resize runs in a callback after
     * the first layout pass.
     */
    private void waitForCoordinatorLayout() {
        ViewExt.runAfterLayout(coordinatorLayout, () -> {
            initNewsParams();
            return null;
        });
    }

    /**
     * 资讯调整头部高度
     */
    private void initNewsParams() {
        ViewGroup.LayoutParams params = appToolbar.getLayoutParams();
        params.height = coordinatorLayout.getHeight() - DensityUtils.dpToPx(50.0F);
        appToolbar.setLayoutParams(params);
    }


    /**
     * 资讯状态切换时更新标题栏
     */
    private void changeTitle(boolean flag) {
        isNewsState = flag;
        isHiddenBackBtn = !flag;
        if (weatherMainFragment != null) {
            weatherMainFragment.setToolbarStatus(!flag);
            weatherMainFragment.setWebFragment(this);
        }
    }

    public boolean isCurrentNews() {
        return isNewsState;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    /**
     * Any key code, not only back, is consumed while in news state, which scrolls back to the top;
     * otherwise, or with no view, the key passes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getView() == null) return false;
        if (isNewsState) {
            backToTop();
            return true;
        }
        return false;
    }

    /**
     * Scrolls the news list back through the home service, then expands the app bar, which leaves
     * news state through the offset listener.
     */
    public void backToTop() {
        if (appbarLayout == null)
            return;
        View childAt = coordinatorLayout.findViewById(R.id.newsParent);
        ServiceLocator.get().getHomeService().backToTop(childAt);
        appbarLayout.setExpanded(true);
    }

    /** 根据月相和亮度返回月相名称*/
    public String checkMoonFaceName(float phase, float fraction) {
        if (phase > 0.5) {
            if (fraction <= 0.025) {
                moonName = "新月";
            } else if (fraction > 0.025 && fraction <= 0.47) {
                moonName = "残月";
            } else if (fraction > 0.47 && fraction <= 0.52) {
                moonName = "下弦月";
            } else if (fraction > 0.52 && fraction <= 0.97) {
                moonName = "亏凸月";
            } else if (fraction > 0.97) {
                moonName = "满月";
            } else {
                new StringBuilder().append("其他：").append(fraction);
                return null;
            }
        } else {
            if (fraction <= 0.025) {
                moonName = "新月";
            } else if (fraction > 0.025 && fraction <= 0.47) {
                moonName = "娥眉月";
            } else if (fraction > 0.47 && fraction <= 0.52) {
                moonName = "上玄月";
            } else if (fraction > 0.52 && fraction <= 0.97) {
                moonName = "盈凸月";
            } else if (fraction > 0.97) {
                moonName = "满月";
            } else {
                new StringBuilder().append("其他：").append(fraction);
                return null;
            }
        }
        return moonName;
    }

    /**
     * 加载顶部实况
     */
    private void setTopUIAndHourUI(boolean isNetwork) {
        mNodata24Hours.setVisibility(View.GONE);
        //  实况和预览天气布局
        if (weatherDataManager == null) {
            weatherDataManager = WeatherDataManager.getInstance(AlmanacApplication.application);
        }
        weatherDataManager.loadNow(isNetwork, mCityInfo.getCitySign(), new NowWeatherListener() {
            @Override
            public void onError(ErrorInfo errorResult) {
                // A null argument makes setTodayWeather return at once, so the top area keeps
                // whatever it showed before the error.
                setTodayWeather(null);

                // When details are already showing, an error keeps them instead of swapping to the
                // no-data view.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                mNodataDetail.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNowLoaded(WeatherNowData.Results results) {
                try {
                    // The callback can arrive after the fragment is removed; without this check
                    // the resource lookups in the setters would fail.
                    if (!isAdded()) return;
                    if (results == null || results.now == null) {
                        mNodataDetail.setVisibility(View.VISIBLE);
                        detailLayout.setVisibility(View.GONE);
                        return;
                    }
                    mWeatherNow = results.now;
                    setTodayWeather(results.now);
                    mNodataDetail.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.VISIBLE);
                    // The detail cells are filled from the same current-conditions data that fills
                    // the top area.
                    setDetailRight(results.now);
                } catch (Exception e) {
                    AppConfig.log("日志",e.getLocalizedMessage());
                }
            }
        });
        weatherDataManager.loadHourly(isNetwork, mCityInfo.getCitySign(), new HourlyWeatherListener() {
            @Override
            public void onError(ErrorInfo errorResult) {
                // A null error and an already visible hourly list both keep the current content;
                // only other errors show the no-data view.
                if (errorResult == null) {
                    return;
                }
                if (scrollView24Hours.getVisibility() == View.VISIBLE) {
                    return;
                }

                set24Hours(null);
            }

            @Override
            public void onHourlyLoaded(List<WeatherHourly> hourlyData) {
                if (isDetached() || hourlyData == null) {
                    return;
                }
                set24Hours(hourlyData);
            }
        });

//      空气质量
        weatherDataManager.loadAirNow(isNetwork, mCityInfo.getCitySign(), new AirNowListener() {
            @Override
            public void onError(ErrorInfo errorResult) {
                if (isDetached()) {
                    return;
                }
                setAir(null);
            }

            @Override
            public void onAirNowLoaded(WeatherAirNowData.Results airNowData) {
                if (isDetached() || airNowData == null) {
                    setAir(null);
                    return;
                }
                setAir(airNowData);
            }
        });

        // The check is a substring search in a string resource holding the supported cities, so
        // the row is hidden unless the cleaned city name appears there; nothing here ever turns it
        // back on.
        if (!ResourceHelper.getString(R.string.alc_weather_xianxing_city).contains(mCityInfo.city)) {
            setXianxingEnable(false);
        }
    }

    private void setXianxingEnable(boolean enable) {
        xianxingll.setVisibility(enable ? View.VISIBLE : View.GONE);
        xianxingline.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Each empty value hides its cell and the separator before it, but the text is still written,
     * so a hidden cell can hold an empty formatted value.
     */
    private void setDetailRight(WeatherNow mWeatherNow) {
        if (TextUtils.isEmpty(mWeatherNow.feels_like)) {//体感
            rootLayout.findViewById(R.id.alc_weather_detail_yunliang_line).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.alc_weather_tigan_item_ll).setVisibility(View.GONE);
        }
        tiganTv.setText(WeatherDisplayUtils.withCelsius(mWeatherNow.feels_like));
        if (TextUtils.isEmpty(mWeatherNow.visibility)) {//能见度
            rootLayout.findViewById(R.id.alc_weather_detail_yunliang_line).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.alc_weather_detail_nengjiandu_ll).setVisibility(View.GONE);
        }
        nengjianduTv.setText(WeatherDisplayUtils.withKmh(mWeatherNow.visibility));
        if (TextUtils.isEmpty(mWeatherNow.wind_speed)) {//风速
            rootLayout.findViewById(R.id.alc_weather_fengsu_line).setVisibility(View.GONE);
            rootLayout.findViewById(R.id.alc_weather_fengsu_item_ll).setVisibility(View.GONE);
        }
        fengSuTv.setText(mWeatherNow.wind_speed + "km/h");
        qiYaTv.setText(WeatherDisplayUtils.withMb(mWeatherNow.pressure));

    }

    /**
     * 设置实况天气数据
     *
     * @param mNowWeather
     */
    private void setTodayWeather(WeatherNow mNowWeather) {
        if (mNowWeather == null) return;

        initSvga(mNowWeather);

        // The cache time is in milliseconds and divided by 1000 before formatting; a time of 0 or
        // less leaves the old update text.
        long UPDATE_TIME = WeatherCacheUtils.getCacheTime(AlmanacApplication.application, mCityInfo.city, WeatherUtils.CacheKey.weather_now.name());
        if (UPDATE_TIME > 0) {
            updateText.setText(DateUtils.describeTimeBefore(
                    AlmanacApplication.application,
                    UPDATE_TIME / 1000
            ));
        }
        Gson gson = new Gson();
        String windDirection = ResourceHelper.getFormattedString(
                R.string.alc_weather_top_fengxiang,
                mNowWeather.wind_direction,
                mNowWeather.wind_scale

        );

        // The Celsius suffix is shortened to a bare degree sign for the large temperature text.
        temText.setText(WeatherDisplayUtils.withCelsius(mNowWeather.temperature).replace("°C", "°"));
        alcWealtherNameTv.setText(mNowWeather.text);
        fengliTv.setText(windDirection);
        stateText.setText(mNowWeather.text);
        shiduTv.setText(WeatherDisplayUtils.withPercent(mNowWeather.humidity));
        // Example: feels_like "25", direction "东", scale "3", humidity "60" gives "体感25°C | 东风3级 |
        // 湿度:60%"; an empty feels_like drops the first part.
        String feels = TextUtils.isEmpty(mNowWeather.feels_like) ? "" : "体感" + mNowWeather.feels_like + "°C | ";
        alcBodyFeelTv.setText(feels + mNowWeather.wind_direction + "风" + mNowWeather.wind_scale + "级"
                + " | 湿度:" + mNowWeather.humidity + "%");
    }

    /**
     * 空气质量
     *
     * @param results
     */
    private void setAir(WeatherAirNowData.Results results) {
        if (results == null) {
            alcWeatherAirQualityTv.setVisibility(View.GONE);
            return;
        }
        WeatherAirNowData.Results.WeatherAir air = results.air;
        if (air == null) {
            alcWeatherAirQualityTv.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(results.air.city.aqi)) {
            alcWeatherAirQualityTv.setVisibility(View.GONE);
        } else {
            alcWeatherAirQualityTv.setVisibility(View.VISIBLE);
            // The AQI must be an integer string; Integer.valueOf throws on anything else.
            Integer zhishu = Integer.valueOf(results.air.city.aqi);

            alcWeatherAirQualityTv.setText("空气质量" + zhishu + " " + results.air.city.quality);
            // The click listener is set again on each load so the dialog always receives the
            // latest results.
            rootLayout.findViewById(R.id.alcWeatherAirQualityTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onWeatherClicked(AlmanacApplication.application, "空气质量");
                    AirQualityDialog mAirQualityDialog = new AirQualityDialog(getActivity(), results);
                    mAirQualityDialog.show();
                }
            });
        }

    }

    /**
     * Shows the progress bar and loads daily data. The chart takes the whole list, while the today
     * and tomorrow cards and the comparison with yesterday use entries 0 and 1.
     */
    private void setDayUI(boolean isNetwork) {
        mProgressBar15Days.setVisibility(View.VISIBLE);
        mNodata15Days.setVisibility(View.GONE);
        weatherDataManager.loadDaily(isNetwork, mCityInfo.getCitySign(),
                WeatherUtils.WeatherDisplayKeys.DAILY, new DailyWeatherListener() {
            @Override
            public void onError(ErrorInfo errorResult) {
                if (isDetached()) {
                    return;
                }
                setNodata15Days();
            }

            @Override
            public void onDailyLoaded(List<WeatherDaliy> daily, YesterdayDialy yesterdayDialy) {
                if (!isAdded()) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                if (daily == null) {
                    setNodata15Days();
                    return;
                }
                try {
                    mNodata15Days.setVisibility(View.GONE);
                    scrollView15Days.setVisibility(View.VISIBLE);
                    weatherLineChartView.setData(daily);
                    scrollView15Days.setVisibility(View.VISIBLE);
                    mProgressBar15Days.setVisibility(View.INVISIBLE);

                    // Lists of two or fewer entries stop after the chart; the today and tomorrow
                    // cards keep their previous values.
                    if (daily.size() == 0 || daily.size() <= 2) {
                        return;
                    }
                    alcWeatherTodayTempTv.setText(daily.get(0).low + "/" + daily.get(0).high + "°");
                    alcWeatherTomorrowNameTv.setText(daily.get(1).text_day);
                    // An empty day code shows the icon for code 0; a non-numeric code throws into
                    // the catch below.
                    int id_today = TextUtils.isEmpty(daily.get(0).code_day) ? 0 : Integer.parseInt(daily.get(0).code_day);
                    alcWeatherTodayImg.setImageResource(WeatherDisplayUtils.getWeatherIconRes(getContext(), id_today));
                    alcWeatherTomorrowTempTv.setText(daily.get(1).low + "/" + daily.get(1).high + "°");
                    int id_tomorrow = TextUtils.isEmpty(daily.get(1).code_day) ? 0 : Integer.parseInt(daily.get(1).code_day);
                    alcWeatherTomorrowImg.setImageResource(WeatherDisplayUtils.getWeatherIconRes(getContext(), id_tomorrow));
                    alcWeatherTodayNameTv.setText(daily.get(0).text_day);
                    if (daily.get(0).humidity.isEmpty()) {
                        alcWeatherHumidityTodayTv.setVisibility(View.INVISIBLE);
                    } else {
                        alcWeatherHumidityTodayTv.setVisibility(View.VISIBLE);
                    }
                    if (daily.get(1).humidity.isEmpty()) {
                        alcWeatherHumidityTomorrowTv.setVisibility(View.INVISIBLE);
                    } else {
                        alcWeatherHumidityTomorrowTv.setVisibility(View.VISIBLE);
                    }

                    alcWeatherHumidityTodayTv.setText("湿度" + daily.get(0).humidity + "%");
                    alcWeatherHumidityTomorrowTv.setText("湿度" + daily.get(1).humidity + "%");
                    if (yesterdayDialy == null) {
                        alcCloth.setText("今天气温為:" + daily.get(0).low + "℃~" + daily.get(0).high + "℃");
                    } else if (Float.parseFloat(daily.get(0).high) - Float.parseFloat(yesterdayDialy.high) > 0) {
                        float cha = Float.parseFloat(daily.get(0).high) - Float.parseFloat(yesterdayDialy.high);
                        alcCloth.setText("今天最高气温上升" + cha + "°C（昨天" + yesterdayDialy.low + "~" + yesterdayDialy.high + "°C）");
                    } else if (Float.parseFloat(daily.get(0).high) - Float.parseFloat(yesterdayDialy.high) < 0) {
                        float cha = Float.parseFloat(daily.get(0).high) - Float.parseFloat(yesterdayDialy.high);
                        alcCloth.setText("今天最高气温下降" + Math.abs(cha) + "°C（昨天" + yesterdayDialy.low + "~" + yesterdayDialy.high + "°C）");
                    } else if (Float.parseFloat(daily.get(0).high) - Float.parseFloat(yesterdayDialy.high) == 0) {
                        alcCloth.setText("今天最高气温与昨天一样（昨天" + yesterdayDialy.low + "~" + yesterdayDialy.high + "°C）");
                    }
                } catch (Exception e) {
                    setNodata15Days();
                }
            }
        });
    }

    /**
     * Once the 15-day chart is visible, a later failure only hides the progress bar and keeps the
     * chart; otherwise the no-data view replaces it.
     */
    private void setNodata15Days() {
        if (scrollView15Days.getVisibility() == View.VISIBLE) {
            // 已有15天数据时只隐藏进度条
            mProgressBar15Days.setVisibility(View.INVISIBLE);
            return;
        }
        mNodata15Days.setVisibility(View.VISIBLE);
        scrollView15Days.setVisibility(View.INVISIBLE);
        mProgressBar15Days.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads life suggestions; errors and null data hide the block, and setGuideData errors are
     * logged so a bad suggestion does not end the refresh.
     */
    private void setGuideUI(boolean isNetwork) {
        weatherDataManager.loadLifeSuggestion(isNetwork, mCityInfo.getCitySign(), new LifeSuggestionListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // The caishen box and guide line are hidden before the attachment check, so they
                // change even after the fragment is gone.
                alcCalshenBox.setVisibility(View.GONE);
                alcGuideLine.setVisibility(View.GONE);
                if (isDetached()) {
                    return;
                }
                setGuidViewGone();
            }

            @Override
            public void onSuggestionLoaded(WeatherLifeSuggestion suggestion) {
                if (isDetached()) {
                    return;
                }
                if (suggestion == null) {
                    setGuidViewGone();
                    return;
                }
                if (!isAdded()){
                    return;
                }
                try {
                    setGuideData(suggestion);
                }catch (Exception e){
                    AppConfig.log("日志",e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * Loads sunrise and sunset for the detail section; only the first list entry is read, so the
     * list must be non-empty.
     */
    private void setDetail(boolean isNetwork) {
        mNodataDetail.setVisibility(View.GONE);
        weatherDataManager.loadSunset(isNetwork, mCityInfo.getCitySign(), new SunsetListener() {
            @Override
            public void onError(ErrorInfo errorInfo){
                // An error keeps the detail layout when it is already visible, for example after
                // current conditions filled it.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                mNodataDetail.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSunsetLoaded(List<WeatherSunsetSun> sunset) {
                if (isDetached()) {
                    return;
                }
                if (!isAdded()){
                    return;
                }
                mNodataDetail.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                // 日出日落
                alcWeatherSunUp.setText(sunset.get(0).sunrise);
                alcWeatherSunDown.setText(sunset.get(0).sunset);
                // Each time string is prefixed with its date and a space so the sun view gets a
                // full date-time for both ends.
                weatherSunView.setSunTimes(sunset.get(0).date + " " + sunset.get(0).sunrise, sunset.get(0).date + " " + sunset.get(0).sunset);
            }
        });

    }

    /**
     * 设置分时数据
     *
     * @param weatherHourlies
     */
    private void set24Hours(List<WeatherHourly> weatherHourlies) {
        if (weatherHourlies == null || weatherHourlies.isEmpty()) {
            mNodata24Hours.setVisibility(View.VISIBLE);
            scrollView24Hours.setVisibility(View.INVISIBLE);
        } else {
            mNodata24Hours.setVisibility(View.GONE);
            scrollView24Hours.setVisibility(View.VISIBLE);
            // Only the first pager page marks the notification as read.
            if (PagerPos == 0) {
                NotificationUtils.markRead(getActivity());
            }
            List<WeatherHourly> mList = new ArrayList<>();
            mList.addAll(weatherHourlies);
            mList = ListSortUtils.sortByField(mList, "temperature");

            //HOUR 分时最高 最低温度
            alcMaxTempTv.setText(mList.get(mList.size() - 1).temperature + "°");
            alcMinTempTv.setText(mList.get(0).temperature + "°");
            alcDayForecast.setForecastData(weatherHourlies, weatherHourlies.get(0).time);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 加载数据
     */
    public void loadData() {
        isUpdateData = true;
        refreshDate(false);
    }

    /**
     * 刷新天气接口
     *
     * @param isNetwork
     */
    private void refreshDate(boolean isNetwork) {
        if (getActivity() == null || getActivity().isFinishing() || getContext() == null) return;


        // A stored alarm from an earlier load hides the caishen box and bubble until the new alarm
        // load decides what to show.
        if (alert != null) {
            alcCalshenBox.setVisibility(View.INVISIBLE);
            caishenTalkText.setVisibility(View.GONE);
        }

        setTopUIAndHourUI(isNetwork);

        showCaiShenUI(isNetwork);

        setDayUI(isNetwork);

        setGuideUI(isNetwork);

        setDetail(isNetwork);

        getMoonFace();
        

        alcWeatherPullRefresh.finishRefresh(true);
    }

    /**
     * Needs at least six moon entries: entry 0 gives the main phase name and rise and set times,
     * entries 1 to 5 the images, names and dates, and an optional entry 6 the sixth image. Smaller
     * responses change nothing, and any parse error is logged.
     */
    private void getMoonFace() {
        WeatherApi.getMoonFace(mCityInfo.getCitySign(), new ResponseCallback<MoonFaceBean>() {
            @Override
            public void onResponse(Response<MoonFaceBean> response) {
                if (!isAdded()){
                    return;
                }
                try {
                    MoonFaceBean mBean = response.getBody();
                    if (mBean != null && mBean.getResults() != null && mBean.getResults().get(0).getMoon() != null && mBean.getResults().get(0).getMoon().size() >= 6) {
                        moonFaceBean = mBean;
                        // A phase past 0.5 passes the fraction as is with true; otherwise it
                        // passes 1 - fraction with false. Example: phase 0.3, fraction 0.2 gives
                        // 0.8 and false.
                        if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(1).getPhase()) > 0.5) {
                            alcWeatherMoonImg.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(1).getFraction()), true);
                        } else {
                            alcWeatherMoonImg.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(1).getFraction()), false);
                        }
                        if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(2).getPhase()) > 0.5) {
                            alcWeatherMoonImgTwo.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(2).getFraction()), true);
                        } else {
                            alcWeatherMoonImgTwo.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(2).getFraction()), false);
                        }
                        if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(3).getPhase()) > 0.5) {
                            alcWeatherMoonImgThree.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(3).getFraction()), true);
                        } else {
                            alcWeatherMoonImgThree.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(3).getFraction()), false);
                        }
                        if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(4).getPhase()) > 0.5) {
                            alcWeatherMoonImgFour.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(4).getFraction()), true);
                        } else {
                            alcWeatherMoonImgFour.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(4).getFraction()), false);
                        }
                        if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(5).getPhase()) > 0.5) {
                            alcWeatherMoonImgFive.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(5).getFraction()), true);
                        } else {
                            alcWeatherMoonImgFive.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(5).getFraction()), false);
                        }
                        if (mBean.getResults().get(0).getMoon().size() > 6) {
                            if (Float.parseFloat(mBean.getResults().get(0).getMoon().get(6).getPhase()) > 0.5) {
                                alcWeatherMoonImgSix.setPhaseFraction(Float.parseFloat(mBean.getResults().get(0).getMoon().get(6).getFraction()), true);
                            } else {
                                alcWeatherMoonImgSix.setPhaseFraction(1 - Float.parseFloat(mBean.getResults().get(0).getMoon().get(6).getFraction()), false);
                            }
                        }

                        // Each call also overwrites moonName, so after these six lines the field
                        // holds the name for entry 5.
                        alcMoonDescTv.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(0).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(0).getFraction())));
                        alcMoonDescTvTwo.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(1).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(1).getFraction())));
                        alcMoonDescTvThree.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(2).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(2).getFraction())));
                        alcMoonDescTvFour.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(3).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(3).getFraction())));
                        alcMoonDescTvFive.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(4).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(4).getFraction())));
                        alcMoonDescTvSix.setText(checkMoonFaceName(Float.parseFloat(mBean.getResults().get(0).getMoon().get(5).getPhase()), Float.parseFloat(mBean.getResults().get(0).getMoon().get(5).getFraction())));

                        alcWeatherMoonUpTv.setText(mBean.getResults().get(0).getMoon().get(0).getRise());
                        alcWeatherMoonDownTv.setText(mBean.getResults().get(0).getMoon().get(0).getSet());

                        // Drops everything up to the first '-' and turns the remaining '-' into
                        // '.', so a "YYYY-MM-DD" date shows as "MM.DD".
                        alcWeatherMoonDateTv.setText(mBean.getResults().get(0).getMoon().get(1).getDate().substring(mBean.getResults().get(0).getMoon().get(1).getDate().indexOf("-") + 1).replaceAll("-", "."));
                        alcWeatherMoonDateTvTwo.setText(mBean.getResults().get(0).getMoon().get(2).getDate().substring(mBean.getResults().get(0).getMoon().get(2).getDate().indexOf("-") + 1).replaceAll("-", "."));
                        alcWeatherMoonDateTvThree.setText(mBean.getResults().get(0).getMoon().get(3).getDate().substring(mBean.getResults().get(0).getMoon().get(3).getDate().indexOf("-") + 1).replaceAll("-", "."));
                        alcWeatherMoonDateTvFour.setText(mBean.getResults().get(0).getMoon().get(4).getDate().substring(mBean.getResults().get(0).getMoon().get(4).getDate().indexOf("-") + 1).replaceAll("-", "."));
                        alcWeatherMoonDateTvFive.setText(mBean.getResults().get(0).getMoon().get(5).getDate().substring(mBean.getResults().get(0).getMoon().get(5).getDate().indexOf("-") + 1).replaceAll("-", "."));
                    }
                }catch (Exception e){
                    AppConfig.log("日志",e.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Hides the caishen image, then loads alarms. An empty list hides the box, an alarm not
     * published today shows the box without an alarm, and a same-day alarm shows the coloured
     * label and starts the caishen sequence.
     */
    private void showCaiShenUI(boolean isNetwork) {
        caishenImage.setVisibility(View.GONE);
        weatherDataManager.loadAlarms(isNetwork, mCityInfo.getCitySign(), new AlarmListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                alcCalshenBox.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAlarmsLoaded(List<WeatherAlarm> alarmData) {
                try {
                    if (isDetached()){
                        return;
                    }
                    if (alarmData.isEmpty() || alarmData.size() == 0) {
                        alcCalshenBox.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // Only the first alarm in the list is considered.
                    long mills = WeatherUtils.parseTimeMillis(alarmData.get(0).pub_date);

                    // 如果沒有當天的，不处理
                    if (!DateUtils.isSameDay(System.currentTimeMillis(), mills)) {
                        alcCalshenBox.setVisibility(View.VISIBLE);
                        return;
                    }

                    caishenTalkText.setVisibility(View.GONE);
                    alcWeatherAlertTv.setVisibility(View.VISIBLE);
                    alcWeatherAlertTv.setText(alarmData.get(0).type + alarmData.get(0).level + "预警");

                    // Four level strings each pick a rounded background; any other level keeps the
                    // label's previous background.
                    if (alarmData.get(0).level.equals("蓝色")) {
                        //蓝色预警
                        alcWeatherAlertTv.setBackgroundResource(R.drawable.corner_blue_5dp_shape);
                    } else if (alarmData.get(0).level.equals("橙色")) {
                        //橙色预警
                        alcWeatherAlertTv.setBackgroundResource(R.drawable.corner_orange_5dp_shape);
                    } else if (alarmData.get(0).level.equals("红色")) {
                        //红色预警
                        alcWeatherAlertTv.setBackgroundResource(R.drawable.corner_red_5dp_shape);
                    } else if (alarmData.get(0).level.equals("黄色")) {
                        // 黄色预警
                        alcWeatherAlertTv.setBackgroundResource(R.drawable.corner_yellow_5dp_shape);
                    }

                    showCaiShen(alarmData.get(0));
                }catch (Exception e){
                    AppConfig.log("日志",e.getLocalizedMessage());
                }

            }
        });
    }

    /**
     * Stores the alarm, then runs a timed sequence on the caishen image: a 4000 ms enter
     * animation, then the alarm title in the bubble, then 2000 ms later the bubble hides and a
     * 1500 ms exit animation ends with the image gone.
     */
    private void showCaiShen(WeatherAlarm weatherAlarm) {
        alert = weatherAlarm;
        long mills = WeatherUtils.parseTimeMillis(alert.pub_date);

        // 如果沒有當天的，不处理
        if (!DateUtils.isSameDay(System.currentTimeMillis(), mills)) {
            return;
        }

        caishenImage.setVisibility(View.VISIBLE);

        caishenImage.setOnClickListener(new View.OnClickListener() {
            //切换预警文字的显示
            @Override
            public void onClick(View v) {
                // The click applies the flag before flipping it, so consecutive clicks alternate
                // between showing and hiding the bubble.
                caishenTalkText.setVisibility(isShowCaiShenTalk ? View.VISIBLE : View.INVISIBLE);
                isShowCaiShenTalk = !isShowCaiShenTalk;
            }
        });

        caishenTalkText.setOnClickListener(new View.OnClickListener() {
            //点击弹出详细信息
            @Override
            public void onClick(View v) {
                // The bubble click opens the same alarm dialog as the label, using the alarm
                // captured when the sequence started, with TextConverter applied for region 1.
                WeatherAlarmDialog alarmDialog = new WeatherAlarmDialog(getActivity());
                @StringRes int title = R.string.alc_weather_alarm_title;
                @DrawableRes int icon = R.mipmap.wel_code_0;
                if (mWeatherNow != null) {
                    icon = WeatherDisplayUtils.getWeatherIconFromString(AlmanacApplication.application, mWeatherNow.code);
                }
                String text = weatherAlarm.description;
                if (languageCode == 1) {
                    text = TextConverter.convert(text);
                }
                alarmDialog.setAlarmInfo(icon, ResourceHelper.getString(title), text);
                alarmDialog.show();
            }
        });

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                caishenTalkText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowCaiShenTalk = true;
                caishenTalkText.setVisibility(View.VISIBLE);
                // The bubble shows the alarm title, while the dialogs show its description.
                String title = weatherAlarm.title;
                if (languageCode == 1) {
                    title = TextConverter.convert(title);
                }
                caishenTalkText.setText(title);

                // Created inside the animation callback on the main thread, so the posted hide
                // runs on the main thread after 2000 ms.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        caishenTalkText.setVisibility(View.INVISIBLE);
                        AnimationHelper.playExitAnimation(caishenImage, 1500, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
//                            unused
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                caishenImage.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
//                            unused
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
//                            unused
                            }
                        });
                    }
                }, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
//                            unused
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
//                            unused
            }
        };
        AnimationHelper.playEnterAnimation(caishenImage, 4000, listener);
    }

    /**
     * Until this is called, the status colour, title state and resume updates for the parent are
     * skipped.
     */
    public void setWeatherMainFragment(WeatherMainFragment weatherMainFragment) {
        this.weatherMainFragment = weatherMainFragment;
    }

    /**
     * ToolBar渐变透明度
     */
    private AppBarLayout appbarLayout;
    /**
     * Kept in a field so findViewById can remove the old listener before it adds a new one.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private View coordinatorLayout;
    /**
     * Optional parent that receives this page's colour, toolbar status and back-button state; null
     * while unset.
     */
    private WeatherMainFragment weatherMainFragment;
    private TextView alcWeatherAirQualityTv;
    private TextView alcBodyFeelTv;
    private TextView alcMaxTempTv, alcMinTempTv;
    private TextView alcWeatherHumidityTodayTv, alcWeatherHumidityTomorrowTv;
    private View alcGuideLine;

}
