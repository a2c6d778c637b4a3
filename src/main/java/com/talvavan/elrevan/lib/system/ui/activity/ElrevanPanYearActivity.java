/*
 * Shows the yearly chart for the currently selected contact, fetched from ElreVanDataApi for the
 * year held in mYear, and lets the user step between years with the prev/next buttons or the menu.
 * bindData reads the intent, loads the contact and the pay manager, starts the request and builds
 * the pay dialogs, in that order. initView builds the chart only after a load succeeds, so the
 * chart, buttons and adapter stay null until then. isPay ties the year to PayRecordHelper: a paid
 * year opens ElrevanAnalysisYearActivity, while an unpaid one shows a pay dialog or a plain label.
 * Pay results come back through the PayCallback methods.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import payment.PayController;
import pay.PayRecordHelper;
import payment.PayVersionManager;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeWithVipDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.MultiPayDialog;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import com.talvavan.elrevan.lib.system.ui.dialog.PayCancelRemidDialog;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore;

import cache.ContactManager;

import guide.PanYearGuide;

import hotyear.HotYearProvider;

import elrevan.ElreVanDataApi;
import mingpan.LiuNianPanAdapter;
import mingpan.MingPanAdapter;

import java.util.Calendar;
import java.util.List;

import paylistener.PayCallback;

import payfail.PayFailCallback;

import pay.PayStatistics;

import callback.RequestCallback;

import com.lzy.okgo.model.Response;

import statistics.StatConstants;

import yearconfig.YearConfig;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.WindowTransitionManager;
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView;
import oms.mmc.permissionshelper.PermissionsHelper;

/**
 * Implements PayCallback so that the PayVersionManager set up in bindData reports pay success,
 * failure and cancel back to this screen.
 */
public class ElrevanPanYearActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener, PayCallback {
    /**
     * Also sent as the last argument of the data request in initData.
     */
    private static final String TAG = "ElrevanPanYearActivity";
    /**
     * 用户档案页入口
     */
    public static final int USER_ENTRANCE = 2;
    /**
     * 命盘页入口
     */
    public static final int MINGPAN_ENTRANCE = 3;

    /**
     * 主页入口
     */
    public static final int MAIN_ENTRANCE = 1;

    private MingPanView mLiuNianPanView;
    private ElreVanPayTypeDialog mLiunianDialog;
    private LiuNianPanAdapter mAdapter;
    private View preYear;
    private View nextYear;
    private Button yunChengBtn;
    private PayCancelRemidDialog mPayCancelDialog;
    private PayVersionManager mPayVersionManager;
    private PanYearGuide panYearGuide;
    private View mContainer;
    /**
     * The year being shown. checkData and isPay read this field rather than a parameter, so every
     * caller must update it before calling showLiuNian.
     */
    private int mYear;
    /**
     * Entrance code from the intent, -1 when absent. It is one of the public entrance constants
     * when a caller supplies it, and statisticEntrance logs only values other than -1.
     */
    private int mEntrance;
    private ElrevanContact mContact;
    MultiPayDialog multiPayDialog;
    private ElreVanPayTypeWithVipDialog mMLiunianWithVipDialog;
    private PayController mElrevanPayController;
    private WindowTransitionManager windowTransitionManager;
    private View mLiuNianPanButtom;
    private LoadStateView mLoadStateView;
    private MingPan mMingPan;
    /**
     * 用于记录当前是否点击 “去流年详解” 按钮
     */
    boolean isClickGoDetail = false;
    /**
     * Starts true and is set false only in onDestroy, so while the screen is alive
     * onBackPressedSupport takes the default back path.
     */
    private boolean isOpenDialog = true;
    private int birthYear;
    private ElreVanDataBean mElreVanDataBean;
    private boolean canShowAd;

    private FullScreenAdView mFullScreenAdView;

    /**
     * 权限控制
     */
    private PermissionsHelper mPermissionsUtils = new PermissionsHelper();

