/*
 * Shows the chart of the contact currently picked in ContactManager, and is the hub for opening
 * the analysis, year, month and day screens from it. onCreate reads the contact, loads layout and
 * the mPosArray table, then initData requests the chart tagged with TAG. Only a successful
 * response whose mingPanKan is non-null fills mElreVanDataBean and calls initView, which builds
 * the pay dialog and the MingPanAdapter. Touching a palace turns its bottom-text name into an
 * index into mPosArray, stores the result in mPos and reports an event, and the analysis screen
 * later opens with that mPos. The analysis screen is always started with request code 1, and a
 * result code of 1 closes this screen as well.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import analytics.AnalyticsKeys;

import com.talvavan.pay.LoadStateView;
import com.velviria.almanac.util.res.ToastUtils;
import com.talvavan.elrevan.lib.system.pay.dialog.ElreVanPayTypeDialog;
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity;
import stat.event.EventReporter;
import analytics2.EventTracker;

import cache.ContactManager;

import coupon.CouponDialog;

import java.util.Calendar;
import java.util.List;

import elrevan.ElreVanDataApi;
import mingpan.MingPanAdapter;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.TwelveGong;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.fragment.GuideFragment;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsKeys;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.util.WindowTransitionManager;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView;
import oms.mmc.permissionshelper.PermissionsUtils;

import paycontrol.PayStatusManager;
import paycontrol.ElreVanPayController;

import payfail.PayFailListener;

import payresult.PayResultListener;

import callback.RequestCallback;

import com.lzy.okgo.model.Response;

/**
 * 命盘界面 Activity
 */
public class ElrevanMingPanActivity extends ZiWeiBaseActionBarActivity implements PayResultListener, MingPanAdapter.OnClickFenXiListener {

    /**
     * Also used as the request tag, so cancelByTag(TAG) in onDestroy drops the request started by
     * initData.
     */
    private static final String TAG = "ElrevanMingPanActivity";

    private CouponDialog couponDialog;

    private MingPanView mMingPanView = null;

    private Button mPayBtn = null;

    private MingPanAdapter mAdapter;

    PermissionsUtils mPermissionsUtils;

    private Handler mDelayHandler;

    private FullScreenAdView mFullScreenAdView;

    private WindowTransitionManager windowTransitionManager;

    private ElreVanPayController mElrevanPayController;

    /**
     * Chart position of the last touched palace, taken from mPosArray; stays -1 until a palace is
     * touched, and that value is what the menu item and onClickFenXi pass to the analysis screen.
     */
    private int mPos = -1;

    // 宫位与命盘位置的对应表
    private int[] mPosArray;

    /**
     * Body of the last successful or cached response from initData; null until then, and read by
     * initView's adapter and by onTouchGong.
     */
    private ElreVanDataBean mElreVanDataBean;

    // 选中的用户档案
    private ElrevanContact mContact;

    /**
     * Created in initView, so it exists only after the chart data has loaded; the pay button opens
     * it.
     */
    private ElreVanPayTypeDialog mMingpanPayDialog;

    // 加载状态视图
    private LoadStateView mLoadStateView;

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Get Bundle
     *
     * @param source 来源，为 1 时自动打开命盘分析
     * @return Bundle
     */
    public static Bundle getArguments(int source) {
        // The key "action_sorce" must match exactly the one onCreate reads with getIntExtra, where
        // a missing extra defaults to 2.
        Bundle argument = new Bundle();
        argument.putInt("action_sorce", source);
        return argument;
    }

    // 全屏广告
    private void initAd() {
        mFullScreenAdView = new FullScreenAdView(this);
        mFullScreenAdView.setUpSettings("ca-app-pub-0000000000000000/0000000000", "YOUR_FB_PLACEMENT_ID");
        mFullScreenAdView.start();
    }

