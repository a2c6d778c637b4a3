/*
 * Shows the selected contact's monthly fortune result for one month. Every palace item after the
 * first stays hidden until that month is bought, or the user is a VIP viewing the current lunar
 * month. onCreate wires the views, reads the requested date from the intent extras, checks payment
 * and requests data through ElreVanDataApi. The request callback fills the header and restarts a
 * loader. When the loader finishes, one item is inflated per palace bean, and the first four score
 * bars are animated by a background thread that posts to the Handler. Pay dialogs, back navigation
 * and pay callbacks all share the paid check, and a successful purchase reruns initSplashDatas to
 * redraw the page.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import payment.PayController;
import pay.PayRecordHelper;
import payment.PayVersionManager;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.MonthPayGMDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.MonthPayDialog;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog;
import com.talvavan.elrevan.lib.system.ui.view.SmartScrollView;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;
import com.talvavan.elrevan.lib.system.utils.DateFormatUtil;
import com.talvavan.elrevan.lib.system.utils.OrderResultTracker;
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import callback.RequestCallback;
import elrevan.ElreVanDataApi;
import com.lzy.okgo.model.Response;
import payfail.PayFailCallback;
import statistics.StatConstants;
import mingpan.MingAdapter;
import vip.VipChecker;
import database.DatabaseHelperHolder;
import paylistener.PayCallback;
import user.UserManager;
import pay.PayStatistics;
import cache.ContactManager;

import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuYueYunChengBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuYueComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.DayFortuneDataInfo2;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds;
import oms.mmc.fortunetelling.independent.ziwei.view.FloatButtonTask;
import app.dialog.LoadingDialog;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.permissionshelper.PermissionsHelper;
import util2.StringUtils;

/**
 * 紫微斗数 用户月运
 */
public class ElrevanAnalysisMonthActivity extends ZiWeiBaseActionBarActivity implements LoaderManager.LoaderCallbacks<DayFortuneDataInfo2>, Handler.Callback, PayCallback, View.OnClickListener {
    /**
     * Extras keys written by getArguments(Calendar) and read back in initFinalDatas;
     * MONTHOFYEAR_KEY holds the zero-based Calendar.MONTH value.
     */
    static final String YEAR_KEY = "year";
    static final String MONTHOFYEAR_KEY = "monthOfYear";
    static final String DATA_CALENDAR = "calendar";
    static final String DAY_KEY = "day";
    private static final String TAG = "ElrevanAnalysisMonthActivity";
    /**
     * Created in initFinalDatas during onCreate, so it is bound to the main thread and
     * handleMessage runs there even though ProgressAnimThread posts from a worker thread.
     */
    private Handler mHandler;


    private MingPanLiuYueComponent mLiuYuePan;
    private DayFortuneDataInfo2 mDayForturneDataInfo;

    private MingPanLiuNianComponent liunian;
    private Calendar mCalendar;
    private SmartScrollView mSmartScrollView;


    /**
     * One slot per item index, filled by getItemView so updateView can later find each item's
     * progress bar and percentage text; only the first four slots are animated.
     */
    private ProgressViewCache[] mViewCache = new ProgressViewCache[10];


    private LoadingDialog mProgressDialog;
    private List<ElreVanLiuYueYunChengBean> mLiuYueYunCheng;
    /**
     * Default shared preferences, used only to look up the default contact record in onCreate.
     */
    private SharedPreferences mSP;
    private ContactWrapper mContactWrapper;
    private ElreVanDataBean mElreVanDataBean;
    private ElreVanLiuYueYunChengBean mElreVanLiuYueYunChengBean;
    private int mYear;
    private int mMonthofyear;

    int[] yunshiScoreArr = new int[4];
    private Lunar lunar;
    private Calendar nowDate;
    private ElrevanContact mContact;
    /**
     * Set by initSplashDatas from the paid check; decides whether items after the first are shown
     * and whether the paid-only scroll and analytics events fire.
     */
    private boolean isBuy;
    private Button mNextButton;

    private LinearLayout mContainer;
    private MonthPayGMDialog mMonthPayGMDialog;
    private LoadStateView mLoadStateView;
    private LinearLayout guideToLiunian;//点击查看流年

    private int mDay;
    FloatButtonTask mFolatBtnTask;
    private View mLayoutView;

    private MonthPayDialog mMonthPayDialog;
    private ElreVanPayTypeDialog mMonthPayGMDialogNew;
    /**
     * Opaque ARGB color applied to the value part of each right-hand text line in getItemView.
     */
    final int MINGGONG_RIGHT_TEXT_COLOR = 0xff7c57be;
    private PayVersionManager mPayVersionManager;
    PermissionsHelper mPermissionsUtils;
    private PayCancelRemidDialog mPayCancelDialog;
    private boolean isShowingPaidRecord = false;