    /**
     * Passes -1 as the entrance, which bindData treats as "no entrance" so no entrance event is
     * logged.
     */
    public static Bundle getArguments(int year, boolean isGoDetail) {
        return getArguments(year, isGoDetail, -1);
    }

    /**
     * The keys written here are the ones onCreate and bindData read back from the intent extras,
     * so a caller must put this bundle into the intent with putExtras.
     */
    public static Bundle getArguments(int year, boolean isGoDetail, int entrance) {
        Bundle args = new Bundle();
        args.putInt("key_to_liunina_year", year);
        args.putBoolean("isGoDetail", isGoDetail);
        args.putInt("function_entrance",entrance);
        return args;
    }

    /**
     * Writes no entrance key, so bindData falls back to -1; showLoginTips makes onCreate show the
     * login tip.
     */
    public static Bundle getArguments(int year, boolean isGoDetail, boolean showLoginTips) {
        Bundle args = new Bundle();
        args.putInt("key_to_liunina_year", year);
        args.putBoolean("isGoDetail", isGoDetail);
        args.putBoolean("showLoginTips", showLoginTips);
        return args;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * The two views must be found before bindData, because bindData calls initData, which at once
     * passes both views to setLoadStatus. setupWindowAnimations must also run first, since
     * onResume and isPay use its manager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        setContentView(R.layout.elrevan_plug_liunian_layout);

        mLiuNianPanView = (MingPanView) findViewById(R.id.liunian_view);
        mLoadStateView = (LoadStateView) findViewById(R.id.statuView);
        setupWindowAnimations();

        // May finish the activity when no contact is selected; the mContact check below then skips
        // the detail jump.
        bindData(savedInstanceState);

        StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                StatConstants.EVENT_LIUNIAN_OPEN, StatConstants.LABEL_LIUNIAN_OPEN);

        // An isGoDetail launch sets the flag before isPay runs, so a paid year jumps straight to
        // the analysis screen and an unpaid one from the paid start year onward gets a pay dialog.
        // This runs before any data has loaded, so yunChengBtn is still null here.
        if (mContact != null && getIntent().getBooleanExtra("isGoDetail", false)) {
            isClickGoDetail = true;
            showLiuNian(mYear, false);
        }

