/*
 * Shows a daily chart for the current contact on a chosen date. onCreate resolves the date from
 * the launching extras and keeps it in mMingPanDate, initData requests chart data for that date,
 * and a successful response builds the chart adapter in initView. The prev and next buttons move
 * mMingPanDate by one day, and showLiuRi decides whether the new date is in range before
 * requesting again. mMingPanDate is the shared state that all of these read and change, and the
 * load state view offers a retry that runs initData again. Requests carry the class tag so that
 * onDestroy can cancel them.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;

import callback.RequestCallback;
import com.lzy.okgo.model.Response;
import statistics.StatConstants;
import elrevan.ElreVanDataApi;
import mingpan.GongTouchHelper;
import mingpan.MingAdapter;
import cache.ContactManager;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.SensorHelper;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.WindowTransitionManager;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.permissionshelper.PermissionsHelper;

public class ElrevanPanDailyActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = ElrevanPanDailyActivity.class.getSimpleName();
    PermissionsHelper mPermissionsUtils;
    static final String YEAR_KEY = "year";
    static final String MONTHOFYEAR_KEY = "monthOfYear";
    static final String DAY_KEY = "day";
    /**
     * Last year that can be stepped into. In showLiuRi a date in this year hides the next button,
     * and a date past it also skips loading.
     */
    private final int LAST_YEAR = 2048;
    private MingPanView mLiuRiPanView;
    private MingAdapter mAdapter;
    private Button mYunChengButton;
    private Button mPrevButton;
    private Button mNextButton;
    private int mYear;
    private int mMonthofyear;
    private int mDay;
    private LinearLayout mBottomView;
    /*
     * 流日的倒推时间
     * */
    private Calendar mMingPanDate;
    /**
     * 容器
     */
    private View mContainer;
    private LoadStateView mLoadStateView;
    private ElrevanContact mContact;
    private ElreVanDataBean mElreVanDataBean;
    private WindowTransitionManager windowTransitionManager;

    /**
     * Builds launch extras from a 1-based month, the form onCreate expects, since onCreate
     * subtracts one before setting the Calendar.
     */
    public static Bundle getArguments(int year, int monthOfYear, int day) {
        Bundle args = new Bundle();

        args.putInt(YEAR_KEY, year);
        args.putInt(MONTHOFYEAR_KEY, monthOfYear);
        args.putInt(DAY_KEY, day);
        return args;
    }

    public static Bundle getArguments(Calendar calendar) {
        Bundle args = new Bundle();

        args.putInt(YEAR_KEY, calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so March (2) is stored as 3 to match the other overload;
        // onCreate undoes the shift.
        args.putInt(MONTHOFYEAR_KEY, calendar.get(Calendar.MONTH) + 1);
        args.putInt(DAY_KEY, calendar.get(Calendar.DAY_OF_MONTH));
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_plug_yueli_liuri_paipan);
        requestAds(false);
        setContentView(R.layout.elrevan_plug_liuri_fragment);
        mLiuRiPanView = (MingPanView) findViewById(R.id.liuri_view);
        mLoadStateView = findViewById(R.id.statuView);

        Bundle bundle = getIntent().getExtras();
        mContact = ContactManager.Companion.getInstance().getCurrentContact();
        // Without a current contact there is no birth data to request with, so the screen closes
        // at once and none of the later setup runs.
        if (mContact == null) {
            MessageToast.show(this, "请选择一个用户档案");
            finish();
        } else {
            Calendar tempCalendar = Calendar.getInstance();
            // Each missing extra falls back to the matching part of today's date, so a launch with
            // no date shows today.
            mYear = bundle.getInt(YEAR_KEY, tempCalendar.get(Calendar.YEAR));
            mMonthofyear = bundle.getInt(MONTHOFYEAR_KEY, tempCalendar.get(Calendar.MONTH) + 1);
            mDay = bundle.getInt(DAY_KEY, tempCalendar.get(Calendar.DAY_OF_MONTH));
            //默认修改为早上1点
            tempCalendar.set(mYear, mMonthofyear - 1, mDay, 1, 0);
            // The same Calendar instance is kept and later moved in place by the prev and next
            // buttons, so its 1:00 time stays fixed across days.
            mMingPanDate = tempCalendar;
            mPermissionsUtils = new PermissionsHelper();
            initData();
            setupWindowAnimations();
            AnalyticsUtil.logEvent(this, "V540_day_luck_show");
            StatisticsManager.tracker.getInstance().track(this, StatConstants.PAGE_ENTER, ElrevanPanDailyActivity.class.getName());
            // The sensor is started on the main looper here and stopped in both onStop and
            // onDestroy; the listener set next does nothing with its values.
            SensorHelper.Companion.getInstance().start(Looper.getMainLooper());
            SensorHelper.Companion.getInstance().setListener(new SensorHelper.SensorListener() {
                @Override
                public void onValueChanged(double value) {

                }
            });
            StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.PAGE_ONCREATE, ElrevanPanDailyActivity.class.getName());
        }
    }

    /**
     * Sends one chart request for the date in mMingPanDate and maps its outcome onto load states:
     * 1 while loading, 2 on error, 3 when the response has no daily chart, and 4 once the chart is
     * shown.
     */
    private void initData() {
        // 加载中
        setLoadStatus(1);
        String mTempStringName;
        String mTempStringSex;
        String mTempStringDate;
        String mTempStringTime;
        int year = mMingPanDate.get(Calendar.YEAR);
        int monthOfyear = mMingPanDate.get(Calendar.MONTH) + 1;
        int day = mMingPanDate.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits, so the date string is always the year
        // followed by MMdd; for example 2024, 3, 5 gives 20240305.
        String monthOfYear2 = monthOfyear > 9 ? monthOfyear + "" : "0" + monthOfyear;
        String day2 = day > 9 ? day + "" : "0" + day;

        mTempStringName = mContact.getName();
        String birthday = mContact.getBirthday();
        // Drops the last four characters of the stored birthday, so a 12-character value keeps its
        // first 8. The string must hold at least four characters or substring throws.
        mTempStringTime = birthday.substring(0, birthday.length() - 4);
        // A gender code of 1 is sent as male; every other value, including 0, is sent as female.
        mTempStringSex = mContact.getGender() == 1 ? "male" : "female";
        mTempStringDate = (year + "") + monthOfYear2 + day2;

        // The request is tagged with the class name, and onDestroy passes the same TAG to
        // cancelByTag.
        final String requestTag = TAG;
        ElreVanDataApi.Companion.getInstance()
                .getDoushuRequest(mTempStringName, mTempStringTime, mTempStringSex, 0, -1, mTempStringDate,
                        "liuRiMingPan", requestTag)
                .execute(new RequestCallback<ElreVanDataBean>() {
                    @Override
                    public void onSuccess(Response<ElreVanDataBean> response) {
                        mElreVanDataBean = response.getBody();
                        // A body whose daily chart is null leaves the chart view as it is and
                        // shows the empty state instead of building the adapter.
                        if (mElreVanDataBean.getData().getLiuRiMingPan() == null) {
                            // 无数据
                            setLoadStatus(3);
                        } else {
                            // initView ends with showLiuRi(false), which only updates the buttons
                            // and never calls initData, so a successful load does not start
                            // another request.
                            initView();
                            // 加载完成
                            setLoadStatus(4);
                        }
                    }

                    @Override
                    public void onError(Response<ElreVanDataBean> response) {
                        super.onError(response);
                        // 加载失败
                        setLoadStatus(2);
                    }

                    @Override
                    public void onCacheSuccess(Response<ElreVanDataBean> response) {
                        super.onCacheSuccess(response);
                        // Cached responses go through the same path as network ones, so a cached
                        // body builds the chart the same way.
                        onSuccess(response);
                    }
                });
    }

    private void setLoadStatus(int loading) {
        // The lambda is the retry action for the state view; it runs initData again for whatever
        // date mMingPanDate holds at that moment.
        LoadStateView.setLoadState(mLiuRiPanView, mLoadStateView, loading, view -> {
            initData();
        });
    }

    private void setupWindowAnimations() {
        windowTransitionManager = new WindowTransitionManager(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        windowTransitionManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        windowTransitionManager.onResume();
    }

    /**
     * 展示流日运城业面
     */
    private void showDailyYunCheng() {
        Intent i = new Intent(this, ElrevanAnalysisDailyActivity.class);
        // Passes the date currently shown, after any prev or next steps, to the analysis screen.
        i.putExtras(ElrevanAnalysisDailyActivity.getArguments(mMingPanDate));
        StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.DAILY_YUN_CHENG_CLICK, StatConstants.DAILY_YUN_CHENG_VALUE);
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen as well when a child started with request code 1 returns result code
        // 1.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SensorHelper.Companion.getInstance().stop();
        // Cancels requests started in initData, which use this same TAG.
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.BACK_CLICK, StatConstants.BACK_VALUE);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionsUtils.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Only a touch on the centre area, reported as -1, does anything: it toggles the action bar
     * and the bottom buttons together. Touches on any other gong are ignored.
     */
    private GongTouchHelper.OnTouchGongListener mOnTouchGongListener = new GongTouchHelper.OnTouchGongListener() {
        @Override
        public void onTouchGong(int gong) {
            // -1 表示点击了命盘中间区域
            if (gong == -1) {
                toggleTopBarView();
            }
        }
    };

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Runs only after a successful load because it needs mElreVanDataBean. It wires the bottom
     * buttons and builds a new MingAdapter over the fetched data, with the chart drawables and
     * colours. It then sets the button label and limits through showLiuRi(false). Each reload
     * after prev or next runs it again and replaces the adapter.
     */
    public void initView() {
        mYunChengButton = (Button) findViewById(R.id.tvDate);
        mPrevButton = (Button) findViewById(R.id.tvPrev);
        mNextButton = (Button) findViewById(R.id.tvNext);
        mBottomView = findViewById(R.id.liuri_bottom_layout);
        mYunChengButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        mContainer = findViewById(R.id.liuri_container_layout);

        mLiuRiPanView.setDrawDefault(true, true);
        mAdapter = new MingAdapter(getActivity(), mLiuRiPanView, mElreVanDataBean);
        mAdapter.setOnTouchGongListener(mOnTouchGongListener);
        Resources r = this.getResources();
        mAdapter.setCenterBackground(r.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mAdapter.setLingjiShareLogo(r.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mAdapter.setShareLogoQianse(r.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mAdapter.setLingjiShareLogoSmall(r.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mAdapter.setWatermarkLogo(r.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mAdapter.setGongNameBgColor(r.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mAdapter.setGongLineColor(r.getColor(R.color.elrevan_plug_gong_line_color));
        mAdapter.setGongSanfangsizhengLineColor(r.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mAdapter.setGongBgFocusColor(r.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mAdapter.setGongSihuaBgColor(r.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mAdapter.setGongNameTextColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        mLiuRiPanView.setMingAdapter(mAdapter);
        mLiuRiPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {
            @Override
            public void onScaleStart() {

            }

            @Override
            public void onScaleEnd() {
                StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.SCALE_EVENT, "true");
            }
        });
        showLiuRi(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SensorHelper.Companion.getInstance().stop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvPrev) {
            // The shared Calendar is moved in place, so the step stays even when showLiuRi then
            // finds the date out of range and skips the reload.
            mMingPanDate.add(Calendar.DAY_OF_MONTH, -1);
            StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.PREV_CLICK, StatConstants.PREV_VALUE);
            showLiuRi(true);

        } else if (id == R.id.tvNext) {
            mMingPanDate.add(Calendar.DAY_OF_MONTH, +1);
            StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.NEXT_CLICK, StatConstants.NEXT_VALUE);
            showLiuRi(true);

        } else if (id == R.id.tvDate) {
            showDailyYunCheng();

        }
    }

    /**
     * Updates the date label, then applies two range checks before reloading. Past LAST_YEAR, or
     * before the contact's birth day, it clears the selected gong and returns without a request.
     * In LAST_YEAR itself next is hidden but loading still happens. refresh is false when called
     * from initView, which keeps the two methods from looping.
     */
    private void showLiuRi(boolean refresh) {
        Lunar l = LunarConverter.toLunar(mMingPanDate);
        // The label is built from the solar fields of the converted Lunar value, and one is added
        // to getSolarMonth before formatting; for example 2 is shown as 3.
        String s = l.getSolarYear()
                + "年"
                + getString(R.string.elrevan_plug_liuri_yuncheng,
                l.getSolarYear(),
                (l.getSolarMonth() + 1), l.getSolarDay());
        mYunChengButton.setText(s);
        StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.LIU_RI_DATE_SHOW, s);

        int year = mMingPanDate.get(Calendar.YEAR);
        if (year > LAST_YEAR) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.GONE);
            mAdapter.setSelectedGong(null);
            return;
        } else if (year == LAST_YEAR) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.GONE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
        }
        // An offset of 0 is the birth day itself: prev is hidden so no earlier day can be reached,
        // but the chart still loads.
        int dayOffset = getBirthDayOffset();
        if (dayOffset < 0) {
            mAdapter.setSelectedGong(null);
            mPrevButton.setVisibility(View.GONE);
            return;
        } else if (dayOffset == 0) {
            mPrevButton.setVisibility(View.GONE);
        } else {
            mPrevButton.setVisibility(View.VISIBLE);
        }

        if (refresh) {
            initData();
        }
    }

    /**
     * 获取命盘日期与生日相差的天数
     *
     * @return 相差天数，生日当天为0，早于生日为负数
     */
    private int getBirthDayOffset() {
        long birthTime = mContact.getCalendar().getTimeInMillis();
        long time = mMingPanDate.getTimeInMillis();
        // Dividing by the milliseconds in a day turns each instant into a whole day count since
        // the epoch in UTC. The difference can therefore be off by one near local midnight.
        long dayOffset = time / (1000 * 60 * 60 * 24) - birthTime / (1000 * 60 * 60 * 24);
        // For a difference of -1, 0 or 1 the result is checked again by day of month. The same day
        // gives 0; otherwise the sign of the raw millisecond difference gives 1 or -1. For
        // example, a birth at 23:30 local time and the chart at 1:00 the next local day can share
        // one UTC day count, but their different days of month turn the result into 1.
        if (Math.abs(dayOffset) <= 1) {
            Calendar c = mContact.getCalendar();
            int day = c.get(Calendar.DAY_OF_MONTH);
            int day2 = mMingPanDate.get(Calendar.DAY_OF_MONTH);
            dayOffset = (day == day2) ? 0 : ((time - birthTime) > 0 ? 1 : -1);
        }
        return (int) dayOffset;
    }

    /**
     * 切换TopBar的隐藏和显示
     */
    private void toggleTopBarView() {
        // Hides the action bar and the bottom button row together, or shows both, depending on
        // whether the action bar is showing now. Only hiding is tracked.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar.isShowing()) {
            StatisticsManager.tracker.getInstance().track(getActivity(), StatConstants.TOP_BAR_HIDE_KEY, "true");
            actionBar.hide();
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            actionBar.show();
        }
    }
}