    /**
     * 请求数据，获得用户的命盘
     */
    private void initData() {

        // Load state values used on each path: 1 before the request, 4 after a chart was built, 3
        // when the response has no mingPanKan, 2 on error.
        setLoadStatus(1);

        String birthday = mContact.getBirthday();
        // Drops the last four characters of the stored birthday, so for example a 12-character
        // value "199001011230" is sent as "19900101"; the birthday needs at least four characters
        // or substring throws.
        String datetime = birthday.substring(0, birthday.length() - 4);
        // Gender 1 maps to "male" and every other value to "female".
        String gender = (mContact.getGender() == 1) ? "male" : "female";

        ElreVanDataApi.Companion.getInstance().getDoushuRequest(
                mContact.getName(),
                datetime,
                gender,
                0,
                -1,
                "",
                "mingPanKan",
                TAG
        ).execute(new RequestCallback<ElreVanDataBean>() {
            @Override
            public void onSuccess(Response<ElreVanDataBean> response) {
                // A cached response runs this same path first and the network response runs it
                // again, so initView can run twice and build a fresh adapter and pay dialog each
                // time.
                mElreVanDataBean = response.body();
                if (mElreVanDataBean.getData().getMingPanKan() != null) {
                    // initView runs before state 4 so the chart is filled by the time the content
                    // view is shown.
                    initView();
                    setLoadStatus(4);
                } else {
                    setLoadStatus(3);
                }
            }

            @Override
            public void onError(Response<ElreVanDataBean> response) {
                super.onError(response);
                // Error sets state 2, whose retry action in setLoadStatus calls initData again.
                setLoadStatus(2);
            }

            @Override
            public void onCacheSuccess(Response<ElreVanDataBean> response) {
                super.onCacheSuccess(response);
                // A cached chart is handled exactly like a network result.
                onSuccess(response);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initTopBar();

        // The contact must be known before initData, which reads its name, birthday and gender.
        mContact = ContactManager.Companion.getInstance().getCurrentContact();
        if (mContact == null) {
            ToastUtils.show(this, "请选择一个用户档案");
            finish();
            // Returning right after finish skips the layout, the request and the transition setup.
            return;
        }
        // onTouchGong indexes this array with values 0 to 11, so the resource needs at least
        // twelve entries.
        mPosArray = getResources().getIntArray(R.array.elrevan_plug_mingpan_pos);
        setContentView(R.layout.elrevan_plug_mingpan_app);
        mPermissionsUtils = new PermissionsUtils();
        mMingPanView = (MingPanView) findViewById(R.id.mingpan_view);
        // Both views must be found before initData, since setLoadStatus passes them to
        // LoadStateView.
        mLoadStateView = (LoadStateView) findViewById(R.id.statuView);
        setupGuide();
        initData();
        // Source 1 posts a message that opens the analysis screen one second later; any other
        // source, or no extra, leaves the chart showing.
        if (getIntent().getIntExtra("action_sorce", 2) == 1) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
        StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_PAGE,
                String.format("%s %s", "天盘", ElrevanMingPanActivity.class.getName()));

        // Creates windowTransitionManager, which onPause and onResume call on every later
        // lifecycle change.
        setupWindowAnimations();
    }

    private void initTopBar() {
        requestAds(false);
        setBarTitle(R.string.elrevan_plug_tianpan_title);
    }

    public void initView() {
        // 初始化命盘view
        mPayBtn = (Button) findViewById(R.id.vPayBtn);

        mMingpanPayDialog = new ElreVanPayTypeDialog(this, "mingpan");
        // The fail callback does nothing; this activity is passed as the result listener, so
        // onPaySuccess is what hides the button.
        mElrevanPayController = new ElreVanPayController(this, new PayFailListener() {
            @Override
            public void onFail() {
            }
        }, this);
        mMingpanPayDialog.setElreVanPayController(mElrevanPayController);

        // 判断是否需要支付
        if (PayStatusManager.getInstance().isPaid(mContact)) {
            // The button is hidden only when the contact is already paid; otherwise it stays
            // visible until onPaySuccess.
            mPayBtn.setVisibility(View.GONE);
        }

        mPayBtn.setOnClickListener(v -> mMingpanPayDialog.showNow());

        mMingPanView.setDisplayMode(true, false);

        Resources resources = getResources();

        // Needs mElreVanDataBean to be filled, which holds because initView is only called from
        // onSuccess after the mingPanKan check.
        mAdapter = new MingPanAdapter(this, mMingPanView, mElreVanDataBean, ElreVanRequestType.mingPanKan);

        // 在宫位被点击时调用
        mAdapter.setOnTouchGongListener(mOnTouchGongListener);
        // 分析按钮点击回调
        mAdapter.setOnClickFenXiListener(this);
        // 全盘分析按钮图片
        mAdapter.setFenXiButtonDrawable(resources.getDrawable(R.drawable.elrevan_quanpan_fenxi_btn));
        // 中间盘背景
        mAdapter.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        // 分享图片logo
        mAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        // 分享图片签名logo
        mAdapter.setShareSignLogo(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        // 小的Logo
        mAdapter.setSmallLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        // 设置水印Logo
        mAdapter.setWatermarkLogo(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
        // 背景颜色
        mAdapter.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mAdapter.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        mAdapter.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mAdapter.setGongFocusBgColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mAdapter.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        // The adapter is attached only after all drawables, colours and listeners are set on it.
        mMingPanView.setMingAdapter(mAdapter);
        mMingPanView.setOnHappenScaleListener(new MingPanView.OnHappenScaleListener() {
            @Override
            public void onScaleRestore() {
            }

            @Override
            public void onScaleHappen() {
                // Reports one statistics event each time the chart is zoomed.
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_SCALE, AnalyticsKeys.MINGPAN_SCALE_DESC);
            }
        });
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
        PayStatusManager.getInstance().isPaid(mContact);
    }

    @Override
    public void onDestroy() {
        // Drops the delayed auto-open message so the analysis screen is not started after this
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
        }
        // Cancels any chart request still running, so its callback does not touch views of a
        // destroyed screen.
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
        if (mFullScreenAdView != null) {
            mFullScreenAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handles any message the same way, ignoring msg.what; the only sender is onCreate's delayed
     * message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message can arrive after finish was called during the one-second delay, so a
            // finishing screen opens nothing.
            if (ElrevanMingPanActivity.this.isFinishing()) {
                return;
            }
            Intent intent = new Intent(ElrevanMingPanActivity.this, ElrevanMingPanAnalysisActivity.class);
            // The auto-open path always passes position 0, not mPos.
            intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(0, true));
            startActivityForResult(intent, 1);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and a result code of 1 are needed; any other result returns the
        // user to this chart.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The chart view gets the first chance to handle back, and the screen only leaves when the
        // view reports it cannot go back.
        if (!mMingPanView.canGoBack()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单栏
        getMenuInflater().inflate(R.menu.mingpan_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Opens the analysis screen with mPos, which is still -1 if no palace has been touched,
        // and consumes the click.
        if (i == R.id.elrevan_plug_top_mingpan_fenxi) {
            Intent intent = new Intent(this, ElrevanMingPanAnalysisActivity.class);
            intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(mPos, true, 2));
            startActivityForResult(intent, 1);
            StatisticsManager.Companion statistics = StatisticsManager.Companion;
            statistics.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_FENXI, AnalyticsKeys.MINGPAN_FENXI_DESC);
            statistics.getInstance().onEvent(getActivity(), StatisticsKeys.MINGPAN_ANALYSIS, StatisticsKeys.ANALYSIS_ELREVAN_MINGPAN);
            EventReporter.report(this, "ckmp_mingpanfenxi", "\u67e5\u770b\u547d\u76d8-\u547d\u76d8\u5206\u6790");
            EventTracker.track("ckmp_mingpanfenxi");
            return true;
        }
        // The year, month, day and more branches report events and then still fall through to the
        // superclass handler.
        if (i == R.id.elrevan_plug_top_liunian) {
            StatisticsManager.Companion statistics = StatisticsManager.Companion;
            statistics.getInstance().onEvent(getActivity(), StatisticsKeys.LIUNIAN, StatisticsKeys.ELREVAN_LIUNIAN_PAN);
            EventReporter.report(this, "ckmp_more_liunianyuncheng", "\u67e5\u770b\u547d\u76d8-\u66f4\u591a-\u6d41\u5e74\u8fd0\u7a0b");
            EventTracker.track("ckmp_more_liunianyuncheng");
            statistics.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_LIUNIAN, AnalyticsKeys.MINGPAN_LIUNIAN_DESC);
            Intent intent = new Intent(getActivity(), ElrevanPanYearActivity.class);
            // The year screen opens on the year given by the home screen.
            intent.putExtras(ElrevanPanYearActivity.getArguments(ElreVanHomeActivity.Companion.getCurrentYear(), false, 3));
            startActivity(intent);
        } else if (i == R.id.elrevan_plug_top_liuyue) {
            StatisticsManager.Companion statistics = StatisticsManager.Companion;
            statistics.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_LIUYUE, AnalyticsKeys.MINGPAN_LIUYUE_DESC);

            Intent intent = new Intent(this, ElrevanPanMonthPanActivity.class);
            intent.putExtras(ElrevanPanMonthPanActivity.getArguments(Calendar.getInstance()));
            startActivity(intent);

            statistics.getInstance().onEvent(getActivity(), StatisticsKeys.LIUYUE, StatisticsKeys.ELREVAN_LIUYUE_PAN);
            EventReporter.report(this, "ckmp_more_liuyueyuncheng", "\u67e5\u770b\u547d\u76d8-\u66f4\u591a-\u6d41\u6708\u8fd0\u7a0b");
            EventTracker.track("ckmp_more_liuyueyuncheng");
        } else if (i == R.id.elrevan_plug_top_liunri) {
            Intent intent = new Intent(this, ElrevanPanDailyActivity.class);
            intent.putExtras(ElrevanPanDailyActivity.getArguments(Calendar.getInstance()));
            startActivity(intent);
            StatisticsManager.Companion statistics = StatisticsManager.Companion;
            statistics.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_LIURI, AnalyticsKeys.MINGPAN_LIURI_DESC);
            statistics.getInstance().onEvent(getActivity(), StatisticsKeys.LIURI, StatisticsKeys.ELREVAN_LIURI_PAN);
            EventReporter.report(this, "ckmp_more_liuriyuncheng", "\u67e5\u770b\u547d\u76d8-\u66f4\u591a-\u6d41\u65e5\u8fd0\u7a0b");
            EventTracker.track("ckmp_more_liuriyuncheng");
            statistics.getInstance().onEvent(this, AnalyticsKeys.LIURI_SOURCE, "天盘");
        } else if (item.getItemId() == android.R.id.home) {
            StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.MINGPAN_BACK, AnalyticsKeys.MINGPAN_BACK_DESC);
            finish();
            return true;
        } else if (item.getItemId() == R.id.elrevan_plug_top_mingpan_more) {
            // Only reports the event; the submenu itself is left to the superclass handler.
            EventReporter.report(this, "ckmp_more", "\u67e5\u770b\u547d\u76d8-\u66f4\u591a");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickFenXi() {
        // Same launch as the analysis menu item, with the same request code 1, but reports no
        // statistics events.
        Intent intent = new Intent(getActivity(), ElrevanMingPanAnalysisActivity.class);
        intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(mPos, true, 2));
        startActivityForResult(intent, 1);
    }


    private MingPanAdapter.OnTouchGongListener mOnTouchGongListener = new MingPanAdapter.OnTouchGongListener() {
        @Override
        public void onTouchGong(int position) {

            // Position -1 toggles the action bar between shown and hidden instead of selecting a
            // palace.
            if (position == -1) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    } else {
                        actionBar.show();
                    }
                }
                return;
            }

            // Touches only arrive once the adapter exists, which is after mElreVanDataBean was
            // filled.
            List<TwelveGong> mTwelveGongs = mElreVanDataBean.getData().getMingPanKan().getTwelveGong();

            String name = mTwelveGongs.get(position).getBottomText().getBottomText_text();
            // the body palace is marked after its name ("夫妻·身")
            if (name != null && name.contains("·")) name = name.substring(0, name.indexOf("·"));
            // Stays -1 only until the chain below, which always sets a value from 0 to 11.
            int current = -1;

            // Maps each named palace to an index from 1 to 11; any other name, including null,
            // falls to 0, so for example "夫妻·身" is cut to "夫妻", gives current 2 and mPos becomes
            // mPosArray[2].
            if ("兄弟".equals(name)) {
                current = 1;
            } else if ("夫妻".equals(name)) {
                current = 2;
            } else if ("子女".equals(name)) {
                current = 3;
            } else if ("财帛".equals(name)) {
                current = 4;
            } else if ("疾厄".equals(name)) {
                current = 5;
            } else if ("迁移".equals(name)) {
                current = 6;
            } else if ("交友".equals(name)) {
                current = 7;
            } else if ("官禄".equals(name)) {
                current = 8;
            } else if ("田宅".equals(name)) {
                current = 9;
            } else if ("福德".equals(name)) {
                current = 10;
            } else if ("父母".equals(name)) {
                current = 11;
            }else {
                current = 0;
            }

            // The stored position is both remembered for the analysis screen and reported through
            // posUmeng.
            mPos = mPosArray[current];
            posUmeng(mPos);
        }
    };


    @Override
    public void onPaySuccess(String dat) {
        // 支付完成
        if (mPayBtn != null) {
            // mPayBtn is only set in initView, so a payment result before the chart loads has no
            // button to hide.
            mPayBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPayCancel() {
        // 支付取消

    }

    @Override
    public void onPayFailture() {
        // 支付失败

    }


    /**
     * 按命盘位置上报统计事件
     *
     * @param pos 命盘位置
     */
    private void posUmeng(int pos) {
        // Only positions 0 to 11 report an event; any other value, such as -1, reports nothing.
        switch (pos) {
            case 0:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_0, AnalyticsKeys.GONG_POS_0_DESC);
                break;
            case 1:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_1, AnalyticsKeys.GONG_POS_1_DESC);
                break;
            case 2:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_2, AnalyticsKeys.GONG_POS_2_DESC);
                break;
            case 3:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_3, AnalyticsKeys.GONG_POS_3_DESC);
                break;
            case 4:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_4, AnalyticsKeys.GONG_POS_4_DESC);
                break;
            case 5:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_5, AnalyticsKeys.GONG_POS_5_DESC);
                break;
            case 6:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_6, AnalyticsKeys.GONG_POS_6_DESC);
                break;
            case 7:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_7, AnalyticsKeys.GONG_POS_7_DESC);
                break;
            case 8:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_8, AnalyticsKeys.GONG_POS_8_DESC);
                break;
            case 9:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_9, AnalyticsKeys.GONG_POS_9_DESC);
                break;
            case 10:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_10, AnalyticsKeys.GONG_POS_10_DESC);
                break;
            case 11:
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), AnalyticsKeys.GONG_POS_11, AnalyticsKeys.GONG_POS_11_DESC);
                break;
            default:
                break;
        }
    }

    private void setLoadStatus(int stateView) {
        // The retry action reruns the whole request, which sets state 1 again before loading.
        LoadStateView.showState(mMingPanView, mLoadStateView, stateView, v -> {
            initData();
        });
    }

    private void setupGuide() {
        // Called in onCreate before the data request, so the guide can show while the chart loads.
        GuideFragment.show(this, getSupportFragmentManager(), "mingpan_list_setup4.8.8", GuideFragment.MINGPAN_POSITION, false);
    }

    // 共享元素过渡动画
    private void setupWindowAnimations() {
        windowTransitionManager = new WindowTransitionManager(this);
        //显示
        windowTransitionManager.setEnterTransitionListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener on its first end makes the enter animation on the chart
                // view start only once.
                transition.removeListener(this);
                windowTransitionManager.startEnterAnimation(mMingPanView).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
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
        //隐藏
        windowTransitionManager.setReturnTransitionListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // The exit animation starts as the return transition begins, and only once since
                // the listener removes itself first.
                transition.removeListener(this);
                windowTransitionManager.startExitAnimation(mMingPanView);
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
     * 权限回调
     *
     * @param requestCode  参数
     * @param permissions  参数
     * @param grantResults 参数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the helper created in onCreate, after the superclass has seen
        // them.
        mPermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