    /**
     * Restarting loader id 0 drops any earlier result, so each successful data request rebuilds
     * the items from fresh data instead of reusing a cached loader result.
     */
    private void addAnalyseView() {
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Every locked area and pay button routes into onClick, which opens the pay dialog; called
     * only for an unpaid month.
     */
    private void addPayListener() {
        findViewById(R.id.pay_layout).setOnClickListener(this);
        findViewById(R.id.pay_btn_layout).setOnClickListener(this);
        findViewById(R.id.elrevan_pay_content_lock_bg).setOnClickListener(this);
        findViewById(R.id.elrevan_pay_shiye_lock_bg).setOnClickListener(this);
        findViewById(R.id.elrevan_pay_caiyun_lock_bg).setOnClickListener(this);

    }


    /**
     * Opens the purchase dialog for the currently selected contact; without a contact the page
     * cannot be priced, so it toasts and closes instead.
     */
    private void buyClick() {

        mContact = ContactManager.Companion.getInstance().getSelectedContact();
        if (mContact == null) {
            MessageToast.show(this, "请选择一个用户档案");
            finish();
            return;
        }
        // The application context decides the dialog style: if it implements VipChecker and
        // reports useGmPay, the new pay-type dialog is shown, otherwise (or when it is not a
        // VipChecker) the classic month dialog, both given nowDate.
        Context context = getActivity().getApplicationContext();
        if (context instanceof VipChecker) {
            if (((VipChecker) context).useGmPay()) {
                mMonthPayGMDialog.setCalendar(nowDate);
                mMonthPayGMDialogNew.showNow();
            } else {
                mMonthPayDialog.setCalendar(nowDate);
                mMonthPayDialog.show();
            }
        } else {
            mMonthPayDialog.setCalendar(nowDate);
            mMonthPayDialog.show();
        }
    }

    /**
     * Extras carrying only the "isGoDetail" flag; the flag is not read anywhere in this activity.
     */
    public static Bundle getArguments(boolean isGoDetail) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGoDetail", isGoDetail);
        return bundle;
    }

