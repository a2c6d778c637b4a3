/*
 * Shows a tabbed, paged analysis of the most recent contact's chart, filled from one remote
 * request, and drives the pay prompts around it. onCreate loads resource tables, picks the contact
 * (finishing when there is none), builds the MingPan and pay dialogs, then calls initData.
 * initData's callback creates the pager adapter, binds the tabs, selects the first page and shows
 * the guide. Page scrolls call jiliHaoping, which refreshes the visible fragment and decides
 * whether the bottom pay view shows, based on whether any of five items is recorded as paid for
 * the contact. Payment callbacks, one activity result and a "vip_unlock" broadcast all lead to
 * onPaySuccess, which refreshes the pages and rebuilds the pay dialogs.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import payment.PayController;
import pay.PayRecordHelper;
import payment.PayVersionManager;

import callback.RequestCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.pay.dialog.MingpanPayDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeDialog;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeWithVipDialog;
import com.talvavan.elrevan.lib.system.ui.adapter.MingpanAnalysisPagerNewAdapter;
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMasterAnalysisFragment;
import com.talvavan.elrevan.lib.system.ui.fragment.ElrevanMingPanAnalysisFragment;
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil;
import com.talvavan.elrevan.lib.system.utils.PayRequester;
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore;

import cache.ContactManager;

import umeng.UmengEventIds;

import vip.VipChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import paylistener.PayCallback;

import payfail.PayFailCallback;

import pay.PayStatistics;

import com.lzy.okgo.model.Response;

import account.VipManager;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.base.ui.dialog.ModulePaySureDialog;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.fragment.GuideFragment;
import elrevan.ElreVanDataApi;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.view.FloatButtonTask;
import oms.mmc.permissionshelper.PermissionsHelper;

/**
 * Acts as both the success and the failure listener for the PayController built in initPayDialog,
 * so every payment outcome arrives back in this class.
 */
public class ElrevanMingPanAnalysisActivity extends ZiWeiBaseActionBarActivity implements PayCallback, PayFailCallback {
    /**
     * Intent extra holding the starting page index; onGetBundle reads it with a default of 0, and
     * it is mapped through getNewPosition before the page is selected.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_FLG_FUSRCEEN = "isflg";
    /**
     * When true in the launch extras and nothing is paid yet, the pay flow opens as soon as the
     * data has loaded.
     */
    public static final String KEY_SHOW_PAY_DIALOG = "show_pay_dialog";
    public static final String ELREVAN_MINGPAN_PAY_CONFIG = "elrevan_mingpan_pay_config";
    private static final String TAG = ElrevanMingPanAnalysisActivity.class.getSimpleName();

    /**
     * Entrance code taken from the "function_entrance" extra; -1 when absent, which makes
     * statisticEntrance skip its event.
     */
    private int mEntrance;
    //入口 main
    public static final int MAIN_ENTRANCE = 1;
    //入口 命盘
    public static final int MINGPAN_ENTRANCE = 2;
    private MingPan mMingPan;
    private MingpanAnalysisPagerNewAdapter mAdapter;
    private SlidingTabLayout vTabLayout;
    public String[] mTitles;
    public String[] mResultTitle;
    public ViewPager mViewPager;
    private List<ElreVanMingPanDetailBean> mMingPanDetail;
    private ElreVanDaShiZengYanBean mDaShiZengYan;
    private ElreVanDataBean mElreVanDataBean;
    private FloatButtonTask mFolatBtnTask;
    private ElrevanContact mContact;
    /**
     * Read by onBackPressedSupport: while true, back leaves the screen; when false and nothing is
     * paid, back shows the VIP dialog instead and sets this true again.
     */
    private boolean isOpenDialog = true;

    /**
     * Starting page from the extras; the retry action in setLoadStatus reloads with this value,
     * not with the current page.
     */
    private int mPosition;
    /**
     * Last page index passed to jiliHaoping from onPageScrolled; onPaySuccess reuses it to refresh
     * the pay view for the page being viewed.
     */
    private int mLastPosition;

    private PayVersionManager mPayVersionManager;

    public View mPayFloatView;

    public Future<?> mFuture;
    /**
     * With a single thread, submitted runnables run one at a time in submission order.
     */
    public ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Five tip arrays in a fixed order (hunyin, shiyue, caiyun, jiankang, dashi) that getPayTips
     * indexes from 0 to 4.
     */
    public List<String[]> mPayTipsData = new ArrayList<>();
    private List<String[]> mPayContentData = new ArrayList<>();

