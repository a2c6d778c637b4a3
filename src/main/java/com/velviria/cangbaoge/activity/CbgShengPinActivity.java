package com.velviria.cangbaoge.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavan.pay.model.CouponModel;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;
import com.velviria.cangbaoge.ui.GongXiaoDialog;
import com.velviria.cangbaoge.ui.IntroductionsDialog;
import com.velviria.cangbaoge.ui.ShiWuPopWindow;
import galmerio.view.ShapeFlowView;
import com.velviria.cangbaoge.view.ShengPinLayout;
import com.velviria.cangbaoge.view.ShengPinView;

import java.util.ArrayList;
import java.util.List;

import bn.HighLightCallback;
import com.lzy.okgo.model.Response;
import imageloader.ImageLoader;
import kc.ParsedResponse;
import almanac.api.ResponseParser;
import nc.PayResultHelper;
import nc.PayResultListener;
import oc.ShengPinDbHelper;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.util.SafeClickListener;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.FontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pc.ActionLogger;
import pc.DensityUtil;
import pc.EventLogger;
import pc.LoginReceiverRegister;
import pc.PayHelper;
import pc.ShengPinApi;
import pc.ShengPinNavigator;
import pc.StatusBarUtil;
import pc.UserPrefs;

import qc.CouponHelper;
import qc.DialogUtil;
import galmerio.view.ShapeEntity;
import qc.ShapeParticle;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.animation.AnimatorListenerAdapter;

import tc.HighLightListener;
import tc.HighLightManager;

import td.LoginManager;

import uc.TaoCanWindow;
import uc.WishPopWindow;

import app.promo.UmengHelper;

import com.lzy.okgo.callback.StringCallback;

/**
 * 藏宝阁 圣品详情页面
 */