    /**
     * Packs the date both as separate fields and as the Calendar itself; initFinalDatas uses the
     * fields to set nowDate and keeps the Calendar for the new pay dialog.
     */
    public static Bundle getArguments(Calendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR_KEY, calendar.get(Calendar.YEAR));
        // Stored zero-based as Calendar keeps it, so for example a Calendar in March stores 2;
        // initData later adds one before converting to lunar.
        bundle.putInt(MONTHOFYEAR_KEY, calendar.get(Calendar.MONTH));
        bundle.putInt(DAY_KEY, calendar.get(Calendar.DAY_OF_MONTH));
        bundle.putSerializable(DATA_CALENDAR, calendar);
        return bundle;
    }

    /**
     * Binds one inflated item layout and attaches a MingAdapter for the chart at this index;
     * getItemView then fills the adapter with the bean data.
     */
    private ItemViewHolder getItemViewHolder(View view, final int index) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.mingPanView = view.findViewById(R.id.liunian_minggong);

        holder.rightText = view.findViewById(R.id.liunian_right_text);
        holder.yunshiText = view.findViewById(R.id.liuyue_content_yunshi);
        holder.yingxiangText = view.findViewById(R.id.liuyue_content_yingxiang);
        holder.progressNumText = view.findViewById(R.id.progress_num);
        holder.titleText = view.findViewById(R.id.yue_item_text);
        holder.detailContent1 = view.findViewById(R.id.liuyue_detail_content1);
        holder.detailContent2 = view.findViewById(R.id.liuyue_detail_content2);
        holder.progressBar = view.findViewById(R.id.yue_item_progressBar);
        holder.progressBar.setProgress(0);
        holder.yunshiPayBtn = view.findViewById(R.id.vPayLiuYueYunShiBtn);
        holder.goToPanBtn = view.findViewById(R.id.vGoToLiuYuePan);
        Resources resources = getResources();
        MingAdapter mingAdapter = new MingAdapter(getActivity(), null,
                holder.mingPanView, index, ElreVanRequestType.liuYueYunCheng);
        mingAdapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingAdapter.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mingAdapter.setMingGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        holder.mingPanView.setMingAdapter(mingAdapter);
        // Only the first item carries the chart button and, while the month is unpaid, a pay
        // button; every other item hides both, since those items are themselves hidden until
        // purchase.
        if (index == 0) {
            holder.goToPanBtn.setVisibility(View.VISIBLE);
            if (judgeIsPay()) {
                holder.yunshiPayBtn.setVisibility(View.GONE);
            } else {
                holder.yunshiPayBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.yunshiPayBtn.setVisibility(View.GONE);
            holder.goToPanBtn.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is gone, so it only matters on the first
        // item while it is visible.
        holder.yunshiPayBtn.setOnClickListener(view1 -> buyClick());

        holder.goToPanBtn.setOnClickListener((View view1) -> {
            Intent intent = new Intent(getActivity(), ElrevanPanMonthPanActivity.class);
            intent.putExtras(ElrevanPanMonthPanActivity.getArguments(false));
            // The chart page always opens on the current date, not on nowDate, so it can differ
            // from the month shown here when a different date was passed in.
            intent.putExtras(ElrevanPanMonthPanActivity.getArguments(Calendar.getInstance()));
            getActivity().startActivity(intent);
        });
        return holder;
    }

    /**
     * Looks up the month chart's star stored under "sihua" plus the given star's key; returns null
     * when the chart has none.
     */
    private Star getLiuyueSihuaStar(Star targetStar) {
        String key = "sihua" + targetStar.getStarKey();
        Star liuyueStar = mLiuYuePan.getStarByKey(key);
        if (liuyueStar != null) {
            return liuyueStar;
        }

        return null;
    }


    /**
     * Colors the whole text, from index 0 to its length, with one foreground span; used for the
     * value part of each right-hand line.
     */
    public static SpannableString getText(String text, int color) {
        SpannableString spanStr = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanStr.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }


    /**
     * Joins the names of stars whose brightness is 0 or 1, each followed by "星" and separated by
     * "、"; for stars A (0), B (2), C (1) the result is "A星、C星", and null when none match.
     */
    private String getXingdi(List<Star> stars) {
        String xingdiX = null;
        for (int i = 0; i < stars.size(); i++) {
            Star star = stars.get(i);
            int xingdi = star.getBrightness();
            if (xingdi == 0 || xingdi == 1) {
                if (xingdiX != null) {
                    xingdiX = xingdiX + "、" + star.getName() + "星";
                } else {
                    xingdiX = star.getName() + "星";
                }
            }
        }
        return xingdiX;
    }

    /**
     * Runs once in onCreate, before initSplashDatas, because it creates the Handler, the loading
     * dialog and nowDate that every later step uses.
     */
    private void initFinalDatas() {
        mHandler = new Handler(this);
        mProgressDialog = new LoadingDialog(getActivity());
        Bundle bundle = getIntent().getExtras();
        // Each field defaults to -1 when missing; nowDate is moved to the passed date only if all
        // three are present, otherwise it stays at the current moment.
        mYear = bundle.getInt(YEAR_KEY, -1);
        mMonthofyear = bundle.getInt(MONTHOFYEAR_KEY, -1);
        mCalendar = (Calendar) bundle.getSerializable(DATA_CALENDAR);
        mDay = bundle.getInt(DAY_KEY, -1);
        nowDate = Calendar.getInstance();
        // The time is pinned to 01:00:00 so the lunar conversion works from the passed day rather
        // than from the moment of opening.
        if (mYear != -1 && mMonthofyear != -1 && mDay != -1) {
            nowDate.set(mYear, mMonthofyear, mDay, 1, 0, 0);
        }
        lunar = LunarConverter.solarToLunar(nowDate);

        mLayoutView = this.findViewById(R.id.day_all_layout);
        mContainer = this.findViewById(R.id.liuyue_contain);
    }

    /**
     * Rebuilds the paid state and reloads the data for nowDate; called at startup and again after
     * a successful payment or any activity result, so it must be safe to repeat.
     */
    private void initSplashDatas() {
        lunar = LunarConverter.solarToLunar(nowDate);
        mYear = nowDate.get(Calendar.YEAR);
        mMonthofyear = nowDate.get(Calendar.MONTH);
        mDay = nowDate.get(Calendar.DAY_OF_MONTH);
        // The dialog stays up until updateProgressView dismisses it, or until the request fails or
        // returns no list.
        mProgressDialog.show();
        mContact = ContactManager.Companion.getInstance().getSelectedContact();
        if (mContact == null) {
            MessageToast.show(ElrevanAnalysisMonthActivity.this, "请选择一个用户档案");
            finish();
            return;
        }
        int lunarYear1 = lunar.getLunarYear();
        // Lunar month values above 12 are folded back by subtracting 12 before building the pay
        // key, so 14 becomes 2.
        int lunarMonth1 = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();
        // The lunar year is concatenated into the format pattern itself and only the month is
        // zero-padded, so a lunar month of 2 gives the year digits followed by "02".
        String lunar2Solar = String.format(lunarYear1 + "%02d", lunarMonth1);
        // A month counts as unlocked if a pay record exists for this contact and key, or if the
        // VIP rule in isVipUnlockMonth matches.
        if ((PayRecordHelper.getInstance().hasPayRecord(mContact, lunar2Solar)) || isVipUnlockMonth()) {
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
            isBuy = true;
            guideToLiunian.setVisibility(View.VISIBLE);
        } else {
            isBuy = false;
            findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
            guideToLiunian.setVisibility(View.GONE);
            addPayListener();
        }
        // Starts the request only after isBuy is known, because setupGongView reads isBuy when the
        // data arrives.
        initData();
    }

    /**
     * Called from the request's success path with the header date text; it needs mContact and
     * mElreVanLiuYueYunChengBean to be set already.
     */
    private void initTopView(String solarDateText) {
        TextView current_lunar2solor = findViewById(R.id.current_lunar2solor);
        TextView user_info = findViewById(R.id.user_info);
        TextView user_birthday = findViewById(R.id.user_birthday);
        TextView sample_text = findViewById(R.id.sample_text);
        sample_text.setVisibility(View.GONE);
        String userNam = mContact.getName();
        // A gender value of 1 shows the male label; any other value shows the female one.
        String gender = mContact.getGender() == 1 ? getString(R.string.elrevan_plug_male) : getString(R.string.elrevan_plug_famale);

        current_lunar2solor.setText(solarDateText);
        user_info.setText(userNam);
        user_birthday.setText(gender + "　" + mContact.getBirthdayString(getActivity()));
        // The loader starts only after mElreVanLiuYueYunChengBean is set, because onLoadFinished
        // builds the items from it.
        addAnalyseView();
        // For a paid month, reaching the bottom of the scroll view reports the order-result event.
        if (isBuy) {
            mSmartScrollView.setScanScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
                @Override
                public void onScrolledToBottom() {
                    OrderResultTracker.trackEvent("lyys_order_result");
                }

                @Override
                public void onScrolledToTop() {

                }
            });
        }
    }

    /**
     * Must run before initSplashDatas, which toggles guideToLiunian and reports load state through
     * mSmartScrollView.
     */
    private void initViews() {
        this.guideToLiunian = findViewById(R.id.yue_detail_guide_text);
        mSmartScrollView = findViewById(R.id.elrevan_day_content);
        mLoadStateView = findViewById(R.id.statuView);
        this.guideToLiunian.setOnClickListener(v -> {
            // The year page opens on the shown month's solar year, raised to the home screen's hot
            // year when it is earlier, so an earlier year never opens.
            int year = lunar.getSolarYear();
            if (year < ElreVanHomeActivity.Companion.getHotLiuYear()) {
                year = ElreVanHomeActivity.Companion.getHotLiuYear();
            }
            //埋点(流月-查看流年页)
            StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_LIUYUE_VIEW_LIUNIAN, StatConstants.LABEL_LIUYUE_VIEW_LIUNIAN);
            Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
            Bundle bundle = ElrevanPanYearActivity.getArguments(year, true);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Reports a statistics event each time the unpaid-or-paid page is scrolled to its bottom.
        mSmartScrollView.setScanScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                //埋点（流月滑动到底部布局时触发）
                StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_LIUYUE_SCROLL_BOTTOM, StatConstants.LABEL_LIUYUE_SCROLL_BOTTOM);
            }

            @Override
            public void onScrolledToTop() {

            }
        });
        // Every move event sends the slide statistic, so one drag can report it many times.
        mSmartScrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //埋点（流月界面滑动屏幕）
                StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_LIUYUE_SLIDE, StatConstants.LABEL_LIUYUE_SLIDE);
            }
            // Returning false leaves the touch unconsumed so the view still scrolls.
            return false;
        });
    }


    /**
     * VIP status unlocks only the month matching today's lunar year and month; both sides compare
     * raw lunar month values, without the above-12 folding used for the pay key.
     */
    private boolean isVipUnlockMonth(){
        Lunar entryLunar = LunarConverter.solarToLunar(Calendar.getInstance());
        int entryLunarYear = entryLunar.getLunarYear();//年
        int entryLunarMonth = entryLunar.getLunarMonth();//月
        int lunarYear = lunar.getLunarYear();
        int lunarMonth = lunar.getLunarMonth();
        // A null user info counts as not VIP.
        return UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isVip() && entryLunarYear == lunarYear && entryLunarMonth == lunarMonth;
    }

    /**
     * 判断是否已购买
     * true 已经购买
     * false 未购买
     */
    private boolean judgeIsPay() {
        // Also refreshes mContact from the contact manager as a side effect, then repeats the
        // pay-key check from initSplashDatas without updating isBuy.
        mContact = ContactManager.Companion.getInstance().getSelectedContact();
        int lunarYear1 = lunar.getLunarYear();
        int lunarMonth1 = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();
        String lunar2Solar = String.format(lunarYear1 + "%02d", lunarMonth1);
        return (PayRecordHelper.getInstance().hasPayRecord(mContact, lunar2Solar)) || isVipUnlockMonth();
    }

    /**
     * Requests the month's fortune data and, on success, hands the first result to initTopView,
     * which starts the loader that builds the items; it is also the retry action of the load-state
     * view.
     */
    public void initData() {
        // Status values as used here: 1 when the request starts, 4 when data arrives, 3 when the
        // list is missing and 2 on error.
        setLoadStatus(1);
        if (mContact == null) {
            getActivity().onBackPressed();
            return;
        }
        // The solar month is stored zero-based, so one is added before converting; month index 2
        // becomes solar month 3.
        Lunar lunar = LunarConverter.solarDateToLunar(mYear, mMonthofyear + 1, mDay);
        // Converts the lunar date back to solar, so the request date is derived from the lunar
        // date computed just above.
        Calendar calendar = LunarConverter.lunarToSolar(lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay());
        String birthday = mContact.getBirthday();
        // 去掉生日末尾四位
        String birthdayDate = birthday.substring(0, birthday.length() - 4);
        String gender = mContact.getGender() == 1 ? "male" : "female";
        String dateText = DateFormatUtil.formatRequestDate(calendar);
        ElreVanDataApi.Companion.getInstance().getDoushuRequest(mContact.getName(), birthdayDate, gender, 0, 1, dateText, "liuYueYunCheng", TAG)
                .execute(new RequestCallback<ElreVanDataBean>() {
                    @Override
                    public void onSuccess(Response<ElreVanDataBean> response) {
                        mElreVanDataBean = response.body();
                        mLiuYueYunCheng = mElreVanDataBean.getData().getLiuYueYunCheng();
                        if (mLiuYueYunCheng != null) {
                            setLoadStatus(4);
                            // Only the first entry of the returned list is used for the header and
                            // the items.
                            mElreVanLiuYueYunChengBean = mLiuYueYunCheng.get(0);
                            initTopView(mElreVanLiuYueYunChengBean.getTopView().getLunarMonth2SolarText());
                        } else {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            setLoadStatus(3);
                        }
                    }

                    @Override
                    public void onError(Response<ElreVanDataBean> response) {
                        super.onError(response);
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        setLoadStatus(2);
                    }

                    // A cached response goes through the same success path, so the page can render
                    // from the cache.
                    @Override
                    public void onCacheSuccess(Response<ElreVanDataBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * Does nothing before initViews has found the scroll view; the retry listener reruns initData.
     */
    private void setLoadStatus(int status) {
        if (mSmartScrollView != null) {
            LoadStateView.showState(mSmartScrollView, mLoadStateView, status, v -> initData());
        }
    }


    /**
     * Clears the container first so a reload after payment does not stack a second set of items,
     * then adds one item per palace bean and hides every item after the first while the month is
     * unpaid.
     */
    @SuppressWarnings("ConstantConditions")
    private void setupGongView(LinearLayout container) {
        container.removeAllViews();


        Resources resources = getResources();
        String[] gong_name_arr = resources.getStringArray(R.array.elrevan_plug_liuyue_gong_name);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<ElreVanLiuYueYunChengBean.GoogViewBean> mViewBeans = mElreVanLiuYueYunChengBean.getGoogView();
        for (int i = 0; i < mViewBeans.size(); i++) {
            ElreVanLiuYueYunChengBean.GoogViewBean bean = mViewBeans.get(i);
            View view = getItemView(inflater, resources, gong_name_arr, i, bean);
            if (i >= 1 && !isBuy) {
                view.setVisibility(View.GONE);
            }
            container.addView(view);
        }
    }

    /**
     * Inflates one item, points its chart adapter at the full data and this bean, writes title,
     * right-hand lines and detail texts, and registers the progress views in mViewCache under the
     * same index.
     */
    private View getItemView(LayoutInflater inflater, Resources resources, String[] gong_name_arr, final int index, ElreVanLiuYueYunChengBean.GoogViewBean bean) {
        View view = inflater.inflate(R.layout.elrevan_plug_liuyue_detail_item_layout, null);
        ItemViewHolder holder = getItemViewHolder(view, index);
        MingAdapter mingAdapter = ((MingAdapter) holder.mingPanView.getMingAdapter());
        mingAdapter.setElreVanDataBean(mElreVanDataBean);

        mingAdapter.setGoodViewBean(bean);
        mingAdapter.setGongIndex(index);
        mingAdapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingAdapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        mingAdapter.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingAdapter.setGongFocusBgColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingAdapter.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));

        holder.titleText.setText(bean.getTitle());

        // The bar stays invisible until updateProgressView shows it and starts the count-up.
        ProgressViewCache viewCache = new ProgressViewCache();
        holder.progressBar.setVisibility(View.INVISIBLE);
        viewCache.progressBar = holder.progressBar;
        viewCache.progressText = holder.progressNumText;
        mViewCache[index] = viewCache;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        List<ElreVanLiuYueYunChengBean.GoogViewBean.RightBean> rightBeans = bean.getRight();
        // Each right-hand entry becomes one line: its text, then its value in the highlight color,
        // then a newline.
        for (int i = 0; i < rightBeans.size(); i++) {
            ElreVanLiuYueYunChengBean.GoogViewBean.RightBean rightBean = rightBeans.get(i);

            String text = rightBean.getText();
            String value = rightBean.getValue();


            builder.append(text);
            builder.append(getText(value, MINGGONG_RIGHT_TEXT_COLOR));
            builder.append("\n");
        }
        holder.rightText.setText(builder);
        List<String> yunshiContents = bean.getYunShiContent();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        // Each detail block is made visible only when its list has entries, one entry per line;
        // otherwise it keeps the visibility set by the layout.
        if (yunshiContents != null && yunshiContents.size() > 0) {
            holder.detailContent1.setVisibility(View.VISIBLE);
            for (int i = 0; i < yunshiContents.size(); i++) {
                builder2.append(yunshiContents.get(i));
                builder2.append("\n");
            }
            holder.yunshiText.setText(builder2);
        }
        List<String> yingxiangs = bean.getGuanjianContent();
        SpannableStringBuilder builder3 = new SpannableStringBuilder();
        if (yingxiangs != null && yingxiangs.size() > 0) {
            holder.detailContent2.setVisibility(View.VISIBLE);
            for (int i = 0; i < yingxiangs.size(); i++) {
                builder3.append(yingxiangs.get(i));
                builder3.append("\n");
            }
            holder.yingxiangText.setText(builder3);
        }
        return view;
    }

    /**
     * Returns the last two characters of the star's name, or null for a null star or an empty
     * name.
     */
    protected String getHuaXingString(Star star) {
        if (star != null) {
            String name = star.getName();
            if (!StringUtils.isEmpty(name)) {
                return name.substring(name.length() - 2, name.length());
            }
        }
        return null;
    }

    /**
     * Forwards the result to the pay manager before reloading, so a purchase completed in another
     * screen is seen by the paid check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPayVersionManager.onActivityResult(requestCode, resultCode, data);
        initSplashDatas();
        // The result pair 1 and 1 closes this page after the reload has started.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Fixed map from item position to a palace number, for example 2 maps to 8; positions outside
     * 0 to 9 give -1.
     */
    public int getMingGongIndex(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 8;
            case 3:
                return 4;
            case 4:
                return 6;
            case 5:
                return 9;
            case 6:
                return 5;
            case 7:
                return 7;
            case 8:
                return 11;
            case 9:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Subtracts the mapped palace number from the month chart's palace index and passes the
     * difference to MingGongFactory.wrapIndex with 12; with a month index of 3 and position 2 the
     * difference is 3 - 8 = -5.
     */
    public int getMinggongIndex(MingPanLiuYueComponent liuyue, int index) {
        int minggong = getMingGongIndex(index);
        int liuyueGongIndex = liuyue.getMonthGongIndex();
        int liuyueGong = liuyueGongIndex - minggong;
        return MingGongFactory.wrapIndex(liuyueGong, 12);
    }

    /**
     * Builds a "、"-joined list of the sihua stars found in palace index of the month chart, each
     * formatted with one of three string templates chosen by type; returns null when no star has a
     * sihua entry.
     */
    public String getSihuaStar(int index, int type) {
        String result = null;
        // The template is chosen by type, and only 0, 1 and 2 have entries here; getSihuaStars
        // always passes 0.
        int[] sanfangsizheng = {R.string.elrevan_plug_liuyue_tonggong, R.string.elrevan_plug_liuyue_duizhao,
                R.string.elrevan_plug_liuyue_jiahui};
        for (Star targetStar : mLiuYuePan.getGong(index).getStars()) {
            Star mStar = getLiuyueSihuaStar(targetStar);
            if (mStar != null) {
                String mStarStr = mStar.getName() + getHuaXingString(mStar.getHuaStar());
                if (result != null) {
                    String tmp = getString(sanfangsizheng[type], mStarStr);
                    result += "、" + tmp;
                } else {
                    result = getString(sanfangsizheng[type], mStarStr);
                }
            }
        }
        return result;
    }

    public String getSihuaStars(int index) {
        return getSihuaStar(index, 0);
    }

    /**
     * Receives the count-up steps on the main thread: what holds the percentage and obj the item's
     * cached views.
     */
    @Override
    public boolean handleMessage(Message message) {
        ProgressViewCache viewCache = (ProgressViewCache) message.obj;
        viewCache.progressBar.setProgress(message.what);
        viewCache.progressText.setText(message.what + "%");
        return true;
    }

    /**
     * Counts one item's score up from 1 to the target, posting each step to mHandler so the views
     * change only on the main thread.
     */
    private class ProgressAnimThread extends Thread {
        private ProgressViewCache viewCache;
        private int targetProgress;

        public ProgressAnimThread(ProgressViewCache viewCache, int targetProgress) {
            this.viewCache = viewCache;
            this.targetProgress = targetProgress;
        }

        @Override
        public void run() {
            // A step is posted before the target check, so at least one message with value 1 goes
            // out even when the target is 0 or below.
            int progress = 0;
            // Stops once the activity is finishing, so no further steps are posted for a closing
            // page.
            while (!isFinishing()) {
                progress++;
                mHandler.obtainMessage(progress, viewCache).sendToTarget();
                // With a 30 ms pause between steps, a target of 80 posts 80 messages over about 79
                // × 30 = 2370 ms.
                if (progress >= targetProgress) {
                    break;
                } else {
                    try {
                        sleep(30);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * On an unpaid month, the first back press within the store's allowed window opens the pay
     * dialog and records the time instead of leaving; otherwise back works as usual.
     */
    @Override
    public void onBackPressedSupport() {
        if (!judgeIsPay()) {
            if (SelectedServiceStore.getInstance().shouldShowPayDialog()) {
                buyClick();
                SelectedServiceStore.getInstance().saveShowPayDialogTime(System.currentTimeMillis());
                return;
            }
            super.onBackPressedSupport();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // All five locked areas and pay buttons share one path: open the pay dialog, then report
        // the entry statistics.
        if (id == R.id.pay_layout || id == R.id.pay_btn_layout || id == R.id.elrevan_pay_content_lock_bg
                || id == R.id.elrevan_pay_shiye_lock_bg || id == R.id.elrevan_pay_caiyun_lock_bg) {
            //付费入口
            buyClick();
            //统计行为（流月_点击付费入口数）
            StatisticsManager.tracker.getInstance().onEvent(getActivity(), ElreVanPageIds.LIUYUE_PAY_ENTRY_EVENT, ElreVanPageIds.LIUYUE_PAY_ENTRY_LABEL);
            AnalyticsUtil.onEvent(this, "V540_all_months_luck_detail");
            StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_FUNCTION_ENTRY_CLICK, StatConstants.LABEL_LIUYUE_ENTRY_CLICK);
        }
    }

    /**
     * The call order matters: views first, then fixed data such as nowDate and the Handler, then
     * the paid check and request; the pay dialogs are built afterwards and are needed only once a
     * pay click happens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSP = PreferenceManager.getDefaultSharedPreferences(this);
        // Looks up the default contact record from the preferences; the page itself works from the
        // contact chosen in ContactManager.
        mContactWrapper = DatabaseHelperHolder.ContactDbManager.getInstance().getDefaultContact(mSP);
        getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getSupportActionBar().setElevation(0);

        setContentView(R.layout.elrevan_plug_liuyue_yuncheng_fragment);
        setBarTitle(R.string.elrevan_plug_pay_liuyue_dialog_shop_name);

        // The pay manager must exist before initSplashDatas and later activity results, which
        // forward to it.
        mPayVersionManager = (PayVersionManager) getVersionHelper().getHelper(getActivity(), "elrevan_pay_version_helper");
        mPayVersionManager.onCreate(savedInstanceState);
        mPayVersionManager.setPayCallback(this);
        initViews();
        initFinalDatas();
        initSplashDatas();
        mPermissionsUtils = new PermissionsHelper();
        mMonthPayDialog = new MonthPayDialog(this);
        mMonthPayDialog.setPayVersionManager(mPayVersionManager);
        final PayController controller = new PayController(this, new PayFailCallback() {
                    @Override
                    public void onFail() {

                    }
                }
                , new PayCallback() {
                    @Override
                    public void onPaySuccess(String orderNo) {
                        if (isFinishing()) return;
                        initSplashDatas();
                        PayStatistics.reportPaySuccess(getActivity());
                    }

                    @Override
                    public void onPayFailture() {

                    }

                    @Override
                    public void onPayCancel() {

                    }
                });
        this.mMonthPayGMDialog = new MonthPayGMDialog(this);
        this.mMonthPayGMDialog.setPayVersionManager(mPayVersionManager);
        this.mMonthPayGMDialog.setPayController(controller);
        //新版付费
        mMonthPayGMDialogNew = new ElreVanPayTypeDialog(this, "liuyue");
        mMonthPayGMDialogNew.setCalendar(mCalendar);
        mMonthPayGMDialogNew.setElreVanPayController(controller);

        // Uses mContact as set by initSplashDatas just above, so it is null when no contact was
        // selected and the page is already finishing.
        mFolatBtnTask = new FloatButtonTask(mContact, getActivity());
        mFolatBtnTask.execute("17_liuyue");

        // isBuy is already set by initSplashDatas, so the result-page event is reported for a
        // month that is already paid.
        if (isBuy) {
            AnalyticsUtil.onEventWithLabel(this, "lyys_order_result", "流月运势_结果页");
        }
//埋点（进入流月界面）
        StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_PAGE_ENTER, ElrevanAnalysisMonthActivity.class.getName());
    }

    /**
     * The chart is passed to the loader but the shown loader only builds a DayFortuneDataInfo2
     * from the context.
     */
    @NonNull
    @Override
    public Loader<DayFortuneDataInfo2> onCreateLoader(int i, Bundle bundle) {
        return new MonthDataLoader(getActivity(), mLiuYuePan);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    /**
     * Stops a still-running float-button task and releases the dialog, pay manager, scroll
     * listener and loader, so no callback touches views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mFolatBtnTask != null && mFolatBtnTask.getStatus() == AsyncTask.Status.RUNNING) {
            mFolatBtnTask.cancel(true);
        }
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mPayVersionManager != null) {
            mPayVersionManager.onDestroy();
        }
        mSmartScrollView.setScanScrollChangedListener(null);
        // Destroying loader 0 stops onLoadFinished from rebuilding items on a destroyed activity.
        getSupportLoaderManager().destroyLoader(0);
        // Uses the tag passed to requestElreVanData in initData.
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
    }

    /**
     * Keeps the loaded data, builds the items from the bean set by the request, and starts the
     * score animations, which also dismiss the loading dialog.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<DayFortuneDataInfo2> loader, DayFortuneDataInfo2 data) {
        mDayForturneDataInfo = data;
        setupGongView(mContainer);
        updateView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<DayFortuneDataInfo2> loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //埋点（流月界面返回键）
                StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_LIUYUE_BACK, StatConstants.LABEL_LIUYUE_BACK);
                // The toolbar home button follows the same rule as the back key: leave at once
                // when paid or when the store says not to show the dialog.
                if (judgeIsPay()) {
                    finish();
                    return true;
                } else if (!SelectedServiceStore.getInstance().shouldShowPayDialog()) {
                    finish();
                    return true;
                } else {
                    buyClick();
                    SelectedServiceStore.getInstance().saveShowPayDialogTime(System.currentTimeMillis());
                }
                // When the pay dialog was opened, control falls through to the superclass with the
                // home item instead of finishing.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A cancelled payment opens a reminder dialog that can reopen the pay dialog, and logs the
     * failure event.
     */
    @Override
    public void onPayCancel() {
        showPayCancelRemindDialog();
        AnalyticsUtil.onEvent(this, "V540_pay_month_luck_fail");
    }

    private void showPayCancelRemindDialog() {
        // The reminder fragment is built once and reused; its open button leads to
        // showMonthPayDialog.
        if (mPayCancelDialog == null) {
            mPayCancelDialog = new PayCancelRemidDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("keyRemindType", 0);
            mPayCancelDialog.setArguments(bundle);
            mPayCancelDialog.setOnClickOpenListener(new PayCancelRemidDialog.PayCancelListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOpen() {
                    showMonthPayDialog();
                }
            });
        }
        // Committing while allowing state loss lets the reminder appear even if the pay callback
        // arrives after the activity saved its state.
        getSupportFragmentManager().beginTransaction().add(mPayCancelDialog, mPayCancelDialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Sets nowDate on the GM dialog and then shows the new pay-type dialog, the same pair of steps
     * buyClick uses on the GM path.
     */
    private void showMonthPayDialog() {
        mMonthPayGMDialog.setCalendar(nowDate);
        mMonthPayGMDialogNew.showNow();
    }

    @Override
    public void onPayFailture() {
        AnalyticsUtil.onEvent(this, "V540_pay_month_luck_fail");
    }

    @Override
    public void onPaySuccess(String orderNo) {
        // Skips the reload when the page is already closing, since initSplashDatas would show a
        // dialog and start a request.
        if (isFinishing()) return;
        AnalyticsUtil.onEventWithLabel(this, "lyys_order_result", "流月运势_结果页");
        initSplashDatas();
        PayStatistics.reportPaySuccess(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Creates DayFortuneDataInfo2 off the main thread; its constructor argument, the chart, is not
     * kept.
     */
    private static class MonthDataLoader extends AsyncTaskLoader<DayFortuneDataInfo2> {
        private DayFortuneDataInfo2 dataInfo;

        public MonthDataLoader(Context context, MingPanLiuYueComponent pan) {
            super(context);
        }

        @Override
        public DayFortuneDataInfo2 loadInBackground() {
            dataInfo = new DayFortuneDataInfo2(getContext());
            return dataInfo;
        }

        /**
         * Forces a load on every start, so the result is rebuilt rather than reused from an
         * earlier load.
         */
        @Override
        protected void onStartLoading() {
            forceLoad();
        }
    }

    /**
     * Animates the first four items, reading each bean's total score as the target; mViewCache
     * must already hold those four entries from setupGongView.
     */
    private void updateView() {
        List<ElreVanLiuYueYunChengBean.GoogViewBean> googViewBeans = mElreVanLiuYueYunChengBean.getGoogView();
        for (int i = 0; i < 4; i++) {
            int totalScroce = googViewBeans.get(i).getTotalScore();
            updateProgressView(mViewCache[i], totalScroce);
        }
    }

    /**
     * Shows the bar and starts its own count-up thread; the loading dialog is dismissed here once
     * per call.
     */
    private void updateProgressView(ProgressViewCache viewCache, int targetProgress) {
        viewCache.progressBar.setVisibility(View.VISIBLE);
        ProgressAnimThread animThread = new ProgressAnimThread(viewCache, targetProgress);
        animThread.start();
        mProgressDialog.dismiss();
    }

    /**
     * Plain holder for one item's views, filled by getItemViewHolder.
     */
    class ItemViewHolder {
        MingPanView mingPanView;
        TextView rightText, yingxiangText, progressNumText, titleText, yunshiText, yunshiPayBtn, goToPanBtn;
        LinearLayout detailContent1, detailContent2;
        ProgressBar progressBar;
    }

    /**
     * The two views the count-up updates for one item, stored in mViewCache and sent as the
     * message object.
     */
    private class ProgressViewCache {
        ProgressBar progressBar;
        TextView progressText;
    }
}