    private MingpanPayDialog mMingpanPayDialog;
    private boolean isShowGuide = false;
    private LoadStateView mLoadStateView;
    private PayController mElrevanPayController;
    private ModulePaySureDialog mModulePaySureDialog;
    private Bundle mData;
    private float mPriceDiscount = 8.0f;
    private ElreVanPayTypeDialog mMingpanPayDialogNew;
    private ElreVanPayTypeWithVipDialog mMLiunianWithVipDialog;
    private int hunyinCurrentPosition = 1;

    private VipUnlockReceiver mPayedBroadCast;
    PermissionsHelper mPermissionsUtils;


    /**
     * Delegates with entrance -1, the value statisticEntrance treats as having no entrance.
     */
    public static Bundle getArgument(int position, boolean isFlgFusrceen) {
        return getArgument(position, isFlgFusrceen, -1);
    }

    public static Bundle getArgument(int position, boolean isFlgFusrceen, int entrance) {
        Bundle argument = new Bundle();
        argument.putInt(KEY_POSITION, position);
        argument.putBoolean(KEY_FLG_FUSRCEEN, isFlgFusrceen);
        argument.putInt("function_entrance", entrance);
        return argument;
    }

    /**
     * Leaves out the entrance key, so onGetBundle reads -1 for it; a true showLoginTips makes
     * onGetBundle show the login tips on arrival.
     */
    public static Bundle getArgument(int position, boolean isFlgFusrceen, boolean showLoginTips) {
        Bundle argument = new Bundle();
        argument.putInt(KEY_POSITION, position);
        argument.putBoolean(KEY_FLG_FUSRCEEN, isFlgFusrceen);
        argument.putBoolean("showLoginTips", showLoginTips);
        return argument;
    }

    @Override
    protected void onGetBundle(Bundle extras) {
        super.onGetBundle(extras);
        mData = getIntent().getExtras();
        if (mData != null) {
            boolean showLoginTips = mData.getBoolean("showLoginTips", false);
            if (showLoginTips) {
                PayStatistics.showLoginTips(getActivity(), null);
            }
            mEntrance = mData.getInt("function_entrance", -1);
            mPosition = mData.getInt(KEY_POSITION);
        }
    }

    /**
     * Returns false instead of throwing when the application object is not a VipChecker, because
     * the failed cast is caught.
     */
    public boolean isGm() {
        try {
            VipChecker mmc = (VipChecker) getMMCApplication();
            return mmc.isGm();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);
        mTitles = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);
        mResultTitle = getResources().getStringArray(R.array.elrevan_plug_result_title);
        Resources res = getResources();
        // The add order must match the index order used by getPayTips: index 0 is hunyin and index
        // 4 is dashi.
        mPayTipsData.add(res.getStringArray(R.array.elrevan_pay_tips_hunyin));
        mPayTipsData.add(res.getStringArray(R.array.elrevan_pay_tips_shiyue));
        mPayTipsData.add(res.getStringArray(R.array.elrevan_pay_tips_caiyun));
        mPayTipsData.add(res.getStringArray(R.array.elrevan_pay_tips_jiankang));
        mPayTipsData.add(res.getStringArray(R.array.elrevan_pay_tip_dashi));

        mPayContentData.add(res.getStringArray(R.array.elrevan_pay_content_hunyin));
        mPayContentData.add(res.getStringArray(R.array.elrevan_pay_content_shiyue));
        mPayContentData.add(res.getStringArray(R.array.elrevan_pay_content_caiyun));
        mPayContentData.add(res.getStringArray(R.array.elrevan_pay_content_jiankang));
        mPayContentData.add(res.getStringArray(R.array.elrevan_pay_content_dashi));

        // Everything after this depends on a contact. With none, a toast is shown and the activity
        // finishes, and the return stops the later lines from reading a null contact.
        mContact = ContactManager.Companion.getInstance().getRecentFirstContact();
        if (mContact == null) {
            MessageToast.show(this, "请选择一个用户档案");
            finish();
            return;
        }