        /** 登录 */
        if (getIntent().getExtras().getBoolean("showLoginTips", false)) {
            PayStatistics.showLoginTips(getActivity());
        }
        statisticEntrance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        windowTransitionManager.reset();
    }

    /**
     * Any missing or early year becomes the hot year. For example, a bundle without the year key
     * gives 0, and 0 <= 1900 selects the hot year.
     */
    private void bindData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        mYear = bundle.getInt("key_to_liunina_year");
        if (mYear <= 1900) {
            mYear = HotYearProvider.instance.getHotYear(this);
        }
        mEntrance = bundle.getInt("function_entrance",-1);

        // Without a contact there is nothing to request, so the method returns before the pay
        // manager and dialogs are created; onDestroy checks mPayVersionManager for null because of
        // this path.
        mContact = ContactManager.Companion.getInstance().getCurrentContact();
        if (mContact == null) {
            MessageToast.show(this, "请选择一个用户档案!!");
            finish();
            return;
        }
        birthYear = mContact.getCalendar().get(Calendar.YEAR);
        // The manager is set up with the saved state and this activity as its callback before any
        // pay dialog is built, because initPayDialog hands it to MultiPayDialog.
        mPayVersionManager = (PayVersionManager) getVersionHelper().getHelper(getActivity(), "elrevan_pay_version_helper");
        mPayVersionManager.onCreate(savedInstanceState);
        mPayVersionManager.setPayCallback(this);
        initData();

        // The controller must exist before initPayDialog, which gives it to both pay dialogs.
        mElrevanPayController = new PayController(this, new PayFailCallback() {
            @Override
            public void onFail() {

            }
        }, this);
        initPayDialog();
    }

    /**
     * Sends the entrance as a string page_source. For example, MINGPAN_ENTRANCE becomes "3". A
     * value of -1 sends nothing.
     */
    private void statisticEntrance() {
        if (mEntrance != -1) {
            Bundle bundle = new Bundle();
            bundle.putString("page_source", ""+mEntrance);
            AnalyticsUtil.logEventWithBundle(this, "V540_year_luck_show", bundle);
        }
    }

    /**
     * Runs after each successful load, including every year change, so each load builds a new
     * adapter over the newly fetched bean and sets up the chart's listeners again.
     */
    public void initView() {
        mLiuNianPanButtom = findViewById(R.id.liunian_button_layout);
        mContainer = findViewById(R.id.liunian_container_layout);
        mLiuNianPanView.setGestureEnabled(true, true);
        mAdapter = new LiuNianPanAdapter(getActivity(), mLiuNianPanView, mElreVanDataBean);
        mAdapter.setOnTouchGongListener(mOnTouchGongListener);
        mAdapter.setShareLogo(getResources().getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mAdapter.setLingjiShareLogo(getResources().getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mAdapter.setWatermarkLogo(getResources().getDrawable(R.drawable.elrevan_plug_watermark_logo));
        mAdapter.setCenterBackground(getResources().getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mAdapter.setGongNameBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        mAdapter.setGongLineColor(getResources().getColor(R.color.elrevan_plug_gong_line_color));
        mAdapter.setSanFangSiZhengLineColor(getResources().getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mAdapter.setGongFocusBgColor(getResources().getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mAdapter.setSiHuaBgColor(getResources().getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mAdapter.setLiuNianGongNameBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
        // The adapter has to be fully styled before it is attached, since the view draws from it.
        mLiuNianPanView.setMingAdapter(mAdapter);

        preYear = findViewById(R.id.tvPrev);
        preYear.setOnClickListener(this);
        nextYear = findViewById(R.id.tvNext);
        nextYear.setOnClickListener(this);
        yunChengBtn = findViewById(R.id.tvDate);
        yunChengBtn.setOnClickListener(this);
        mLiuNianPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {
            @Override
            public void onScaleRestore() {

            }

            @Override
            public void onScaleHappen() {
                StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                        StatConstants.EVENT_LIUNIAN_SCALE, "true");
            }
        });

        // Passing false updates the button label and pay state without starting another request,
        // which would loop back into initView.
        showLiuNian(mYear, false);
        setupGuide();
    }

    /**
     * Depends on mContact being non-null, which bindData guarantees before calling it. The retry
     * action in setLoadStatus calls this again.
     */
    private void initData() {
        setLoadStatus(1);
        String birthday = mContact.getBirthday();
        // Drops the last four characters of the stored birthday before sending it as the date; a
        // 12-character string keeps its first 8.
        String date = birthday.substring(0, birthday.length() - 4);
        // A gender of 1 sends "male"; any other value sends "female".
        String gender = mContact.getGender() == 1 ? "male" : "female";
        ElreVanDataApi.Companion.getInstance()
                .getDoushuRequest(
                        mContact.getName(), //名字
                        date, //出生年日
                        gender, //性别
                        mYear, //流年
                        -1,
                        "",
                        "liuNianYunCheng",
                        TAG
                )
                .execute(new RequestCallback<ElreVanDataBean>() {
                    @Override
                    public void onSuccess(Response<ElreVanDataBean> response) {
                        mElreVanDataBean = response.body();
                        // The chart is built only when the response carries the yearly section;
                        // otherwise the load view gets state 3 and the old chart, if any, is left
                        // as it was.
                        if (mElreVanDataBean.getData().getLiuNianYunCheng() != null) {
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

                    // A cached response takes exactly the success path, so it also builds the
                    // chart.
                    @Override
                    public void onCacheSuccess(Response<ElreVanDataBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * States used in this class: 1 before a request, 4 on data, 3 when the yearly section is
     * missing, 2 on error. The click action repeats the whole request.
     */
    private void setLoadStatus(final int loadStatus) {
        LoadStateView.setLoadState(mLiuNianPanView, mLoadStateView, loadStatus, v ->
                initData());
    }

    /**
     * Once the preference flag is stored, the guide never shows again. The flag is written only in
     * the second stage's callback, so if the chart has fewer than six palace rects that stage is
     * skipped and the guide returns on the next visit.
     */
    private void setupGuide() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean("Key_elrevan_liunian_guide", false)) {
            return;
        }

        // initView runs on every load, and this null check keeps the guide to a single showing per
        // activity instance.
        if (panYearGuide == null) {
            panYearGuide = new PanYearGuide();
            panYearGuide.show(this, () -> {
                List<Rect> rects = mAdapter.getGongRects();
                // rects.get(4) is the rect the second guide stage points at; size() > 5 is the
                // check made before reading it.
                if (rects.size() > 5) {
                    panYearGuide.showGongGuide(getActivity(), mLiuNianPanView, () -> sp.edit().putBoolean("Key_elrevan_liunian_guide", true).apply(), rects.get(4));
                }
            }, yunChengBtn);
        }
    }

    /**
     * 未点中宫位时切换操作栏与底部按钮的显示
     */
    private MingPanAdapter.OnTouchGongListener mOnTouchGongListener = new MingPanAdapter.OnTouchGongListener() {
        // An index of -1 is the only case handled. When the bar is showing, it and the bottom
        // layout are hidden; otherwise the manager is reset before both are shown again.
        @Override
        public void onTouchGong(int index) {
            ActionBar bar = getSupportActionBar();
            if (index != -1) {
                return;
            }
            if (bar.isShowing()) {
                StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                        StatConstants.EVENT_LIUNIAN_HIDE_BAR, StatConstants.LABEL_LIUNIAN_HIDE_BAR);
                windowTransitionManager.hideView(mLiuNianPanButtom);
                bar.hide();
            } else {
                windowTransitionManager.reset();
                windowTransitionManager.showView(mLiuNianPanButtom);
                bar.show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tvPrev) {
            // The pre-decrement changes mYear before the call, which matters because showLiuNian
            // reads the field. The true argument reloads data for the new year.
            showLiuNian(--mYear, true);
            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    StatConstants.EVENT_LIUNIAN_PREV_YEAR, StatConstants.LABEL_LIUNIAN_PREV_YEAR);

        } else if (id == R.id.tvNext) {
            // The next button advances one year and reloads.
            goToNextYear();

        } else if (id == R.id.tvDate) {
            // The year's reading button (its label the year's reading). The flag must be set
            // before isPay so that it opens the detail screen or a pay dialog. isPay clears the
            // flag again.
            isClickGoDetail = true;
            isPay();
            Bundle bundle = new Bundle();
            bundle.putString("year_type", ElreVanHomeActivity.Companion.getHotLiuYear()+"");
            AnalyticsUtil.logEventWithBundle(this, "V540_year_luck_detail", bundle);
            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    ElreVanPageIds.CLICK_EVENT,ElreVanPageIds.LIUNIAN_NAME+":"+mYear+"年");

            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    StatConstants.EVENT_LIUNIAN_DETAIL,
                    StatConstants.LABEL_LIUNIAN_DETAIL);
            // Checked after isPay, so this logs the result-page event whenever the year is already
            // paid, at the same time as isPay has opened the analysis screen.
            if (PayRecordHelper.getInstance().isPaid(mContact, String.valueOf(mYear))) {

                AnalyticsUtil.logEventWithValue(this, "lnys_order_result", "流年运势_结果页");
            }
        }

    }

    /**
     * Moving from 2099 to 2100 makes checkData hide the next button during this showLiuNian call,
     * which stops forward stepping at 2100.
     */
    private void goToNextYear() {
        mYear = mYear + 1;
        StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                StatConstants.EVENT_LIUNIAN_NEXT_YEAR,
                StatConstants.LABEL_LIUNIAN_NEXT_YEAR);
        showLiuNian(mYear, true);
    }

    /**
     * Only the next button is ever hidden here, at 2100 or later. Below that, both buttons are
     * made visible, which shows next again after stepping back from 2100.
     */
    private void checkData() {
        if (mYear >= 2100) {
            if (nextYear != null) {
                nextYear.setVisibility(View.INVISIBLE);

            }
        } else {
            if (preYear != null) {
                preYear.setVisibility(View.VISIBLE);
            }
            if (nextYear != null) {
                nextYear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * year is used only for the statistics label. The label update and pay check run before the
     * reload, so they act on the year just chosen even while the old chart is still on screen.
     */
    private void showLiuNian(int year, boolean refreshData) {
        checkData();
        isPay();
        if (refreshData) {
            initData();
        }
        StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                StatConstants.EVENT_LIUNIAN_YEAR, String.valueOf(year));
    }


    /**
     * Both items reuse one format string, filled with the hot year and the hot year plus one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunianpan_menu, menu);
        MenuItem item_this = menu.findItem(R.id.elrevan_plug_liunian_this_year);
        MenuItem item_next = menu.findItem(R.id.elrevan_plug_liunian_next_year);
        item_this.setTitle(getString(R.string.elrevan_plug_liunian_2014_item, ElreVanHomeActivity.Companion.getHotLiuYear()));
        item_next.setTitle(getString(R.string.elrevan_plug_liunian_2014_item, ElreVanHomeActivity.Companion.getHotLiuYear() + 1));
        return true;
    }

    private void setupTopBar() {
        requestAds(false);
        setBarTitle(R.string.elrevan_plug_liunian_title);
    }

    /**
     * The enter listener removes itself when it ends, so the fade-in of the chart and bottom
     * layout runs once. The return listener removes itself at start and hides the bar and both
     * views as the exit transition begins.
     */
    private void setupWindowAnimations() {
        windowTransitionManager = new WindowTransitionManager(this);
        windowTransitionManager.setEnterListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);

                windowTransitionManager.showView(mLiuNianPanView).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

                windowTransitionManager.showView(mLiuNianPanButtom);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
        windowTransitionManager.setReturnListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                transition.removeListener(this);
                getSupportActionBar().hide();
                windowTransitionManager.hideView(mLiuNianPanView);
                windowTransitionManager.hideView(mLiuNianPanButtom);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }


    /**
     * Called from bindData and again after each pay success, so every call makes new dialogs bound
     * to the current manager and controller and logs the pay-dialog event again.
     */
    private void initPayDialog() {
        StatisticsManager.tracker.getInstance().onEvent(getActivity(), StatConstants.EVENT_LIUNIAN_PAY_DIALOG, MultiPayDialog.class.getName());
        multiPayDialog = new MultiPayDialog(this);
        multiPayDialog.setPayVersionManager(mPayVersionManager);
        multiPayDialog.setPayController(mElrevanPayController);
        mMLiunianWithVipDialog = new ElreVanPayTypeWithVipDialog(this, "liunian");
        mMLiunianWithVipDialog.setElreVanPayController(mElrevanPayController);
    }

    /**
     * The hot year goes to the VIP dialog. Any other year goes to the multi-pay dialog with that
     * year set. Both dialogs reset the transition manager when dismissed, so a hidden bar or
     * layout comes back.
     */
    private void showYearPayDialog() {
        if (mYear == ElreVanHomeActivity.Companion.getHotLiuYear()) {
            showYearPayVipDialogOrFinish();
        } else {
            multiPayDialog.setYear(mYear);
            multiPayDialog.setOnDismissListener(dialog -> windowTransitionManager.reset());
            multiPayDialog.show();
        }
    }

    /**
     * From showYearPayDialog the year is always the hot year, so only the back-press path can
     * reach finish.
     */
    private void showYearPayVipDialogOrFinish() {
        if (mYear == ElreVanHomeActivity.Companion.getHotLiuYear()) {
            mMLiunianWithVipDialog.setOnDismissListener(() -> windowTransitionManager.reset());
            mMLiunianWithVipDialog.showNow();
        } else {
            finish();
        }
    }

    /**
     * 显示取消支付提醒弹窗
     */
    private void showPayCancelRemindDialog() {
        // Built once and kept, so the listener is set only on first use. Type 1 is passed as its
        // remind type.
        if (mPayCancelDialog == null) {
            mPayCancelDialog = new PayCancelRemidDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("keyRemindType", 1);
            mPayCancelDialog.setArguments(bundle);

            mPayCancelDialog.setOnClickOpenListener(new PayCancelRemidDialog.PayCancelListener() {
                @Override
                public void onOpenNow() {
                    ElrevanPanYearActivity.this.showYearPayDialog();
                }

                @Override
                public void onClose() {

                }
            });
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even when the cancel callback arrives
        // after the activity has saved its state.
        transaction.add(mPayCancelDialog, mPayCancelDialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * A paid year always leaves at once. For an unpaid year, the pay-or-finish branch runs only
     * while isOpenDialog is false, and the flag is then set back to true.
     */
    @Override
    public void onBackPressedSupport() {
        /** 已支付时正常执行退出 */
        if (PayRecordHelper.getInstance().isPaid(mContact, String.valueOf(mYear))) {
            super.onBackPressedSupport();
        } else {
            if (!isOpenDialog) {
                showYearPayVipDialogOrFinish();
                isOpenDialog = true;
                return;
            }
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /** 权限回调 */
        mPermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        windowTransitionManager.reset();
        if (item.getItemId() == R.id.elrevan_plug_liunian_this_year) {
            isClickGoDetail = true;
            mYear = ElreVanHomeActivity.Companion.getHotLiuYear();
            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    StatConstants.EVENT_LIUNIAN_THIS_YEAR_MENU,
                    StatConstants.LABEL_LIUNIAN_THIS_YEAR_MENU);
            showLiuNian(mYear, true);
            return true;
        } else if (item.getItemId() == R.id.elrevan_plug_liunian_next_year) {
            isClickGoDetail = true;
            mYear = ElreVanHomeActivity.Companion.getHotLiuYear() + 1;
            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    StatConstants.EVENT_LIUNIAN_NEXT_YEAR_MENU,
                    StatConstants.LABEL_LIUNIAN_NEXT_YEAR_MENU);
            showLiuNian(mYear, true);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            StatisticsManager.tracker.getInstance().onEvent(getActivity(),
                    StatConstants.EVENT_LIUNIAN_BACK, StatConstants.LABEL_LIUNIAN_BACK);
            // An unpaid year shows a pay dialog instead of leaving, when SelectedServiceStore
            // allows it, and the shown time is recorded so the store can decide next time.
            // Returning false keeps the screen open. Every other case finishes.
            if (!PayRecordHelper.getInstance().isPaid(mContact, String.valueOf(mYear))) {
                if (SelectedServiceStore.getInstance().shouldShowPayDialog()) {
                    showYearPayDialog();
                    SelectedServiceStore.getInstance().setPayDialogShowTime(System.currentTimeMillis());
                    return false;
                }
            } else {
                finish();
                return true;
            }
            finish();
            return true;
        }
        windowTransitionManager.reset();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pay manager must see every result first. Only requestCode 1 together with resultCode 1
     * closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPayVersionManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    /**
     * Ignored while finishing or when no source is given. The contact is fetched again before the
     * paid check, so the check uses the current contact rather than the one loaded in bindData.
     */
    @Override
    public void onPaySuccess(String from) {
        if (isFinishing()) {
            return;
        } else if (from == null) {
            return;
        }
        AnalyticsUtil.logEventWithValue(this, "lnys_order_result", "流年运势_结果页");

        //重新拉一下通讯录数据
        try {
            mContact = ContactManager.Companion.getInstance().getCurrentContact();
        } catch (Exception e) {
            new StringBuilder().append("e ").append(e.getMessage());
        }

        Bundle bundle = new Bundle();
        int year = mYear;

        // The source decides which year was bought. For a hot year H, "liunian_detail_2019" maps
        // to H with item_type "1", "liunian_detail_2020" maps to H+1 with "2", and
        // "liunian_detail_2021" maps to H+1 with no item_type. Any other source keeps mYear.
        if ("liunian_detail_2019".equals(from)) {
            //获取充值流年的信息
            year = HotYearProvider.instance.getHotYear(this);
            bundle.putString("item_type", "1");
        } else if ("liunian_detail_2020".equals(from)) {
            //获取充值流年的信息
            year = HotYearProvider.instance.getHotYear(this) + 1;
            bundle.putString("item_type", "2");
        } else if ("liunian_detail_2021".equals(from)) {
            //获取充值流年的信息
            year = HotYearProvider.instance.getHotYear(this) + 1;
        }
        AnalyticsUtil.logEventWithBundle(this, "V540_pay_year_luck_success", bundle);
        // 然后重新判断是否已经流年充值已经支付
        if (PayRecordHelper.getInstance().isPaid(mContact, String.valueOf(year))) {
            go2016AndAfterLiuNian(year, true);
        }
        // Rebuilds both pay dialogs and clears the detail flag, so the next label update does not
        // reopen the analysis screen.
        initPayDialog();
        isClickGoDetail = false;
    }

    @Override
    public void onPayFailture() {
        AnalyticsUtil.logEvent(this, "V540_pay_year_luck_fail");
    }

    /**
     * A cancel offers the remind dialog, whose open button calls showYearPayDialog again. It logs
     * the same event as a failure.
     */
    @Override
    public void onPayCancel() {
        showPayCancelRemindDialog();
        AnalyticsUtil.logEvent(this, "V540_pay_year_luck_fail");
    }

    /**
     * 2016年开始的流年入口
     */
    private void go2016AndAfterLiuNian(int liuyear, boolean showLoginTips) {
        // Starts the analysis screen and leaves this one on the stack. onPaySuccess passes true
        // for the login tip and isPay passes false.
        Bundle args = ElrevanAnalysisYearActivity.getArguments(liuyear, showLoginTips);
        Intent intent = new Intent(getActivity(), ElrevanAnalysisYearActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * A paid year shows the fortune label and, if the detail flag is set, opens the analysis
     * screen. An unpaid year with the flag either hides the bottom layout (before the paid start
     * year) or shows a pay dialog. Without the flag, an unpaid year only gets a label chosen by
     * the same threshold. The flag is cleared whenever it was set.
     */
    public void isPay() {
        if (PayRecordHelper.getInstance().isPaid(mContact, String.valueOf(mYear))) {
            if (isClickGoDetail) {
                go2016AndAfterLiuNian(mYear, false);
                isClickGoDetail = false;
            }
            // yunChengBtn exists only after initView, so calls made before the first successful
            // load skip the label.
            if (yunChengBtn != null) {
                yunChengBtn.setText(getString(R.string.elrevan_plug_liunian_year_yuncheng, mYear));
            }
        } else {
            if (isClickGoDetail) {

                // Years before YearConfig's paid start year are never offered a pay dialog here;
                // they only get the plain years label.
                if (mYear < YearConfig.getInstance().getPaidStartYear()) {
                    if (windowTransitionManager != null) {
                        windowTransitionManager.hideView(mLiuNianPanButtom);
                    }

                    if (yunChengBtn != null) {
                        yunChengBtn.setText(getString(R.string.elrevan_plug_liunian_years, mYear));
                    }
                } else {
                    showYearPayDialog();
                }
                isClickGoDetail = false;
            } else {
                if (yunChengBtn != null) {
                    if (mYear < YearConfig.getInstance().getPaidStartYear()) {
                        yunChengBtn.setText(getString(R.string.elrevan_plug_liunian_years, mYear));
                    } else {
                        yunChengBtn.setText(getString(R.string.elrevan_plug_liunian_year_yuncheng, mYear));
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clearing isOpenDialog here is the only place it becomes false. The pay manager is released
     * only when bindData got far enough to create it.
     */
    @Override
    public void onDestroy() {
        isOpenDialog = false;
        if (mPayVersionManager != null) {
            mPayVersionManager.onDestroy();
        }
        if(mFullScreenAdView != null){
            mFullScreenAdView.destroy();
        }
        super.onDestroy();
    }
}