public class CbgShengPinActivity extends CbgBasePayableActivity implements
        ShengPinLayout.OnShengPinListener, View.OnClickListener,
        TaoCanWindow.OnPayListener, TaoCanWindow.OnSelectListener,
        HighLightListener, PayResultListener {
    
    /**
     * Action name that onSuccess puts on the explicit broadcast it sends to CbgChoiceActivity
     * after a payment succeeds.
     */
    public static final String PAY_SUCCESS_BROADCAST = "PAY_SUCCESS_BROADCAST";
    /**
     * Number of ShapeParticle objects bindItem creates for each ShapeFlowView before it starts the
     * flow.
     */
    private static final int sDotCount = 30;
    /**
     * Upper bound for each particle's random speed: Math.random() * 40 yields a value in [0, 40).
     */
    private static final int sDotSpeed = 40;
    /**
     * Seconds in one day (86400), used to turn remaining seconds into whole days; integer division
     * truncates, so 200000 seconds gives 2.
     */
    private final long DAY_STYLE = 24 * 60 * 60;
    /**
     * Set to true in onCreate when the intent carried no ShengPinBaseInfo; initView and the whole
     * layout are then skipped.
     */
    private boolean dataNull = false;
    private Boolean isShowed;
    /**
     * Filled at the end of onCreate by getUserId; holds an empty string when nobody is logged in.
     */
    private String userId;
    /**
     * Guide overlays built in onScrollOnePositionFinish and onScrollToEndFinish, kept in fields so
     * their tip-click handlers and a repeated call can remove them.
     */
    private HighLightView statusHighLight, scrollToEndFinishHighLight;
    
    private ImageView mBackBtn;
    
    /**
     * Buttons of the bought-item bottom view, first assigned in createHasPayBottomView and looked
     * up again in onCentreChanged each time a bought item is centred.
     */
    private Button mQifutaiBtn, mJiXuGongQingBtn;
    /**
     * mBuyBtn comes from createBottomView and is the target of the scroll-to-end guide;
     * mGongqingdaojiaBtn is the target of the status guide.
     */
    private Button mBuyBtn, mGongqingdaojiaBtn;
    
    /**
     * mBuyNumber is assigned in createBottomView and shows the please count; initShengPinLayout
     * and the count request both write to it.
     */
    private TextView mTitleView, mIntroductionTv, mBuyNumber;
    // 有供奉
    private TextView mHasGongQingDayTv, mLeftGongQingDayTv;
    
    /**
     * Created only by initShengPinLayout, so it stays null when the intent had no base info;
     * onBackPressed and onActivityResult check for that.
     */
    private ShengPinLayout mShengPinView;
    
    /**
     * Read directly by nearly every handler, so all paths other than the early null branch in
     * onCreate assume it is non-null.
     */
    private ShengPinBaseInfo mShengpinBaseInfo;// 传递过来的圣品信息
    /**
     * Used only to decide whether the button that opens the pay service's buy dialog is shown, and
     * as that dialog's argument.
     */
    private ShengPin mUserShengPin; // 传过来的用户圣品
    /**
     * Wrapper whose list holds the user's copies of this goods id, read live by the adapter;
     * updateUserData and updatePayDataWishFixWishSuccess replace it after each refetch.
     */
    private ShengPinBaseInfo mShengPinFromWrappedList;// 获取回来的所有圣品的封装列表
    
    /**
     * Built on the first showGongxiao call and reused after that.
     */
    private GongXiaoDialog mGongXiaoDialog;
    /**
     * Replaced by a new dialog on every openIntroductionsDialog call.
     */
    private IntroductionsDialog mIntroductionsDialog;
    /**
     * Built on the first opeShiWuOrderWindow call and reused; onActivityResult pushes the area
     * selection into it.
     */
    private ShiWuPopWindow mShiWuPopWindow;// 实物信息填写对话框
    /**
     * Recreated on each click of an item's select view in bindItem.
     */
    private WishPopWindow mUserWishPopWindow; // 用户心愿弹出层
    
    /**
     * Built once, on the first openTaoCanChooseWindow call, with the base info's pay points and
     * shop id at that moment.
     */
    private TaoCanWindow mShengPinBuyTaoCanWindow; // 套餐选择弹出层
    
    /**
     * Last non -1 position reported by onCentreChanged.
     */
    private int mLastValidId = -1; // 最近一次有效的位置
    
    /**
     * Area selection returned through onActivityResult with result code 2 and copied into
     * mShiWuPopWindow.
     */
    private int mAreaId; // area id 值
    private String mCountryStr, mProvinceStr, mCityStr, mDistrictStr; // 地区选择的每个地区标示
    
    /**
     * Returned to the caller as "ext_flag" by onShengPinBack; onSuccess sets it to true.
     */
    private boolean isDataChanged = false;
    /**
     * Stays -1 unless the intent flag isComeFromMyLingFu is set; the values 1, 0 and -2 make the
     * entry animation end by scrolling to the copy whose id is mUserGoodsIdFromMyShenPin.
     */
    private int mCmdFromMyShengPin = -1;
    private int mUserGoodsIdFromMyShenPin;
    /**
     * Set true when the scroll-to-end guide is shown and false by its removed callback.
     */
    private boolean mIsHighLightShowing = false;
    /**
     * Marks that statusHighLight is on screen, so a repeat call removes it before it builds a new
     * one.
     */
    private boolean mIsStatusLightShowing = false;
    /**
     * Main-looper handler behind the private runOnUiThread(Runnable, int); it is created in
     * onCreate, and runnables posted before that are dropped.
     */
    private Handler mHandler;
    /**
     * Overwritten with the position of every bindItem call.
     */
    private int currentUpdateViewPosition = 0;
    /**
     * 当前选中的已购买用户圣品id
     **/
    private int mHasPayUserGoodsId = 0;
    /**
     * 登录状态广播接收
     */
    private LoginBroadCast mReceiver;
    /**
     * Set by getShenPinRequestPersonNumber; it stays 0 on error or when the response has no
     * "please_num".
     */
    private int mPlease_num;
    /**
     * Set true in onSuccess once a payment completes.
     */
    private boolean mIsGongQing;
    /**
     * Read from the intent: "pay_re_buy" opens the package window in onScrollToPositionFinish and
     * "pay_new_buy" opens it in onScrollToEndFinish; both handlers then set it to null so it fires
     * once.
     */
    private String mPayType;
    /**
     * Captured in goToPay just before requestPay, then read by payGoodsCallback when the payment
     * result arrives.
     */
    private ShengPinPayPoint payPoint;
    /**
     * User record id being paid for: either the centred bought copy or the record that
     * createUserGoods just created.
     */
    private int payUserGoodsId;
    
    @Override
    public void initDatas() {
        // Both extras may be absent; onCreate handles a missing "shengpin", while "userShengpin"
        // may stay null.
        Intent intent = getIntent();
        mShengpinBaseInfo = (ShengPinBaseInfo) intent.getSerializableExtra("shengpin");
        mUserShengPin = (ShengPin) intent.getSerializableExtra("userShengpin");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbg_shengpin_detail_layout);
        // Pushes the operation area down under tall status bars: a 120 px bar gives top padding 80
        // and an 80 px bar gives 75; bars of 65 px or less get no padding set here.
        int statusHeight = StatusBarUtil.getHeight(this);
        if (statusHeight > 100) {
            findViewById(R.id.cbg_sp_operation).setPadding(0, statusHeight - 40, 0, 0);
        } else if (statusHeight > 65) {
            findViewById(R.id.cbg_sp_operation).setPadding(0, statusHeight - 5, 0, 0);
        }
        
        mHandler = new Handler(Looper.getMainLooper());
        // Without base info nothing is built, so no layout callback, adapter or bottom button is
        // wired on this path.
        if (mShengpinBaseInfo == null) {
            dataNull = true;
        } else {
            initView();// 刷新页面
        }
        ActionLogger.logOpen(this);
        // When the flag is absent mCmdFromMyShengPin stays -1, so the entry animation ends with
        // the scroll-to-first branch.
        if (getIntent().getBooleanExtra("isComeFromMyLingFu", false)) {
            mCmdFromMyShengPin = getIntent().getIntExtra("myShengPinActionCmd", 0);
            mUserGoodsIdFromMyShenPin = getIntent().getIntExtra("myUserGoodsId", 0);
        }
        
        mPayType = getIntent().getStringExtra("payType");
    
        //注册登录状态监听
        mReceiver = new LoginBroadCast();
        // Paired with the unregisterReceiver call in onDestroy.
        LoginReceiverRegister.register(this, mReceiver);
    
        // userId is still null at this point on a fresh instance, so the login lookup runs.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserId(getActivity());
        }
    }
    
    /**
     * Returns the stored login id only when it is non-empty and isLoggedIn reports true; every
     * other case gives "".
     */
    private String getUserId(Context context) {
        String loginId = UserPrefs.getLoginUserId(context);
        boolean isLogin = UserPrefs.isLoggedIn(context, false);
        return loginId == null || loginId.isEmpty() || !isLogin ? "" : loginId;
    }
    
    @Override
    protected void onDestroy() {
        // Guards the unregister call for the case where onCreate never reached the registration.
        if (mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * @Title:initView
     * @Description:初始化页面，从本地获取圣品列表数据，没有列表时请求恭请人数
     */
    private void initView() {
        mShengPinFromWrappedList = ShengPinDbHelper.getInstance(getActivity()).queryShengPin(
                mShengpinBaseInfo.getGoods_id());
        
        // The count request is asynchronous; its onFinish fills mBuyNumber only in this same
        // null-list case.
        if (mShengPinFromWrappedList.getList() == null) {
            // 如果本地没有获取到圣品列表数据,请求数据
            getShenPinRequestPersonNumber();
        }
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findActivityView(this, R.id.cbg_sp_operation);
        initShengPinLayout(frameLayout);
    }
    
    /**
     * @Title:openTaoCanChooseWindow
     * @Description:打开套餐选择弹出层
     */
    private void openTaoCanChooseWindow() {
        if (mShengPinBuyTaoCanWindow == null) {
            mShengPinBuyTaoCanWindow = new TaoCanWindow(this,
                    mShengpinBaseInfo.getGoods_pay_point(),
                    mShengpinBaseInfo.getGoods_shop_id());
            mShengPinBuyTaoCanWindow.init();
            mShengPinBuyTaoCanWindow.setAnimStyle(R.style.Popupwindow);
            mShengPinBuyTaoCanWindow.setOnPayListener(this);
            mShengPinBuyTaoCanWindow.setOnSelectListener(this);
            mShengPinBuyTaoCanWindow.setOnDismissListener(new AlphaResetDismissListener());
        }
        // The isShowing check keeps a repeated tap from stacking a second show or dimming again.
        if (mShengPinBuyTaoCanWindow != null
                && !mShengPinBuyTaoCanWindow.isShowing()) {
            backgroundAlpha(0.5f);
            mShengPinBuyTaoCanWindow.showAtLocation(
                    getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0,
                    0);
        }
    }
    
    /**
     * Creates the layout with the activity as listener, enables scrolling, swiping and the bottom
     * view, sets the buy count text and queues the one-time entry animation.
     */
    private void initShengPinLayout(FrameLayout frameLayout) {
        mShengPinView = new ShengPinLayout(this);
        mShengPinView.setAdapter(new ShengPinAdapter());
        frameLayout.addView(mShengPinView);
        
        mShengPinView.initLayout();
        mShengPinView.setOnShengPinListener(this);
        mShengPinView.setScrollEnabled(true, true);
        mShengPinView.setSwipeEnabled(true);
        mShengPinView.setBottomVisible(true);
        
        // mBuyNumber is assigned only by the adapter's createBottomView. A null wrapper hides the
        // count, and an empty non-null list shows mPlease_num; a null list is left for the count
        // request's onFinish to handle.
        if (mShengPinFromWrappedList == null) {
            mBuyNumber.setVisibility(View.GONE);
        } else if (mShengPinFromWrappedList.getList() != null && mShengPinFromWrappedList.getList().size() <= 0) {
            mBuyNumber.setVisibility(View.VISIBLE);
            mBuyNumber.setText(String.format(getString(R.string.cbg_gongqing_number), String.valueOf(mPlease_num)));
        }
        
        // 监听详情按钮，打开功效弹框层
        mShengPinView.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent(getApplicationContext(), "藏宝阁_卡_功效：v1024_cbg_card_detail_gongxiao");
                ActionLogger.logGongXiao(getApplicationContext());
                showGongxiao();
            }
        });
        
        // 要等layout执行完成后才会有宽高
        mShengPinView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 仅被执行一次
                mShengPinView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                
                // Keyframes (height, 0, 0) over 1000 ms: the layout slides up from one full height
                // below and reaches 0 at the halfway point, then holds still.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(mShengPinView, "translationY",
                        mShengPinView.getHeight(), 0, 0).setDuration(1000);
                
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After the slide, the layout runs its own animation, and the auto-scroll
                        // below waits for that to end.
                        mShengPinView.startAnimation(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // 如果是从我的圣品进入，有操作，自动滑到选择的那个指定的滚轮控件
                                int scrollToPosition = -1;
                                if (mCmdFromMyShengPin == 1 || mCmdFromMyShengPin == 0 || mCmdFromMyShengPin == -2) {
                                    if (mShengPinFromWrappedList != null) {
                                        List<ShengPin> shengPinList = mShengPinFromWrappedList.getList();
                                        int listCount = shengPinList.size();
                                        for (int i = 0; i < listCount; i++) {
                                            ShengPin shengPin = shengPinList
                                                    .get(i);
                                            if (shengPin.getUser_goods_id() == mUserGoodsIdFromMyShenPin) {
                                                scrollToPosition = i;
                                                break;
                                            }
                                        }
                                        // Index 0 needs no scroll, so the finish hook is called
                                        // directly; no match (-1) does nothing.
                                        if (scrollToPosition > 0) {
                                            mShengPinView
                                                    .scrollToPosition(scrollToPosition);
                                        } else if (scrollToPosition == 0) {
                                            CbgShengPinActivity.this.onScrollToPositionFinish();
                                        }
                                    }
                                } else {
                                    // Entries not coming from that list go to the first position
                                    // when at least one copy exists.
                                    if (mShengPinFromWrappedList.getList() != null && mShengPinFromWrappedList.getList().size() >= 1) {
                                        mShengPinView.scrollToFirst();
                                    }
                                }
                            }
                        });
                    }
                });
                animator.start();
            }
        });
        mShengPinView.setShengPinTipText(mShengpinBaseInfo.getGoods_effect());
        mShengPinView.setShengPinTypeText(mShengpinBaseInfo.getGoods_effect_tag());
    }
    
    /**
     * Tells the caller through result code 50 and the "ext_flag" extra whether a purchase changed
     * data, then closes.
     */
    @Override
    public void onShengPinBack() {
        // 告知调用方数据是否有变化
        Intent intent = new Intent();
        intent.putExtra("ext_flag", isDataChanged);
        setResult(50, intent);
        finish();
    }
    
    public void onShengPinDataChanged() {
    }
    
    /**
     * Handles a "pay_re_buy" entry: once the auto-scroll lands on the copy, the package window
     * opens and the type is cleared so it does not open again.
     */
    @Override
    public void onScrollToPositionFinish() {
        if ("pay_re_buy".equals(mPayType)) {
            mPayType = null;
            openTaoCanChooseWindow();
        }
        
    }
    
    /**
     * Position -1 means no bought copy is centred, so the bottom view acts as the buy entry; any
     * other value indexes mShengPinFromWrappedList and switches to the bought-copy bottom view.
     */
    @Override
    public void onCentreChanged(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (-1 == position) {
                    // 在动画开始前绑定
                    mHasPayUserGoodsId = 0;
                    mShengPinView.setScrollEnabled(false, true);
                    mShengPinView.setSwipeEnabled(true);
                    mShengPinView.setBottomVisible(true);// 显示底部view，作购买用
                    
                    // Takes the second child of operationLayout as a Button.
                    Button bottomBtn = (Button) mShengPinView.operationLayout
                            .getChildAt(1);
                    // Button width of 296 dp in pixels; at density 3.0 that is 888 px.
                    int ifuTaiBtnY = DensityUtil.dp2px(getActivity(), 296);
                    if (mShengPinFromWrappedList != null) {
                        List<ShengPin> shengPinList = mShengPinFromWrappedList
                                .getList();
                        // With no copies, the bottom button is restyled as the package-buy button.
                        if (shengPinList == null || shengPinList.size() <= 0) {
                            bottomBtn.setText(R.string.cbg_taocan_buy_btn_title);
                            bottomBtn
                                    .setBackgroundResource(R.drawable.cbg_sp_detail_gongqing_btn);
                            bottomBtn.setWidth(ifuTaiBtnY);
                            bottomBtn.setTextColor(getActivity().getResources().getColor(
                                    R.color.cbg_gongfeng_qifutai_title));
                        } else {
                            mShengPinView.setScrollEnabled(true, true);
                            mShengPinView.setBottomVisible(false);// 隐藏底部视图
                            updateBottomView(null);
                        }
                    } else {
                        bottomBtn.setText(R.string.cbg_taocan_buy_btn_title);
                        bottomBtn
                                .setBackgroundResource(R.drawable.cbg_sp_detail_gongqing_btn);
                        bottomBtn.setWidth(ifuTaiBtnY);
                        bottomBtn.setTextColor(getActivity().getResources().getColor(
                                R.color.cbg_gongfeng_qifutai_title));
                    }
                } else {
                    // A centred bought copy limits scrolling, turns off swiping and hides the buy
                    // bottom view.
                    mShengPinView.setScrollEnabled(true, false);
                    mShengPinView.setSwipeEnabled(false);
                    mShengPinView.setBottomVisible(false);// 隐藏底部view
                    
                    // 有效的position，记录该position
                    mLastValidId = position;
                    // These lookups overwrite the fields set in createHasPayBottomView with the
                    // views inside hasPayBottomView.
                    mGongqingdaojiaBtn = (Button) mShengPinView.hasPayBottomView
                            .findViewById(R.id.cbg_sp_operation_item_bottom_gongqindaojia);
                    mJiXuGongQingBtn = (Button) mShengPinView.hasPayBottomView
                            .findViewById(R.id.cbg_sp_operation_item_bottom_jixugoumai);
                    mQifutaiBtn = (Button) mShengPinView.hasPayBottomView
                            .findViewById(R.id.cbg_sp_operation_item_gongfengto_qifutai_btn);
                    
                    String id = UserPrefs.getUserUniqueId(getActivity());
                    if (mShengPinFromWrappedList != null && mShengPinFromWrappedList.getList() != null) {
                        // The layout must report a position below the list size here.
                        ShengPin selectedShengpin = mShengPinFromWrappedList.getList().get(position);
                        // Remembered so goToPay renews this record instead of creating a new one.
                        mHasPayUserGoodsId = selectedShengpin.getUser_goods_id();
                        updateBottomView(selectedShengpin);
                        
                        // 判断用户圣品状态
                        String user_goods_status = selectedShengpin.getUser_goods_status();
                        // Expired copies never show this button. Otherwise it shows only with a
                        // non-empty user id and canPayGift, and also a non-zero shop id when base
                        // info exists; for example, shop id 0 first makes it visible and then
                        // hides it.
                        if (user_goods_status != null
                                && user_goods_status.equals("expired")) {
                            mGongqingdaojiaBtn.setVisibility(View.GONE);
                        } else {
                            boolean canPay = PayHelper.getInstance(getActivity()).canPayGift();
                            if (id != null && !id.equals("") && canPay) {
                                mGongqingdaojiaBtn.setVisibility(View.VISIBLE);
                            }
                            if (mShengpinBaseInfo != null) {
                                if (mShengpinBaseInfo.getGoods_shop_id() == 0) {
                                    mGongqingdaojiaBtn
                                            .setVisibility(View.GONE);
                                } else {
                                    if (id != null && !id.equals("") && canPay) {
                                        mGongqingdaojiaBtn
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        mGongqingdaojiaBtn
                                                .setVisibility(View.GONE);
                                    }
                                }
                            } else {// 直接有拿过来的数据只有userShengpin
                                if (id == null || id.equals("")) {
                                    mGongqingdaojiaBtn
                                            .setVisibility(View.GONE);
                                }
                            }
                        }
    
                        // Lifetime VIP users never see this button, whatever the checks above
                        // decided.
                        if (PayHelper.getInstance(getApplicationContext()).isLifetimeVip() && mGongqingdaojiaBtn != null) {
                            mGongqingdaojiaBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * @Title:updateBottomView
     * @Description:更新底部view，显示供奉剩余天数，和购买、去祈福台供奉和继续供奉按钮显示的逻辑
     */
    private void updateBottomView(final ShengPin selectedShengpin) {
        // 更新剩余天数，按钮根据情况显示
        View mGongfengBtn = mShengPinView.findViewById(R.id.cbg_sp_operation_item_gongfengto_qifutai_btn);
        View jixuBtn = mShengPinView.findViewById(R.id.cbg_sp_operation_item_bottom_jixugoumai);
        View buyBtn = mShengPinView.findViewById(R.id.cbg_new_buy);
        mGongfengBtn.setVisibility(View.GONE);
        jixuBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        
        // The null case shows only the buy button; the return comes before the listeners below are
        // set, so the buy button keeps any listener from an earlier call.
        if (selectedShengpin == null) {
            mLeftGongQingDayTv.setText("");
            buyBtn.setVisibility(View.VISIBLE);
            return;
        }
        
        // 判断用户圣品状态
        String user_goods_status = selectedShengpin.getUser_goods_status();
        if (user_goods_status != null && user_goods_status.equals("expired")) {
            // 产品过期显示过期文字
            mLeftGongQingDayTv.setText("已过期");
            jixuBtn.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
        } else {
            // Expire time and current time are both in seconds: 1000200000 minus 1000000000 leaves
            // 200000 seconds, shown as 2 days.
            int expiredTime = selectedShengpin.getExpire_time();
            long currentTime = System.currentTimeMillis() / 1000;
            String leftDayFormat = getString(R.string.cbg_shengpin_left_day);
            long gongqingTime = (expiredTime - currentTime);
            if (gongqingTime > 0) {
                int leftTime = (int) (gongqingTime / DAY_STYLE);
                String leftTimeStr = String.format(leftDayFormat, leftTime);
                mLeftGongQingDayTv.setText(leftTimeStr);
                // The qifutai button also requires online pay and both intent extras.
                if (PayHelper.isOnlinePay && mUserShengPin != null && mShengpinBaseInfo != null) {
                    mGongfengBtn.setVisibility(View.VISIBLE);
                }
                buyBtn.setVisibility(View.VISIBLE);
            } else {
                // 供奉时间为0，显示过期文字
                mLeftGongQingDayTv.setText("已过期");
                jixuBtn.setVisibility(View.VISIBLE);
                buyBtn.setVisibility(View.VISIBLE);
            }
        }
    
        // Listeners are set again on every call so they close over the copy that is currently
        // selected.
        buyBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With any copies present, the layout first scrolls to its first position and then
                // opens the package window.
                List<ShengPin> shengPinList = mShengPinFromWrappedList.getList();
                if (shengPinList != null && !shengPinList.isEmpty()) {
                    mShengPinView.scrollToFirst();
                }
                openTaoCanChooseWindow();
            }
        });
        
        // 继续购买，打开套餐选择
        jixuBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                openTaoCanChooseWindow();
            }
        });
        
        // 去祈福台供奉
        mGongfengBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (mUserShengPin != null && mShengpinBaseInfo != null) {
                    PayHelper.getInstance(CbgShengPinActivity.this).getPayService().openBuyDialog(CbgShengPinActivity.this, selectedShengpin, mShengpinBaseInfo);
                }
            }
        });
    }
    
    public void clickGuoQiTip() {
    }
    
    @Override
    public void onGaiZiScrollFinish() {
        // mServiceId is set by goToPay from the pay point's expire day, so it stays null until a
        // payment has been started.
        ShengPinNavigator.openGaiZiResult(getActivity(), mShengpinBaseInfo, mServiceId);
    }
    
    @Override
    public void onGongQingEnd(int position) {
    }
    
    public void onRequestFullScreen(boolean fullScreen) {
    }
    
    /**
     * @Title:onClick
     * @Description:点击监听回调接口分发
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id; each id is bound to this listener by the adapter's create methods
        // or by createTopView.
        if (v.getId() == R.id.cbg_back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.cbg_top_right) {
            // 藏宝阁 卡_说明页面统计
            EventLogger.logEvent(getApplicationContext(), "藏宝阁_卡_说明：v1024_cbg_card_detail_shuoming");
            ActionLogger.logIntro(getActivity(), mShengpinBaseInfo.getGoods_name());
            // 仅打开dialog
            openIntroductionsDialog(this, 0);
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_status_image) {
            // 打开套餐选择界面
            EventLogger.logEvent(getApplicationContext(), "藏宝阁_卡_恭请：v1024_cbg_card_detail_gongqing1");
            openTaoCanChooseWindow();
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_gongqindaojia) {
            // Renewal with a physical item goes through the mail info popup instead of the package
            // window.
            ActionLogger.logBuy(getActivity(), mShengpinBaseInfo.getGoods_name());
            // 打开实物邮寄信息填写层
            opeShiWuOrderWindow();
        } else if (v.getId() == R.id.cbg_sp_item_top_text) {
            // 置顶view点击
            if (!mShengPinView.isTouchEnabled()) {
                return;
            }
            List<ShengPin> shengPin2 = mShengPinFromWrappedList.getList();
            // bindItem tags each label with its own position.
            ShengPin currentShengpinForAdd = shengPin2.get((Integer) v.getTag());
            ShengPinNavigator.openCreateWish(this, currentShengpinForAdd);
        } else if (v.getId() == R.id.cbg_sp_operation_item_gongfengto_qifutai_btn) {
            // Same action as the bottom-view qifutai button, but with the copy passed in the
            // intent instead of the selected one.
            UmengHelper.onEvent(this, "V1014_cangbaoge_gongfeng_click");
            if (null != mUserShengPin && null != mShengpinBaseInfo) {
                PayHelper.getInstance(this).getPayService().openBuyDialog(this, mUserShengPin, mShengpinBaseInfo);
            }
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_jixugoumai) {
            ActionLogger.logBuyOnce(getActivity(), mShengpinBaseInfo.getGoods_name());
            openTaoCanChooseWindow();
        }
        
    }
    
    /**
     * @Title:openIntroductionsDialog
     * @Description:打开说明弹出层
     */
    public void openIntroductionsDialog(Activity activity, int type) {
        mIntroductionsDialog = new IntroductionsDialog(activity, type, true);
        
        Display mCurDisplay = activity.getWindowManager().getDefaultDisplay();
        Window mWindow = mIntroductionsDialog.getWindow();
        if (mWindow == null) {
            return;
        }
        
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.width = mCurDisplay.getWidth();
        mIntroductionsDialog.getWindow().setAttributes(mParams);
        mIntroductionsDialog.setCancelable(false);
        mIntroductionsDialog.setCanceledOnTouchOutside(false);
        mIntroductionsDialog.show();
    }
    
    /***
     * 展示功效界面
     */
    private void showGongxiao() {
        String[] gongxiaoUrls = mShengpinBaseInfo.getGoods_popup_pic();
        int imageLength = gongxiaoUrls.length; // 获取图片数量
        
        if (mGongXiaoDialog == null) {
            mGongXiaoDialog = new GongXiaoDialog(this, gongxiaoUrls, true);
            
            Display mCurDisplay = getWindowManager().getDefaultDisplay();
            Window window = mGongXiaoDialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams mParams = window.getAttributes();
            mParams.width = mCurDisplay.getWidth();
            
            mGongXiaoDialog.getWindow().setAttributes(mParams);
            mGongXiaoDialog.setCancelable(false);
            mGongXiaoDialog.setCanceledOnTouchOutside(false);
        }
        if (!mGongXiaoDialog.isShowing()) {
            mGongXiaoDialog.show();
        }
    }
    
    /**
     * @Title:payGoodsCallback
     * @Description:支付成功后提交购买结果，成功后更新用户圣品数据
     */
    private void payGoodsCallback(String resultId, String id, final ProgressDialog dialog) {
        
        ShengPinApi.getApi(getActivity()).payGoods(
                id,
                resultId,
                String.valueOf(payUserGoodsId),
                mShengPinFromWrappedList.getGoods_id(),
                payPoint.getExpire_day() * 86400, new StringCallback() {
                    
                    @Override
                    public void onSuccess(Response<String> response) {
                        ParsedResponse parsedResponse =
                                ResponseParser.parse(response
                                        .body());
                        
                        if (parsedResponse.isSuccess()) {
                            // 购买成功
                            updateUserData();
                        }
                    }
                    
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                    
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // 销毁进度对话框
                        if (getActivity() != null
                                && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }
    
    /**
     * @Title:updatePayDataWishFixWishSuccess
     * @Description:修改用户心愿后更新圣品信息
     */
    private void updatePayDataWishFixWishSuccess() {
        String id = UserPrefs.getUserUniqueId(this);
        ShengPinApi.getApi(getActivity()).requestUserGoods(id, "normal,expired", 0, 0,
                new StringCallback() {
                    @Override
                    public void onSuccess(
                            Response<String> response) {
                        ParsedResponse parsedResponse =
                                ResponseParser.parse(response
                                        .body());
                        
                        if (parsedResponse.isSuccess()) {
                            JSONObject jsonObj;
                            try {
                                String rst = parsedResponse.getData();
                                jsonObj = new JSONObject(rst);
                                JSONArray shengPinJsonArray = jsonObj
                                        .optJSONArray("user_goods");
                                
                                ShengPin shengPin;
                                // Each element is copied field by field with opt getters, so a
                                // missing int becomes 0 and a missing string becomes "".
                                for (int i = 0; i < shengPinJsonArray
                                        .length(); i++) {
                                    shengPin = new ShengPin();
                                    JSONObject shengPinObj = shengPinJsonArray
                                            .getJSONObject(i);
                                    shengPin.setUser_goods_id(shengPinObj
                                            .optInt("user_goods_id"));
                                    shengPin.setGoods_id(shengPinObj
                                            .optInt("goods_id"));
                                    shengPin.setExpire_time(shengPinObj
                                            .optInt("expire_time"));
                                    shengPin.setUser_goods_status(shengPinObj
                                            .optString("user_goods_status"));
                                    shengPin.setUser_wish_id(shengPinObj
                                            .optInt("user_wish_id"));
                                    shengPin.setGoods_wish_type(shengPinObj
                                            .optString("goods_wish_type"));
                                    shengPin.setWish_name(shengPinObj
                                            .optString("wish_name"));
                                    shengPin.setWish_birthday_str(shengPinObj
                                            .optString("wish_birthday_str"));
                                    shengPin.setWish_content(shengPinObj
                                            .optString("wish_content"));
                                    shengPin.setWish_ext_name(shengPinObj
                                            .optString("wish_ext_name"));
                                    shengPin.setWish_ext_birthday_str(shengPinObj
                                            .optString("wish_ext_birthday_str"));
                                    shengPin.setWish_ext_birthday(shengPinObj
                                            .optString("wish_ext_birthday"));
                                    shengPin.setWish_family_name(shengPinObj
                                            .optString("wish_family_name"));
                                    shengPin.setWish_status(shengPinObj
                                            .optString("wish_status"));
                                    shengPin.setGod_name(shengPinObj
                                            .optString("god_name"));
                                    shengPin.setIs_offering(shengPinObj
                                            .optString("is_offering"));
                                    ShengPinDbHelper.getInstance(
                                            getActivity())
                                            .saveUserShengPin(shengPin);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the layout is refreshed from whatever
                        // the database holds either way.
                        super.onFinish();
                        // 重新从数据表中获取圣品信息
                        mShengPinFromWrappedList = ShengPinDbHelper
                                .getInstance(getActivity()).queryShengPin(
                                        mShengpinBaseInfo.getGoods_id());
                        if (null != mShengPinView) {
                            mShengPinView.notifyDataChanged();
                        }
                        
                    }
                });
    }
    
    /**
     * 支付成功回调<p>
     */
    @Override
    public void onSuccess(String result) {
        PayHelper.getInstance(this).getPayService().registerPayListener(this);
    
        // The coupon callback and the VIP check below both write the static showDialogType;
        // whichever runs last decides the value.
        CouponHelper.fetchCoupon(this, new CouponHelper.OnCouponListener() {
            @Override
            public void onCouponLoaded(CouponModel mCouponModel) {
                CbgChoiceActivity.showDialogType = 1;
                CbgChoiceActivity.mCouponModel = mCouponModel;
            }
        });
        
        if (LoginManager.getInstance().isLogin() && !LoginManager.getInstance().getUser().isVip()) {
            CbgChoiceActivity.showDialogType = 2;
        }
        mIsGongQing = true;
        isDataChanged = true;
    
        findViewById(R.id.couponView).setVisibility(View.GONE);
        // The intent names CbgChoiceActivity as its class and carries PAY_SUCCESS_BROADCAST as its
        // action.
        Intent intent = new Intent(this, CbgChoiceActivity.class);
        intent.setAction(PAY_SUCCESS_BROADCAST);
        sendBroadcast(intent);

        final String id = UserPrefs.getUserUniqueId(this);
        // The dialog stays up until payGoodsCallback's request finishes and dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // Lifetime VIP users have the submission delayed by 2000 ms, and it is skipped if the
        // activity is finishing by then.
        if (PayHelper.getInstance(getApplicationContext()).isLifetimeVip()) {
            // 延迟2秒后再提交购买结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        payGoodsCallback(result, id, dialog);
                    }
                }
            }, 2000);
        }else {
            payGoodsCallback(result, id, dialog);
        }
        return;
    }
    
    @Override
    public void onFail() {
    }
    
    @Override
    public void goToPay(ShengPinPayPoint pp) {
        mServiceId = String.valueOf(pp.getExpire_day());
        ActionLogger.logPayRequest(getActivity());
        // 如果用户以前没有恭请过该产品，先创建用户圣品，再发起支付
        if (mHasPayUserGoodsId != 0) {
            // payPoint and payUserGoodsId are set right before requestPay in both branches so
            // payGoodsCallback can read them later.
            payPoint = pp;
            payUserGoodsId = mHasPayUserGoodsId;
            requestPay(mShengPinFromWrappedList, pp, mHasPayUserGoodsId);
        } else {
            String id = UserPrefs.getUserUniqueId(this);
            ShengPinApi.getApi(this).createUserGoods(id, mShengpinBaseInfo.getGoods_id(),
                    new StringCallback() {
                        @Override
                        public void onSuccess(
                                Response<String> response) {
                            ParsedResponse parsedResponse =
                                    ResponseParser.parse(response
                                            .body());
                            // A failed response or unparsable data starts no payment and shows
                            // nothing to the user.
                            if (parsedResponse.isSuccess()) {
                                JSONObject jsonObj;
                                try {
                                    String rst = parsedResponse.getData();
                                    jsonObj = new JSONObject(rst);
                                    int createId = jsonObj.optInt("user_goods_id");
                                    payPoint = pp;
                                    payUserGoodsId = createId;
                                    requestPay(mShengPinFromWrappedList, pp, createId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        
                        @Override
                        public void onError(
                                Response<String> response) {
                            super.onError(response);
                        }
                    });
        }
    }
    
    @Override
    public void goToShowDialog() {
        opeShiWuOrderWindow();
    }
    
    
    /**
     * @Title:opeShiWuOrderWindow
     * @Description:打开实物邮寄填写资料弹出层
     */
    private void opeShiWuOrderWindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShiWuPopWindow == null) {
                    mShiWuPopWindow = new ShiWuPopWindow(getActivity(), mShengpinBaseInfo);
                    mShiWuPopWindow.init();
                    mShiWuPopWindow.setAnimStyle(R.style.Popupwindow);
                    mShiWuPopWindow.setOnDismissListener(new AlphaResetDismissListener());
                }
                if (mShiWuPopWindow != null
                        && !mShiWuPopWindow.isShowing()) {
                    backgroundAlpha(0.5f);
                    mShiWuPopWindow.showAtLocation(getActivity().getWindow()
                            .getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }, 300);
        
    }
    
    /**
     * Shared dismiss listener for every popup that dims the page; it brings the window back to
     * full alpha.
     */
    class AlphaResetDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    
    /**
     * Sets the whole activity window's alpha, with 0.5 for dimming and 1 for restoring;
     * FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    
    @Override
    public void onBackPressed() {
        // Non-VIP users with no paid item get a one-time tip on their first back press; if
        // showTipDialog returns true the press is consumed and isShow turns false, so the next
        // press continues.
        if (!PayHelper.getInstance(getApplicationContext()).isLifetimeVip()
                && !PayHelper.getInstance(getActivity()).isAnyPaid()
                && isShow) {
            if (DialogUtil.showTipDialog(getActivity(), "会员全场圣品7折",
                    "旺财旺姻缘必备", "", "")) {
                isShow = false;
                return;
            }
        }
        // Back never calls super. Without the layout it leaves through onShengPinBack; otherwise
        // it collapses an expanded layout, does nothing while scrolling is disabled, or resets the
        // list to its start. Leaving the page goes through onShengPinBack.
        if (mShengPinView != null) {
            if (mShengPinView.isExpanded) {
                mShengPinView.collapse();
            } else if (!mShengPinView.isScrollable) {
                return;
            } else {
                mShengPinView.setScrollEnabled(true, true);
                mShengPinView.setSwipeEnabled(true);
                mShengPinView.setBottomVisible(true);
                mShengPinView.resetPosition();
            }
        } else {
            onShengPinBack();
        }
    }
    
    /**
     * Overload with a delay: a delay above 0 posts a delayed runnable, while 0 or less posts it at
     * once; nothing runs if onCreate has not created the handler yet.
     */
    private void runOnUiThread(Runnable runnable, int delayTime) {
        if (mHandler != null) {
            if (delayTime > 0) {
                mHandler.postDelayed(runnable, delayTime);
            } else {
                mHandler.post(runnable);
            }
        }
    }
    
    /**
     * Lets other code route an activity result into this activity's own result handling.
     */
    public void invoiceActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        
        PayHelper payHelper = PayHelper.getInstance(getApplicationContext());
        if (arg1 == 2) {
            mAreaId = arg2.getIntExtra("area", 0);
            mCountryStr = arg2.getStringExtra("country");
            mProvinceStr = arg2.getStringExtra("province");
            mCityStr = arg2.getStringExtra("city");
            mDistrictStr = arg2.getStringExtra("district");
            mShiWuPopWindow.setAreaId(mAreaId);
            mShiWuPopWindow.setCountry(mCountryStr);
            mShiWuPopWindow.setProvince(mProvinceStr);
            mShiWuPopWindow.setCity(mCityStr);
            mShiWuPopWindow.setDistrict(mDistrictStr);
            mShiWuPopWindow.refreshData();
        } else if (arg1 == 121) {
            // 重新更新圣品数据
            if (mShengPinView != null) {
                updatePayDataWishFixWishSuccess();
            }
        }
    
        if (payHelper.isLifetimeVip()) {
            PayResultHelper.handleAliPayResult(arg0, arg1, arg2, this);
        } else {
            PayResultHelper.handlePayResult(arg0, arg1, arg2, this);
        }
    }
    
    /**
     * One-time gate for the tip dialog in onBackPressed.
     */
    private boolean isShow = true;
    @Override
    public void onCoverOn(boolean on) {
    }
    
    @Override
    public void onScrollOnePositionFinish() {
        //用户圣品引导流程
        if (UserPrefs.shouldShowStatusGuide(this) && mGongqingdaojiaBtn.getVisibility() != View.GONE) {
            // Removes any guide still shown so only one status highlight is on screen.
            if (mIsStatusLightShowing && statusHighLight != null) {
                statusHighLight.remove();
                mIsStatusLightShowing = false;
            }
            ViewGroup stausView = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.cbg_hight_item_layout, null);
            ((TextView) stausView.findViewById(R.id.cbg_highlight_title))
                    .setText(R.string.cbg_detail_gongqing_fubao);
            // Tip sits above the target with offset 120 and a square-cornered cutout, and it
            // intercepts touches.
            statusHighLight = new HighLightView(getActivity())
                    .setTarget(mGongqingdaojiaBtn).setIntercept(true)
                    .setTipView(stausView).setLocationType(HighLightView.LOCATIONTYPE.TOP)
                    .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT).setCornerRadius(0).setTipOffset(120);
            stausView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip opens introduction type 5, removes the guide and stores
                    // false through setStatusGuideShown.
                    openIntroductionsDialog(CbgShengPinActivity.this, 5);
                    ActionLogger.logIntro(getActivity(), mShengpinBaseInfo.getGoods_name());
                    statusHighLight.remove();
                    mIsStatusLightShowing = false;
                    UserPrefs.setStatusGuideShown(CbgShengPinActivity.this, false);
                }
            });
            statusHighLight.setOnHighLightListener(new HighLightCallback() {
                
                @Override
                public void onHighLightShown(HighLightView v) {
                
                }
                
                @Override
                public void onHighLightRemoved(HighLightView v) {
                    
                }
            });
            new HighLightManager(this).show(statusHighLight);
            mIsStatusLightShowing = true;
        }
    }
    
    @Override
    public void show(HighLightView highlight) {
        highlight.show();
    }
    
    @Override
    public void onScrollToEndFinish() {
        // 判断跳转进来的请求，支付状态
        if ("pay_new_buy".equals(mPayType)) {
            mPayType = null;
            openTaoCanChooseWindow();
        }
        
        // 用户滑到最右边引导流程
        if (UserPrefs.shouldShowScrollGuide(this)) {
            ViewGroup stausView = (ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.cbg_hight_item_layout, null);
            ((TextView) stausView.findViewById(R.id.cbg_highlight_title))
                    .setText(R.string.cbg_buy_for_family);
            scrollToEndFinishHighLight = new HighLightView(getActivity())
                    .setTarget(mBuyBtn).setIntercept(true)
                    .setTipView(stausView).setLocationType(HighLightView.LOCATIONTYPE.TOP)
                    .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT).setCornerRadius(0).setTipOffset(100);
            stausView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip opens introduction type 4, removes the guide and stores
                    // false through setScrollGuideShown; the removed callback clears
                    // mIsHighLightShowing.
                    openIntroductionsDialog(CbgShengPinActivity.this, 4);
                    ActionLogger.logIntro(getActivity(), mShengpinBaseInfo.getGoods_name());
                    scrollToEndFinishHighLight.remove();
                    UserPrefs.setScrollGuideShown(CbgShengPinActivity.this, false);
                }
            });
            scrollToEndFinishHighLight.setOnHighLightListener(new HighLightCallback() {
                @Override
                public void onHighLightRemoved(HighLightView v) {
                    mIsHighLightShowing = false;
                }
                
                @Override
                public void onHighLightShown(HighLightView v) {
                }
            });
            mIsHighLightShowing = true;
            new HighLightManager(this).show(scrollToEndFinishHighLight);
        }
    }
    
    /**
     * Expire day of the last pay point passed to goToPay, as a string; it is passed on when the
     * gai zi scroll finishes.
     */
    private String mServiceId;
    
    /**
     * 获取圣品当前恭请人数（通过网络请求）<p>
     */
    public void getShenPinRequestPersonNumber() {
        
        // Without base info there is no goods id to ask for.
        if (mShengpinBaseInfo == null) {
            return;
        }
        ShengPinApi.getApi(this).requestPleaseNum(
                String.valueOf(mShengpinBaseInfo.getGoods_id()),
                new StringCallback() {
    
                    @Override
                    public void onSuccess(Response<String> response) {
                        ParsedResponse parsedResponse = ResponseParser.parse(response.body());
                        if (parsedResponse.isSuccess()) {
                            JSONObject jsonObj;
                            try {
                                String rst = parsedResponse.getData();
                                jsonObj = new JSONObject(rst);
                                jsonObj.optString("goods_id");
                                mPlease_num = jsonObj.optInt("please_num");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
    
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mPlease_num = 0;
                    }
    
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mShengPinFromWrappedList == null) {
                            mBuyNumber.setVisibility(View.GONE);
                        } else if (mShengPinFromWrappedList.getList() == null) {
                            mBuyNumber.setVisibility(View.VISIBLE);
                            mBuyNumber.setText(String.format(getString(R.string.cbg_gongqing_number), String.valueOf(mPlease_num)));
                        }
                    }
                });
    }
    
    /**
     * @Title:updateUserData
     * @Description: 更新用户信息，刷新购买的view视图
     */
    public void updateUserData() {
        String id = UserPrefs.getUserUniqueId(this);
        
        ShengPinApi.getApi(getActivity()).requestUserGoods(id, "normal,expired", 0, 0,
                new StringCallback() {
                    @Override
                    public void onSuccess(
                            Response<String> response) {
                        ParsedResponse parsedResponse =
                                ResponseParser.parse(response
                                        .body());
                        if (parsedResponse.isSuccess()) {
                            JSONObject jsonObj;
                            try {
                                // 更新数据库
                                String rst = parsedResponse.getData();
                                jsonObj = new JSONObject(rst);
                                JSONArray shengPinJsonArray = jsonObj.optJSONArray("user_goods");
                                
                                ShengPin shengPin;
                                for (int i = 0; i < shengPinJsonArray
                                        .length(); i++) {
                                    shengPin = new ShengPin();
                                    JSONObject shengPinObj = shengPinJsonArray
                                            .getJSONObject(i);
                                    shengPin.setUser_goods_id(shengPinObj
                                            .optInt("user_goods_id"));
                                    shengPin.setGoods_id(shengPinObj
                                            .optInt("goods_id"));
                                    shengPin.setExpire_time(shengPinObj
                                            .optInt("expire_time"));
                                    shengPin.setUser_goods_status(shengPinObj
                                            .optString("user_goods_status"));
                                    shengPin.setUser_wish_id(shengPinObj
                                            .optInt("user_wish_id"));
                                    shengPin.setGoods_wish_type(shengPinObj
                                            .optString("goods_wish_type"));
                                    shengPin.setWish_name(shengPinObj
                                            .optString("wish_name"));
                                    shengPin.setWish_birthday_str(shengPinObj
                                            .optString("wish_birthday_str"));
                                    shengPin.setWish_content(shengPinObj
                                            .optString("wish_content"));
                                    shengPin.setWish_ext_name(shengPinObj
                                            .optString("wish_ext_name"));
                                    shengPin.setWish_ext_birthday_str(shengPinObj
                                            .optString("wish_ext_birthday_str"));
                                    shengPin.setWish_ext_birthday(shengPinObj
                                            .optString("wish_ext_birthday"));
                                    shengPin.setWish_family_name(shengPinObj
                                            .optString("wish_family_name"));
                                    shengPin.setWish_status(shengPinObj
                                            .optString("wish_status"));
                                    shengPin.setGod_name(shengPinObj
                                            .optString("god_name"));
                                    shengPin.setIs_offering(shengPinObj
                                            .optString("is_offering"));
                                    ShengPinDbHelper.getInstance(
                                            getActivity())
                                            .saveUserShengPin(shengPin);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mShengPinFromWrappedList = ShengPinDbHelper.getInstance(getActivity())
                                .queryShengPin(mShengpinBaseInfo.getGoods_id());
                        // A zero id means this purchase created a new record, so the layout shows
                        // its empty state; otherwise the renewed id is cleared for the next
                        // purchase.
                        if (mHasPayUserGoodsId == 0) {
                            mShengPinView.showEmptyState();
                        } else {
                            mHasPayUserGoodsId = 0;
                        }
                        
                        // 刷新列表
                        if (null != mShengPinView) {
                            onCentreChanged(currentUpdateViewPosition);
                            mShengPinView.notifyDataChanged();
                        }
                    }
                });
    }
    
    /* ================================================ Adapter Begin ======================================= */
    private class ShengPinAdapter extends ShengPinLayout.ShengPinBaseAdapter<ShengPin> {
        @Override
        public int getCount() {
            if (mShengPinFromWrappedList == null
                    || mShengPinFromWrappedList.getList() == null
                    || mShengPinFromWrappedList.getList().size() < 1) {
                return 0;
            }
            return mShengPinFromWrappedList.list.size();
        }
    
        @Override
        public ViewGroup createBottomView() {
            ViewGroup bottomView = (ViewGroup) getLayoutInflater().inflate(R.layout.cbg_layout_sp_item_bottom, null); //底部视图
            // 购买按钮总金额
            mBuyBtn = (Button) ViewFinder.findViewAndBindClick(bottomView, R.id.cbg_sp_operation_item_bottom_status_image, CbgShengPinActivity.this);
            mBuyNumber = (TextView) ViewFinder.findView(bottomView, R.id.cbg_sp_qing_number); // 恭请人数
            return bottomView;
        }
    
        @Override
        public ViewGroup createHasPayBottomView() {
            ViewGroup person = (ViewGroup) getLayoutInflater().inflate(R.layout.cbg_layout_haspay_sp_item_bottom, null);
    
            mHasGongQingDayTv = (TextView) ViewFinder.findView(
                    person, R.id.cbg_sp_has_gongqing_day_tv);
            mLeftGongQingDayTv = (TextView) ViewFinder.findView(
                    person, R.id.cbg_sp_left_gongqing_day_tv);
            mGongqingdaojiaBtn = (Button) ViewFinder.findViewAndBindClick(person, R.id.cbg_sp_operation_item_bottom_gongqindaojia, CbgShengPinActivity.this);
            mJiXuGongQingBtn = (Button) ViewFinder.findViewAndBindClick(person, R.id.cbg_sp_operation_item_bottom_jixugoumai, CbgShengPinActivity.this);
            mQifutaiBtn = (Button) ViewFinder.findViewAndBindClick(person, R.id.cbg_sp_operation_item_gongfengto_qifutai_btn, CbgShengPinActivity.this);
            return person;
        }
    
        /**
         * Returns null when there is no list; otherwise an index outside the list makes List.get
         * throw.
         */
        public ShengPin getItem(int i) {
            if (mShengPinFromWrappedList == null
                    || mShengPinFromWrappedList.getList() == null
                    || mShengPinFromWrappedList.getList().size() < 1) {
                return null;
            }
            return mShengPinFromWrappedList.getList().get(i);
        }
    
        @Override
        public View createTopView(ViewGroup parent) {
            View topView = getLayoutInflater().inflate(R.layout.cbg_base_top_layout, null);
    
            mBackBtn = (ImageView) ViewFinder.findView(topView, R.id.cbg_back_btn);
            mBackBtn.setOnClickListener(CbgShengPinActivity.this);
            mTitleView = (TextView) ViewFinder.findView(topView, R.id.cbg_top_title);
            mTitleView.setText(mShengpinBaseInfo.getGoods_name());
            mIntroductionTv = (TextView) ViewFinder.findView(topView, R.id.cbg_top_right);
            mIntroductionTv.setText(R.string.cbg_explain);
            mIntroductionTv.setBackgroundResource(R.drawable.cbg_top_layout_right_bg);
            mIntroductionTv.setOnClickListener(CbgShengPinActivity.this);
            return topView;
        }
    
        @Override
        public View createTopLabelView(ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.cbg_layout_shengpin_item_toplabel, null);
            ViewFinder.findViewAndBindClick(view, R.id.cbg_sp_item_top_text, CbgShengPinActivity.this);
            return view;
        }
    
        @Override
        public View createEndView() {
            return getLayoutInflater().inflate(R.layout.cbg_layout_sp_item_end, null);
        }
    
        @Override
        public View getItemView(int position, View convertView, ViewGroup container) {
            View itemView = getLayoutInflater().inflate(R.layout.cbg_layout_sp_item, null);
            ShengPinView shengPinView = (ShengPinView) ViewFinder.findView(itemView, R.id.cbg_sp_item_spview);
            ShengPin shengpin = getItem(position);
            if (shengpin != null) {
                String user_goods_status = shengpin.getUser_goods_status();
                if (user_goods_status != null
                        && user_goods_status.equals("expired")) {
                    // 过期圣品图片
                    shengPinView.setColorFilter(Color
                            .parseColor("#66000000"));
                    ImageLoader.getInstance().display(
                            CbgShengPinActivity.this,
                            mShengpinBaseInfo.getGoods_expire_pic(),
                            shengPinView,
                            R.drawable.cbg_sp_list_default);
                } else {
                    // 未过期圣品图片
                    shengPinView.setColorFilter(Color
                            .parseColor("#00000000"));
                    ImageLoader.getInstance().display(
                            CbgShengPinActivity.this,
                            mShengpinBaseInfo.getGoods_distinct_pic(),
                            shengPinView,
                            R.drawable.cbg_sp_list_default);
                }
                
                int expiredTime = shengpin.getExpire_time();
                long currentTime = System.currentTimeMillis() / 1000;
                String hasDayFormat = getString(R.string.cbg_shengpin_has_gongqing);
                String leftDayFormat = getString(R.string.cbg_shengpin_left_day);
                
                // Remaining days go into the single shared mLeftGongQingDayTv, not a per-item
                // view, and only while time remains.
                long gongqingTime = (expiredTime - currentTime);
                if (gongqingTime > 0) {
                    int leftTime = (int) (gongqingTime / DAY_STYLE);
                    String leftTimeStr = String.format(leftDayFormat,
                            leftTime);
                    mLeftGongQingDayTv.setText(leftTimeStr);
                }
            } else {
                // 未过期圣品图片
                shengPinView.setColorFilter(Color
                        .parseColor("#00000000"));
                ImageLoader.getInstance().display(
                        CbgShengPinActivity.this,
                        mShengpinBaseInfo.getGoods_distinct_pic(),
                        shengPinView,
                        R.drawable.cbg_sp_list_default);
            }
            return itemView;
        }
    
        @Override
        public void bindItem(int position, View view, View topView,
                                ImageView selectView, int selectColor, boolean drawTopGradient) {
            ShengPin shengpin = getItem(position);
            // Every bind overwrites currentUpdateViewPosition, which onTouchShengPin and
            // updateUserData then use.
            currentUpdateViewPosition = position;
            
            final ShengPinView shengPinView = (ShengPinView) view.findViewById(R.id.cbg_sp_item_spview);
            FontTextView mContentView = (FontTextView) topView.findViewById(R.id.cbg_sp_item_top_text);
            // The tag lets onClick map a tapped label back to its list position.
            mContentView.setTag(position);
    
            if (shengpin != null) {
                String user_goods_status = shengpin.getUser_goods_status();
                if (user_goods_status != null
                        && user_goods_status.equals("expired")) {
                    // 过期圣品图片
                    shengPinView.setColorFilter(Color
                            .parseColor("#66000000"));
                    ImageLoader.getInstance().display(
                            CbgShengPinActivity.this,
                            mShengpinBaseInfo.getGoods_expire_pic(),
                            shengPinView,
                            R.drawable.cbg_sp_list_default);
                } else {
                    // 未过期圣品图片
                    shengPinView.setColorFilter(Color
                            .parseColor("#00000000"));
                    ImageLoader.getInstance().display(
                            CbgShengPinActivity.this,
                            mShengpinBaseInfo.getGoods_distinct_pic(),
                            shengPinView,
                            R.drawable.cbg_sp_list_default);
                }
            } else {
                // 未过期圣品图片
                shengPinView.setColorFilter(Color
                        .parseColor("#00000000"));
                ImageLoader.getInstance().display(
                        CbgShengPinActivity.this,
                        mShengpinBaseInfo.getGoods_distinct_pic(),
                        shengPinView,
                        R.drawable.cbg_sp_list_default);
            }
    
            if (shengpin != null) {
                int goodsId = shengpin.getUser_goods_id();
                // 根据goodsId从数据库查询用户对该产品的心愿
                ShengPin userShengPin = ShengPinDbHelper
                        .getInstance(getActivity()).queryUserShengPin(
                                goodsId);
                if (userShengPin != null) {
                    String wishName = userShengPin.getWish_name();
                    if (wishName == null || wishName.equals("")) {
                        mContentView.setVisibility(View.VISIBLE);
                    } else {
                        mContentView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mContentView.setVisibility(View.VISIBLE);
                }
                
                selectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored copy with both a wish name and a wish birthday opens the wish
                        // popup; any other case opens wish creation for the list copy.
                        if (null != userShengPin
                                && !userShengPin.getWish_name().equals("")
                                && !userShengPin.getWish_birthday_str().equals("")) {
                            // 直接打开用户心愿弹出层
                            mUserWishPopWindow = new WishPopWindow(
                                    getActivity(), userShengPin);
                            mUserWishPopWindow.init();
                            mUserWishPopWindow.setAnimStyle(R.style.Popupwindow);
                            mUserWishPopWindow.setOnDismissListener(new AlphaResetDismissListener());
                            if (!mUserWishPopWindow.isShowing()) {
                                backgroundAlpha(0.5f);
                                mUserWishPopWindow.showAtLocation(
                                        getActivity()
                                                .getWindow()
                                                .getDecorView(),
                                        Gravity.CENTER, 0, 0);
                            }
                        } else {
                            // 打开手动选择心愿的界面
                            ShengPinNavigator.openCreateWish(CbgShengPinActivity.this, shengpin);
                        }
                        
                        ActionLogger.logClickItem(getActivity());
                    }
                });
                
                if (userShengPin != null) {
                    // 本地存在用户圣品信息且未过期时显示光圈效果
                    
                    String user_goods_status = userShengPin.getUser_goods_status();
                    // A null status gets no flow here, although the picture code above treats a
                    // null status as not expired.
                    if (user_goods_status == null
                            || user_goods_status.equals("expired")) {
                        // 过期圣品不显示光圈效果
                    } else {
                        ShapeFlowView shapeFlowView = (ShapeFlowView) view.findViewById(R.id.cbg_sp_item_flow);
                        shapeFlowView.setVisibility(View.VISIBLE);
                        // Particles are built only when the flow is not already running: 30 of
                        // them at speeds in [0, 40) with 0.4f; startFlow(300) is called on every
                        // bind.
                        if (!shapeFlowView.isRunning()) {
                            List<ShapeEntity> mList = new ArrayList<>();
                            for (int i = 0; i < sDotCount; i++) {
                                mList.add(new ShapeParticle(Math.random()
                                        * sDotSpeed, 0.4f,
                                        view));
                            }
                            shapeFlowView.setShapeEntity(mList);
                        }
                        shapeFlowView.startFlow(300);
                    }
                    shengPinView.setUserShengPinMessage(userShengPin);
                }
            }
        }
    }
    /* ======================================= Adapter End ======================================= */
    
    /* ======================================= Callback Listener Begin ======================================= */
    @Override
    public void onTouchShengPin() {
        // Opens the detail for the copy at currentUpdateViewPosition, the position most recently
        // passed to bindItem.
        if (mShengpinBaseInfo != null) {
            ActionLogger.logTouch(getActivity());
            ShengPinNavigator.openShengPinDetail(
                    getActivity(),
                    mShengpinBaseInfo,
                    mShengPinFromWrappedList.getList().get(
                            currentUpdateViewPosition));
        }
        
    }
    
    @Override
    public void onTouchToBuyShengPin() {
        openTaoCanChooseWindow();
    }
    
    /**
     * Registered for login status broadcasts in onCreate; onReceive takes no action on them.
     */
    public class LoginBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
    /* ================================ Callback Listener end ============================ */
}