        setBarTitle(getString(R.string.elrevan_plug_top_title, mContact.getName()));
        mMingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(),
                mContact.getLunar(), mContact.getGender()
        );
        mViewPager = findViewById(R.id.viewpager_layout);
        mLoadStateView = findViewById(R.id.statuView);
        vTabLayout = findViewById(R.id.tabLayout);
        mPayFloatView = findViewById(R.id.liunian_detail_float_bt);

        // The helper is looked up by a string key and cast; registering this activity as its
        // PayCallback lets it report into the callbacks below.
        mPayVersionManager = (PayVersionManager) getVersionHelper().getHelper(getActivity(), "elrevan_pay_version_helper");
        mPayVersionManager.onCreate(savedInstanceState);
        mPayVersionManager.setPayCallback(this);

        // The dialogs are built here so the back and menu handlers have them before data arrives;
        // initData's success path builds them again.
        initPayDialog();
        // Asynchronous: the pager stays empty, showing the loading state, until the request
        // callback runs.
        initData(mPosition);
        mPermissionsUtils = new PermissionsHelper();
        statisticEntrance();
        //统计
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.PAGE_SHOW, ElrevanMingPanAnalysisActivity.class.getName());

        registerPayStatus();
    }

    private void addFloatBtn() {
        mFolatBtnTask = new FloatButtonTask(mContact, getActivity());
        mFolatBtnTask.execute("mingpan_hunyin");
    }

    /**
     * On the first visit this inflates the guide overlay from its ViewStub. A tap hides it, stores
     * the flag in default preferences and only then adds the float button. On later visits the
     * flag is true and the button is added at once. After one inflate, findViewById no longer
     * finds the stub, so a repeat call adds nothing.
     */
    private void guideFunction() {
        final SharedPreferences preferences
                = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("Key_elrevan_liunian_function_guide", false)) {
            addFloatBtn();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.guide_ming_pan_analysis);
            if (viewStub != null) {
                final View inflate = viewStub.inflate();
                if (inflate != null) {
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inflate.setVisibility(View.GONE);
                            preferences.edit()
                                    .putBoolean("Key_elrevan_liunian_function_guide", true)
                                    .apply();
                            addFloatBtn();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only shows the bottom pay view and sets its click handler, and only when nothing is paid.
     * Hiding it is left to jiliHaoping on the last page and to onPaySuccess.
     */
    private void initBottomPayBtnAndJudgeIsShow() {
        if (!isPayLeastOne()) {
            if (mPayFloatView != null) {
                mPayFloatView.setVisibility(View.VISIBLE);
                mPayFloatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //统计
                        StatisticsManager.Companion.getInstance().onEvent(getActivity(),
                                UmengEventIds.MINGPAN_PAY_EVENT, UmengEventIds.PAY_FLOAT_BUTTON);
                        goMingPanPayActivity();
                    }
                });
            }
        }
    }

    private void initData(int position) {
        // Load states used here: 1 while loading, 4 when the detail list arrives, 3 when the body,
        // its data or the detail list is null, and 2 on a request error.
        setLoadStatus(1);
        String birthday = mContact.getBirthday();
        // Drops the last four characters of the birthday string; a 12-character value keeps its
        // first 8. A value shorter than four characters would throw.
        String minute = birthday.substring(0, birthday.length() - 4);
        int gender = mContact.getGender();
        StringBuilder type = new StringBuilder();
        // Asks for three data types in one call as a comma-joined list,
        // "mingPanKan,mingPanDetail,daShiZengYan", with no trailing comma.
        type.append(ElreVanRequestType.mingPanKan.toString() + ",");
        type.append(ElreVanRequestType.mingPanDetail.toString() + ",");
        type.append(ElreVanRequestType.daShiZengYan.toString());
        // Gender 1 maps to "male"; any other value, including 0, maps to "female".
        String sex = gender == 1 ? "male" : "female";
        String name = mContact.getName();

        // The request is tagged with TAG so onDestroy can cancel it by tag.
        ElreVanDataApi.Companion.getInstance().getDoushuRequest(name,
                minute, sex, 0, -1, "", type.toString(), TAG)
                .execute(new RequestCallback<ElreVanDataBean>() {
                    @Override
                    public void onSuccess(Response<ElreVanDataBean> response) {
                        mElreVanDataBean = response.body();
                        if (mElreVanDataBean != null && mElreVanDataBean.getData() != null) {
                            mMingPanDetail = mElreVanDataBean.getData().getMingPanDetail();
                            mDaShiZengYan = mElreVanDataBean.getData().getDaShiZengYan();
                            if (mMingPanDetail != null) {
                                setLoadStatus(4);
                                setupGuide();
                                initView();
                                mAdapter = new MingpanAnalysisPagerNewAdapter(getSupportFragmentManager(),
                                        getActivity(), mTitles, mMingPanDetail, mDaShiZengYan, mElreVanDataBean);
                                mViewPager.setAdapter(mAdapter);
                                // onPageScrolled fires many times during one swipe. The check
                                // below limits jiliHaoping to page changes, except on page 0,
                                // where it runs on every scroll callback.
                                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        if (mLastPosition != position || position == 0) {
                                            new StringBuilder().append("onPageScrolled").append(position);
                                            mLastPosition = position;
                                            jiliHaoping(position);
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {

                                    }
                                });
                                vTabLayout.setViewPager(mViewPager);
                                // getNewPosition leaves indexes 0 to 12 unchanged, so the page
                                // from the extras is selected as given.
                                mViewPager.setCurrentItem(getNewPosition(position));

                                // Opens the pay flow automatically only when the caller asked for
                                // it and no item is paid yet.
                                if (mData != null && mData.getBoolean(KEY_SHOW_PAY_DIALOG, false) && !isPayLeastOne()) {
                                    goMingPanPayActivity();
                                }

                                // Replaces the controller and dialogs made in onCreate, so later
                                // pay actions use these new instances.
                                initPayDialog();
                                guideFunction();
                            } else {
                                setLoadStatus(3);
                            }
                        } else {
                            setLoadStatus(3);
                        }
                    }

                    @Override
                    public void onError(Response<ElreVanDataBean> response) {
                        super.onError(response);
                        setLoadStatus(2);
                    }

                    // Cached data goes through the same onSuccess path. Each call builds a new
                    // adapter and adds one more page listener to the pager.
                    @Override
                    public void onCacheSuccess(Response<ElreVanDataBean> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    private void initPayDialog() {
        // One controller, with this activity as context and as both callbacks, is shared by the
        // plain and the VIP pay-type dialogs. Each call replaces the previous set, and onDestroy
        // releases only the last controller.
        mElrevanPayController = new PayController(this, this, this);
        mMingpanPayDialogNew = new ElreVanPayTypeDialog(this, "mingpan");
        mMingpanPayDialogNew.setElreVanPayController(mElrevanPayController);
        mMLiunianWithVipDialog = new ElreVanPayTypeWithVipDialog(this, "mingpan");
        mMLiunianWithVipDialog.setElreVanPayController(mElrevanPayController);
    }

    /**
     * Identity table for indexes 0 to 12, the thirteen pages handled here; page 12 is the one
     * jiliHaoping treats as last.
     */
    static final int[] newpositions = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Returns the index of the matching table entry; because the table is the identity, 5 gives 5.
     * A value outside the table, such as -1 or 20, is returned unchanged.
     */
    static int getNewPosition(int oldposition) {
        for (int i = 0; i < newpositions.length; i++) {
            if (newpositions[i] == oldposition) {
                return i;
            }
        }
        return oldposition;
    }

    /**
     * Checks the five item keys in order and stops at the first one paid for the current contact;
     * returns false only when none are paid. Relies on mContact being non-null.
     */
    private boolean isPayLeastOne() {
        String[] type = new String[]{"marriage", "cause", "fortune", "health", "master"};

        boolean payLeastOne = false;
        for (int i = 0; i < 5; i++) {
            if (PayRecordHelper.getInstance().isPaid(mContact, type[i])) {
                payLeastOne = true;
                break;
            }
        }
        return payLeastOne;
    }

    private void jiliHaoping(int position) {
        // Before the adapter exists no fragment is found, so only the pay-view part below runs.
        Fragment fragment = mAdapter != null ? mAdapter.getFragment(position) : null;
        // A fragment that is null, of another type or not yet added to its host is skipped, so
        // setupFolwView only runs on attached fragments.
        if (fragment != null && fragment instanceof ElrevanMingPanAnalysisFragment && fragment.isAdded()) {
            ((ElrevanMingPanAnalysisFragment) fragment).setupFolwView(position);
        } else if (fragment != null && fragment instanceof ElrevanMasterAnalysisFragment && fragment.isAdded()) {
            ((ElrevanMasterAnalysisFragment) fragment).setupFolwView(position);
        }
        //判断最后一页是否要显示底部付费按钮
        if (position == 12) {
            // Page 12 always hides the pay view. Any other page calls
            // initBottomPayBtnAndJudgeIsShow, which shows it again only when nothing is paid.
            if (mPayFloatView != null)
                mPayFloatView.setVisibility(View.GONE);
        } else {
            initBottomPayBtnAndJudgeIsShow();
        }
    }

    /**
     * Rebuilds the chart lazily, refetching the contact when needed. On any exception it logs,
     * finishes the activity and returns whatever mMingPan holds, possibly null.
     */
    public MingPan getMingPan() {
        try {
            if (mMingPan == null) {
                if (mContact == null) {
                    mContact = ContactManager.Companion.getInstance().getRecentFirstContact();
                }
                mMingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), mContact.getLunar(), mContact.getGender());
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        return mMingPan;
    }

    /**
     * Position 4 returns the fifth (dashi) array when all five are loaded. Other positions go
     * through getNewPosition, so 2 gives the caiyun array and 7 gives null because only five
     * arrays exist.
     */
    public String[] getPayTips(int position) {
        if (position == 4)
            if (mPayTipsData != null && mPayTipsData.size() >= 5)
                return mPayTipsData.get(4);
        position = getNewPosition(position);
        if (mPayTipsData != null && mPayTipsData.size() > position)
            return mPayTipsData.get(position);
        return null;
    }

    /**
     * Indexes mPayContentData exactly as getPayTips indexes mPayTipsData, with the same position 4
     * rule and the same null for positions past 4.
     */
    public String[] getPayContentTips(int position) {
        if (position == 4) {
            if (mPayContentData != null && mPayContentData.size() >= 5)
                return mPayContentData.get(4);
        }
        position = getNewPosition(position);
        if (mPayContentData != null && mPayContentData.size() > position)
            return mPayContentData.get(position);
        return null;
    }

    public void initView() {
        initBottomPayBtnAndJudgeIsShow();
    }

    /**
     * Only the latest Future is kept, so onDestroy can cancel just the most recent submission;
     * earlier ones stay queued on the single thread.
     */
    public void submitTask(Runnable runnable) {
        mFuture = mExecutorService.submit(runnable);
    }

    /**
     * Splits the title entry on '#'; an entry "a#b" gives ["a", "b"]. A position outside the array
     * throws.
     */
    public String[] getResultTitle(int position) {
        if (mResultTitle == null)
            mResultTitle = getResources().getStringArray(R.array.elrevan_plug_result_title);
        return mResultTitle[position].split("#");
    }

    public String getPriceByTitle(String vipType) {
        throw null;
    }

    public void onSuccess(String content) {

    }


    /**
     * VIP users get the VIP pay dialog and nothing else. Everyone else sees a confirm dialog that
     * is created once and reused. Its click ignores payType and pays through mElrevanPayController
     * as it stands at click time, which may be a controller rebuilt after the dialog was made.
     */
    public void goMingPanPayActivity() {
        boolean isVip = VipManager.INSTANCE.isVip();
        if (isVip) {
            showYearPayVipDialog();
            return;
        }
        if (mModulePaySureDialog == null) {
            mModulePaySureDialog = new ModulePaySureDialog(getActivity(), "mingge");
            mModulePaySureDialog.setOnPayClickListener(new ModulePaySureDialog.OnPayClickListener() {
                @Override
                public void onPayClick(int payType) {
                    PayRequester requester = new PayRequester(ElrevanMingPanAnalysisActivity.this);
                    requester.setPayController(mElrevanPayController);
                    requester.requestPay(false, false, mContact);
                }
            });
        }
        mModulePaySureDialog.showNow();
    }


    @Override
    public boolean useFragment() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
        //综合付费购买回调
        if (requestCode == 100 && resultCode == 101) {
            onPaySuccess("elrevan_mingpan_all");
        }

        mPayVersionManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Makes sure the chart exists, refreshes the pager's pages so they can read the new paid
     * state, then calls requestAds(false).
     */
    public void notifyDataSetChanged() {
        getMingPan();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        requestAds(false);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onPayFailture() {
        AnalyticsUtil.logEvent(this, "V540_pay_life_luck_fail");
    }

    @Override
    public void onPaySuccess(String goodId) {
        if (isFinishing()) {
            return;
        }
        if (mPayFloatView != null)
            mPayFloatView.setVisibility(View.GONE);

        AnalyticsUtil.logPaySuccess(mViewPager.getCurrentItem(), getActivity());
        statisticPaySuccess();
        // Reloads the contact so the paid-state checks that follow read the latest record.
        mContact = ContactManager.Companion.getInstance().getRecentFirstContact();
        if ("hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyandiscount".equals(goodId)) {
            // For this one discount good, the refresh runs only when the synchronous commit that
            // sets canUseCoupon to false reports success.
            if (PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("canUseCoupon", false).commit()) {
                notifyDataSetChanged();
                PayStatistics.afterPaySuccess(getActivity());
                initPayDialog();
            }
        } else {
            notifyDataSetChanged();
            PayStatistics.afterPaySuccess(getActivity());
            initPayDialog();
            // Recomputes the pay view for the page last scrolled to; on page 12 this hides it
            // again.
            jiliHaoping(mLastPosition);
        }
    }

    @Override
    public void onPayCancel() {
        AnalyticsUtil.logEvent(this, "V540_pay_life_luck_fail");
    }

    @Override
    public void onBackPressedSupport() {
        if (!isPayLeastOne()) {
            if (!isOpenDialog) {
                boolean discountVip = PayRecordHelper.getInstance().isDiscountVip(mContact);
                if (discountVip) {
                    judgeGoHome();
                    super.onBackPressedSupport();
                } else {
                    showYearPayVipDialog();
                    isOpenDialog = true;
                }
            } else {
                judgeGoHome();
                super.onBackPressedSupport();
            }
        } else {
            judgeGoHome();
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper so a permission request it started can complete.
        mPermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void judgeGoHome() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return super.onOptionsItemSelected(item);
        }
        int value = item.getItemId();
        if (value == android.R.id.home) {
            //统计
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), UmengEventIds.TOOLBAR_EVENT, UmengEventIds.HOME_BACK);
            if (!isPayLeastOne()) {
                if (SelectedServiceStore.getInstance().shouldShowPay()) {
                    goMingPanPayActivity();
                    SelectedServiceStore.getInstance().setLastShowTime(System.currentTimeMillis());
                    return false;
                }
            }
            judgeGoHome();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //---------------------------------------------引导-----------------------------------------------------------------

    /**
     * 设置引导页面
     */
    private void setupGuide() {
        // Shows the guide for the analysis position under the given key and keeps the returned
        // flag in isShowGuide.
        isShowGuide = GuideFragment.show(getActivity(), getSupportFragmentManager(),
                "mingpan_analysis_setup2.0.6", GuideFragment.MINGPAN_ANALYSIS_POSITION, false);
    }

    private void setLoadStatus(int status) {
        // Skipped while the pager is null. The retry action reloads with mPosition, the starting
        // page, rather than the page currently shown.
        if (mViewPager != null)
            LoadStateView.updateState(mViewPager, mLoadStateView, status, v -> initData(mPosition));
    }

    @Override
    public void onDestroy() {
        isOpenDialog = false;
        if (mFolatBtnTask != null && mFolatBtnTask.getStatus() == AsyncTask.Status.RUNNING)
            mFolatBtnTask.cancel(true);
        if (mPayVersionManager != null)
            mPayVersionManager.onDestroy();
        if (mElrevanPayController != null)
            mElrevanPayController.release();
        if (mFuture != null)
            mFuture.cancel(true);
        if (mPayedBroadCast != null) {
            unregisterReceiver(mPayedBroadCast);
        }
        super.onDestroy();
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
    }


    private void showYearPayVipDialog() {
        // Does nothing until initPayDialog has built the dialog.
        if (mMLiunianWithVipDialog != null) {
            mMLiunianWithVipDialog.showNow();
        }
    }

    private void statisticEntrance() {
        // Logs only when an entrance was passed; entrance 2 is sent as page_source "2".
        if (mEntrance != -1) {
            Bundle b = new Bundle();
            b.putString("page_source", "" + mEntrance);
            AnalyticsUtil.logEventWithParams(this, "V540_life_luck_show", b);
        }
    }

    private void statisticPaySuccess() {
        Bundle bundle = new Bundle();
        // item_type is always sent as the string "2".
        bundle.putString("item_type", 2 + "");
        AnalyticsUtil.logEventWithParams(this, "V540_pay_life_luck_success", bundle);
    }

    /**
     * Treats a "vip_unlock" broadcast as a combined purchase and runs the same onPaySuccess path
     * as request 100 with result 101.
     */
    private class VipUnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("vip_unlock".equals(action)) {
                onPaySuccess("elrevan_mingpan_all");
            }
        }
    }

    private void registerPayStatus() {
        // The receiver is kept in a field so onDestroy can unregister it. On API 26 and above it
        // is registered with the not-exported flag, which keeps other apps from delivering to it.
        mPayedBroadCast = new VipUnlockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("vip_unlock");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().registerReceiver(mPayedBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mPayedBroadCast, filter);
        }
    }

}
