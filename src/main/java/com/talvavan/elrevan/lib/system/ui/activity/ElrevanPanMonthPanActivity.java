/*
 * Shows a monthly chart for the current contact and lets the user step through months, jump back
 * to the current one or pick a month from a paid-record list. onCreate resolves the contact and a
 * start date, then initData formats mMingPanDate as yyyyMMdd and requests the chart, tagged with
 * TAG. On success, initView binds the buttons, builds a fresh adapter for the MingPanView and
 * calls showLiuYue, which labels the lunar month and sets up the prev and next buttons.
 * mMingPanDate is the shared state that every navigation path changes before calling showLiuYue
 * and initData. isShowingPaidRecord decides which role the prev button takes.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;

import elrevan.ElreVanDataApi;
import com.lzy.okgo.model.Response;
import callback.RequestCallback;
import mingpan.MingGongAdapter;
import statistics.StatConstants;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.DateUtil;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.WindowTransitionManager;
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanStatKeys;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.fortunetelling.independent.ziwei.view.PaidRecordDialog;
import oms.mmc.fortunetelling.independent.ziwei.view.VHScrollView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.permissionshelper.PermissionsHelper;

/**
 * 流月排盘
 */
public class ElrevanPanMonthPanActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = ElrevanPanMonthPanActivity.class.getSimpleName();
    static final String YEAR_KEY = "year";
    static final String MONTHOFYEAR_KEY = "monthOfYear";
    static final String DAY_KEY = "day";
    /**
     * Set to true when a month is chosen from the paid-record dialog and reset by the back-to-now
     * action; setupPreButton reads it to choose between plain stepping and reopening the dialog.
     */
    private boolean isShowingPaidRecord = false;
    boolean isShareing = false;
    private VHScrollView mVHScrollView;
    private MingPanView mLiuRiPanView;
    private LoadStateView mLoadStateView;
    private View bottomLayout;
    private Button mYunChengButton;
    private Button mNextButton;
    private Button mPrevButton;

    private WindowTransitionManager windowTransitionManager;
    private View mContainer;
    /**
     * The listener reports gong index -1 for touches outside any palace cell, and only that case
     * toggles the action bar and the bottom button bar.
     */
    private MingGongAdapter.OnTouchGongListener mOnTouchGongListener = new MingGongAdapter.OnTouchGongListener() {

        @Override
        public void onTouchGong(int gongIndex) {
            if (gongIndex == -1) {
                toggleTopBarView();
            }
        }
    };
    private mingpan.ElreVanMingAdapter mAdapter;
    private MingPan mMingPan;
    private ElreVanDataBean mElreVanDataBean;
    /**
     * The month being shown. Every navigation path replaces this Calendar first, then calls
     * showLiuYue and initData, which both read it.
     */
    private Calendar mMingPanDate;
    private ElrevanContact mContact;

	@Override
	public boolean useFragment() {
		return true;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBarTitle(R.string.elrevan_plug_yueli_liuyue_paipan);
        requestAds(false);
        setContentView(R.layout.elrevan_plug_liuyue_fragment);

        mLiuRiPanView = findViewById(R.id.liuri_view);
        mLoadStateView = findViewById(R.id.statuView);
        // If no contact is selected, the screen shows a toast and closes before any view, request
        // or transition manager is set up.
        mContact = cache.ContactManager.Companion.getInstance().getCurrentContact();
        if (mContact == null) {
            MessageToast.show(this, "请选择一个用户档案");
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to year 2021, month index 1 and day 1; the month index is
        // zero-based, matching what getArguments(Calendar) writes.
        mYear = bundle.getInt(YEAR_KEY, 2021);
        mMonth = bundle.getInt(MONTHOFYEAR_KEY, 1);
        mDay = bundle.getInt(DAY_KEY, 1);
        // Starts from the current month, so only nonzero year and day extras override it.
        mMingPanDate = DateUtil.offsetMonth(0, null);
        if (mYear != 0 && mDay != 0) {
            // Calendar.set takes a zero-based month, so MONTHOFYEAR_KEY carries Calendar.MONTH as
            // written by getArguments(Calendar). A zero year or day extra keeps the
            // current month from DateUtil.offsetMonth(0, null).
            mMingPanDate.set(mYear, mMonth, mDay, 0, 0, 0);
        }

        // Created here because onRequestPermissionsResult forwards every result to it.
        mPermissionsUtils = new PermissionsHelper();

        // Must run after mMingPanDate is final, because initData derives the request date and the
        // year, month and day fields from it.
        initData();
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_PAGE_SHOW, ElrevanPanMonthPanActivity.class.getName());
        setupWindowAnimations();
        AnalyticsUtil.onEvent(this, "V540_month_luck_show");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests built in initData carry TAG, so this cancels any that are still pending.
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_BACK, StatConstants.LIUYUE_BACK_VALUE);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs the transition manager's refresh on every resume; the paid-record dialog's cancel
        // and item handlers also call refresh.
        windowTransitionManager.refresh();
    }

    private void setupWindowAnimations() {
        windowTransitionManager = new WindowTransitionManager(this);

        // Each listener removes itself on its first callback. The enter animation therefore
        // reveals the chart and the bottom bar once, and the return animation hides them once when
        // leaving.
        windowTransitionManager.setEnterTransitionListener(new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionEnd(android.transition.Transition transition) {
                transition.removeListener(this);
                windowTransitionManager.showView(mLiuRiPanView).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                windowTransitionManager.showView(bottomLayout);
            }

            @Override
            public void onTransitionCancel(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionPause(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionResume(android.transition.Transition transition) {
            }
        });
        windowTransitionManager.setReturnTransitionListener(new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(android.transition.Transition transition) {
                transition.removeListener(this);
                getSupportActionBar().hide();
                windowTransitionManager.hideView(mLiuRiPanView);
                windowTransitionManager.hideView(bottomLayout);
            }

            @Override
            public void onTransitionEnd(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionCancel(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionPause(android.transition.Transition transition) {
            }

            @Override
            public void onTransitionResume(android.transition.Transition transition) {
            }
        });
    }

    /**
     * Shared by onCreate and initData. onCreate stores the raw extras here, with a zero-based
     * month; initData overwrites them with the date's one-based values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Builds one request from the contact and mMingPanDate. The load state goes to 1 before
     * sending, 4 when the response holds monthly data (after initView), 3 when that part is null,
     * and 2 on error.
     */
    private void initData() {
        setLoadStatus(1);
        String birthday = mContact.getBirthday();
        // Drops the last four characters of the stored birthday before sending it; a birthday
        // shorter than four characters throws StringIndexOutOfBoundsException here.
        String bir = birthday.substring(0, birthday.length() - 4);

        String gender = mContact.getGender() == 1 ? "male" : "female";

        mYear = mMingPanDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month used in the request
        // date.
        mMonth = mMingPanDate.get(Calendar.MONTH) + 1;
        mDay = mMingPanDate.get(Calendar.DAY_OF_MONTH);
        // Pads month and day to two digits, so 5 March 2021 becomes "2021" + "03" + "05" =
        // "20210305".
        String mY = mMonth <= 9 ? "0" + mMonth : mMonth + "";
        String dayStr = mDay <= 9 ? "0" + mDay : mDay + "";
        String date = mYear + "" + mY + dayStr;

        ElreVanDataApi.Companion.getInstance().getDoushuRequest(mContact.getName(),
                        bir, gender, 0, -1, date, "liuYueMingPan", TAG)
                .execute(new RequestCallback<ElreVanDataBean>() {
                    @Override
                    public void onSuccess(Response<ElreVanDataBean> response) {
                        mElreVanDataBean = response.body();
                        if (mElreVanDataBean.getData().getLiuYueMingPan() != null) {
                            initView();
                            setLoadStatus(4);
                        } else {
                            setLoadStatus(3);
                        }
                    }

                    @Override
                    public void onError(Response<ElreVanDataBean> response) {
                        super.onError(response);
                        setLoadStatus(2);
                    }

                    @Override
                    public void onCacheSuccess(Response<ElreVanDataBean> response) {
                        // Cached responses take the same path as network ones, so a cached body
                        // also rebuilds the views.
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    private void setLoadStatus(int status) {
        // Passes the chart view and the state view to LoadStateView with the status code; the
        // retry click simply runs initData again with the current mMingPanDate.
        LoadStateView.applyState(mLiuRiPanView, mLoadStateView, status, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Runs after every successful load, not just the first. It looks the views up again and
     * replaces the adapter, so data from the previous month is never reused.
     */
    public void initView() {
        mVHScrollView = findViewById(R.id.liunian_vhscrollview);
        bottomLayout = findViewById(R.id.liuyue_bottom_layout);

        mYunChengButton = findViewById(R.id.tvDate);
        mPrevButton = findViewById(R.id.tvPrev);
        mNextButton = findViewById(R.id.tvNext);

        mYunChengButton.setOnClickListener(this);
        mPrevButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        mContainer = findViewById(R.id.liuri_container_layout);

        //排盘信息
        mLiuRiPanView.setTouchEnabled(true, true);
        mAdapter = new mingpan.ElreVanMingAdapter(getActivity(), mLiuRiPanView, mElreVanDataBean);
        mAdapter.setOnTouchGongListener(mOnTouchGongListener);

        Resources resources = getResources();
        mAdapter.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mAdapter.setShareLogoLight(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mAdapter.setShareLogoSmall(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mAdapter.setWatermarkLogo(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mAdapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mAdapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        mAdapter.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mAdapter.setGongFocusBgColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mAdapter.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mAdapter.setTitleBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        // The adapter must be fully styled before it is attached, since all the setters above
        // target this instance.
        mLiuRiPanView.setMingAdapter(mAdapter);
        mLiuRiPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {
            @Override
            public void onRestore() {
            }

            @Override
            public void onHappenScale() {
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_PAN_SCALE, "true");
            }
        });
        // 展示月数据，设置日期
        showLiuYue();
        // Opens the detail screen at once when the caller asked for it.
        if (getIntent().getBooleanExtra("isGoDetail", false)) {
            showDailyYunCheng();
        }
    }

    /**
     * Launches the monthly analysis screen for mMingPanDate with request code 1. It then clears
     * the isGoDetail extra, so the later initView calls made by each reload don't relaunch it.
     */
    private void showDailyYunCheng() {
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_YUNCHENG_DETAIL, StatConstants.LIUYUE_YUNCHENG_DETAIL_VALUE);
        Bundle args = ElrevanAnalysisMonthActivity.getArguments(getIntent().getBooleanExtra("isGoDetail", false));
        Intent intent = new Intent(this, ElrevanAnalysisMonthActivity.class);
        intent.putExtras(args);
        // Added after the isGoDetail bundle; the keys differ, so the target receives both the flag
        // and the year, month and day of mMingPanDate.
        Bundle liuyueYunchengArgs = ElrevanAnalysisMonthActivity.getArguments(mMingPanDate);
        intent.putExtras(liuyueYunchengArgs);
        startActivityForResult(intent, 1);
        getIntent().putExtra("isGoDetail", false);
    }

    /**
     * Builds the lunar "yyyyMM" key of the month after mMingPanDate and returns true when the
     * contact's paid-month list does not contain that key.
     */
    private boolean isPaidNext() {
        Calendar calendar = DateUtil.offsetMonth(1, mMingPanDate);
        Lunar lunar = LunarConverter.solarToLunar(calendar);
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();

        int monthInt = lunar.getLunarMonth();
        // Lunar month values above 12 are folded back by subtracting 12, so 14 becomes 2, and both
        // map to the same key.
        if (monthInt > 12) {
            monthInt = monthInt - 12;
        }
        // The year is concatenated into the format string, so year 2021 and month 3 give
        // "2021%02d", formatted as "202103".
        String key = String.format(year + "%02d", monthInt);
        boolean isPaid = !pay.PayRecordHelper.getInstance().getPaidMonths(mContact).contains(key);
        return isPaid;
    }

    /**
     * Same key scheme as isPaidNext, but for the month before mMingPanDate, and checked against a
     * list the caller has already fetched.
     */
    private boolean isPaidPre(List<String> records) {
        Calendar calendar = DateUtil.offsetMonth(-1, mMingPanDate);
        Lunar lunar = LunarConverter.solarToLunar(calendar);
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();

        int monthInt = lunar.getLunarMonth();
        if (monthInt > 12) {
            monthInt = monthInt - 12;
        }
        String key = String.format(year + "%02d", monthInt);
        boolean isPaid = !records.contains(key);
        return isPaid;
    }

    /**
     * Compares the lunar "yyyyMM" keys of today and of mMingPanDate as integers. For example,
     * 202105 > 202104 returns true, so a shown month earlier than the current lunar month counts
     * as past.
     */
    public boolean isPast() {
        Calendar now = Calendar.getInstance();
        Lunar lunarNow = LunarConverter.solarToLunar(now);
        int year = lunarNow.getLunarYear();
        int month = lunarNow.getLunarMonth();

        int monthInt = lunarNow.getLunarMonth();
        if (monthInt > 12) {
            monthInt = monthInt - 12;
        }
        String key = String.format(year + "%02d", monthInt);

        Lunar mlunar = LunarConverter.solarToLunar(mMingPanDate);
        int mYear = mlunar.getLunarYear();
        int mMonth = mlunar.getLunarMonth();

        // Applies the same above-12 folding as the key for today, so both sides use the same month
        // range.
        String mkey = String.format(mYear + "%02d", mMonth > 12 ? mMonth - 12 : mMonth);

        return Integer.valueOf(key) > Integer.valueOf(mkey);
    }

    PermissionsHelper mPermissionsUtils;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tvDate is the month label button; tapping it opens the analysis screen for the shown
        // month.
        if (id == R.id.tvDate) {
            AnalyticsUtil.onEvent(this, "lyys_order_result");
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), ElreVanStatKeys.P_LIUYUE_YUNCHENG, ElreVanStatKeys.V_LIUYUE_NOBUY);
            showDailyYunCheng();
        } else if (id == R.id.tvPrev) {
            // Steps one month back, relabels the buttons with the new date, then reloads the
            // chart.
            Calendar calendar = DateUtil.offsetMonth(-1, mMingPanDate);
            mMingPanDate = calendar;
            showLiuYue();
            initData();
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_PREV_MONTH, StatConstants.LIUYUE_PREV_MONTH_VALUE);
        } else if (id == R.id.tvNext) {

            Calendar calendar = DateUtil.offsetMonth(+1, mMingPanDate);
            mMingPanDate = calendar;
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LIUYUE_NEXT_MONTH, StatConstants.LIUYUE_NEXT_MONTH_VALUE);
            showLiuYue();
            initData();
        }

    }

    /**
     * Converts mMingPanDate to a lunar year and month for the label, folding months above 12 as
     * the key builders do. It then rebuilds both navigation buttons, prev first, so
     * setupNextButton can override prev visibility.
     */
    private void showLiuYue() {
        Lunar lunar = LunarConverter.solarToLunar(mMingPanDate);
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();
        int h = lunar.getLunarMonth();
        if (h > 12) {
            month = h - 12;
        }
        String yuncheng = getString(R.string.elrevan_plug_liuyue_yuncheng_, String.valueOf(year), String.valueOf(month));
        mYunChengButton.setText(yuncheng);
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), StatConstants.LiShi_HENGPING_LIUYUE_YUNCHENG_DATE, yuncheng);

        setupPreButton();
        setupNextButton();
    }


    private void setupNextButton() {
        Lunar mlunar = LunarConverter.solarToLunar(mMingPanDate);
        int mYear = mlunar.getLunarYear();
        int mMonth = mlunar.getLunarMonth();

        // Beyond lunar year 2048, next is hidden, the chart data is cleared and the back or next
        // handling below is skipped.
        if (mYear > 2048) { // 超出现阶段
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.INVISIBLE);
            mAdapter.setData(null);
            return;
        }
        if (mYear == 2048) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.INVISIBLE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
        }
        // When the following month's key is not in the paid list and the shown month is before the
        // current one, the next button becomes "back". It returns to the current month and leaves
        // paid-record mode.
        if (isPaidNext() && isPast()) {
            mNextButton.setText(R.string.elrevan_plug_back_button);
            mNextButton.setOnClickListener(view -> {
                isShowingPaidRecord = false;
                mMingPanDate = DateUtil.offsetMonth(0, null);
                showLiuYue();
                initData();
            });
        } else {
            mNextButton.setText(R.string.elrevan_plug_liuri_next_month);
            // Restores this activity as the listener, since an earlier pass may have replaced it
            // with the back lambda.
            mNextButton.setOnClickListener(this);
        }
    }

    /**
     * A shown month later than now always gets plain prev stepping. Otherwise, no paid records
     * hide the button. Outside paid-record mode the button opens the dialog. In paid-record mode
     * it opens the dialog if the previous month is not in the list, or steps back if it is.
     */
    private void setupPreButton() {
        Calendar nCal = Calendar.getInstance();
        Calendar mCal = mMingPanDate;
        // Compares exact instants, so any time of the current day that is later than now also
        // takes this branch.
        if (mCal.getTimeInMillis() > nCal.getTimeInMillis()) { // 未来
            mPrevButton.setText(R.string.elrevan_plug_liuri_prev_month);
            mPrevButton.setVisibility(View.VISIBLE);
            mPrevButton.setOnClickListener(this);
        } else {
            List<String> records = pay.PayRecordHelper.getInstance().getPaidMonths(mContact);

            if (records.isEmpty()) {
                mPrevButton.setVisibility(View.INVISIBLE);
            } else if (isShowingPaidRecord) {
                if (isPaidPre(records)) {
                    mPrevButton.setVisibility(View.VISIBLE);
                    mPrevButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
                    mPrevButton.setOnClickListener(new PaidRecordClickListener(records));
                } else {
                    mPrevButton.setText(R.string.elrevan_plug_liuri_prev_month);
                    mPrevButton.setVisibility(View.VISIBLE);
                    mPrevButton.setOnClickListener(this);
                }
            } else {
                mPrevButton.setVisibility(View.VISIBLE);
                mPrevButton.setText(R.string.elrevan_plug_liuri_paid_record_month);
                mPrevButton.setOnClickListener(new PaidRecordClickListener(records));
            }
        }
    }

    /**
     * Hides or shows the action bar and the bottom bar together, so they always change state as a
     * pair. Only hiding is logged.
     */
    private void toggleTopBarView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar.isShowing()) {
            StatisticsManager.Companion.getInstance().onSimpleEvent(getActivity(), StatConstants.LIUYUE_HIDE_TOP_BAR);
            actionBar.hide();
            windowTransitionManager.hideView(bottomLayout);
        } else {
            actionBar.show();
            windowTransitionManager.showView(bottomLayout);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the analysis screen; result code 1 from it closes this screen too.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Keeps the record list fetched in setupPreButton and opens a dialog built from it. Cancelling
     * the dialog only refreshes the window transition state.
     */
    private class PaidRecordClickListener implements View.OnClickListener {
        private List<String> paidRecords;

        public PaidRecordClickListener(List<String> records) {
            this.paidRecords = records;
        }

        @Override
        public void onClick(View v) {
            PaidRecordDialog dialog = new PaidRecordDialog(getActivity());
            dialog.setRecords(paidRecords);
            dialog.setOnRecordClickListener(new PaidRecordItemClickListener(dialog, paidRecords));
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    windowTransitionManager.refresh();
                }
            });
        }
    }

    /**
     * Maps a chosen dialog row back to a month and shows it, both in the analysis screen and in
     * this chart.
     */
    private class PaidRecordItemClickListener implements AdapterView.OnItemClickListener {
        PaidRecordDialog dialog;
        private List<String> paidRecords;

        public PaidRecordItemClickListener(PaidRecordDialog dialog, List<String> paidRecords) {
            this.dialog = dialog;
            this.paidRecords = paidRecords;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set before showLiuYue runs, so setupPreButton takes the paid-record branch for the
            // new month.
            isShowingPaidRecord = true;
            String date = paidRecords.get(position);
            // Records are read as "yyyyMM", so "202103" gives lunar year 2021 and month 3.
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);

            // Converts lunar day 19 of that month to a solar Calendar, then moves two months on
            // with DateUtil.offsetMonth; the result becomes the shown date.
            mMingPanDate = DateUtil.offsetMonth(2, LunarConverter.lunarToSolar(Integer.parseInt(year), Integer.parseInt(month), 19));
            // Uses the new mMingPanDate, so the analysis screen opens for the picked record before
            // this chart reloads.
            showDailyYunCheng();
            dialog.dismiss();

            showLiuYue();
            initData();

            windowTransitionManager.refresh();
        }
    }

    /**
     * Builds the extras that make initView open the analysis screen right after the first
     * successful load.
     */
    public static Bundle getArguments(boolean isGoDetail) {
        final Bundle args = new Bundle();
        args.putBoolean("isGoDetail", isGoDetail);
        return args;
    }


    /**
     * monthOfYear is passed to Calendar.set unchanged in onCreate, so it must be zero-based.
     */
    public static Bundle getArguments(int year, int monthOfYear, int day) {
        final Bundle args = new Bundle();
        args.putInt(YEAR_KEY, year);
        args.putInt(MONTHOFYEAR_KEY, monthOfYear);
        args.putInt(DAY_KEY, day);
        return args;
    }

    public static Bundle getArguments(Calendar calendar) {
        // Forwards the zero-based Calendar.MONTH, which matches what onCreate expects.
        return getArguments(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
