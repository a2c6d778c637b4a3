/*
 * Detail and purchase screen for a group of lamps. onCreate reads groupPackId from the intent,
 * caches views and requests the detail data; when that data arrives, the setup methods fill the
 * name, background, detail image and effect section. buy turns the selected price option into one
 * product and one LampOrder per lamp id, keeps the orders in lampOrders and starts payment. The
 * pay result returns through onActivityResult, which calls orderPay to submit those same orders,
 * so buy must run before a successful result arrives. The first back press that manages to show a
 * VIP dialog is consumed.
 */
package galmerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvavan.pay.MessageToast;
import com.talvavan.pay.TimeUtil;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.base.pay.PayResultHandler;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import httpcallback.DataCallback;
import httpcallback.DataListener;

import com.lzy.okgo.model.Response;

import imageloader.BitmapCallback;
import imageloader.ImageDisplayLoader;

import stat.event.EventReporter;
import io.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import lamporder.LampOrder;

import mdapi.Analytics;
import app.lamp.LampApi;

import user.UserManager;

import galmerio.MDMainActivity;
import galmerio.MdConfigManager;
import galmerio.model.GroupLampDetailBean;
import galmerio.model.GroupLampDetailData;
import galmerio.model.LampDetailPay;
import galmerio.model.LampModel;
import galmerio.view.MdDetailGongXiaoLabelView;
import galmerio.view.MdDetailGxIntroduceView;
import galmerio.view.MdDetailPriceView;
import galmerio.view.MdCouponDialog;
import galmerio.view.MdLoadingDialog;
import galmerio.view.MdVipDialogHelper;
import galmerio.view.ShapeEntity;
import galmerio.view.ShapeFlowItem;
import galmerio.view.ShapeFlowView;
import galmerio.view.VipJoinView;

import oms.mmc.util.ActionHelper;

import account.VipManager;

public class GroupLampDetailActivity extends AppCompatActivity {

    /**
     * Bundle id taken from the launching intent; an empty value stops the detail request.
     */
    private String groupPackId;
    /**
     * Set by a successful detail request; the setup methods and buy read it, so they depend on
     * that request having returned data.
     */
    private GroupLampDetailData groupLampData;
    private ShapeFlowView shapeFlowView;
    private MdDetailPriceView priceView;
    private ImageView qfmdDetailLampView;
    /**
     * Orders built by buy and read by orderPay after payment; buy clears the list first so each
     * purchase submits only its own lamps.
     */
    private List<LampOrder> lampOrders = new ArrayList<>();
    private ImageView mTopBgView;
    /**
     * One-shot flag: it is cleared only when the VIP dialog is actually shown, so later back
     * presses leave the screen.
     */
    private boolean isShow = true;

    /**
     * Every result goes to PayResultHandler, whose success callback submits the pending orders
     * with the returned order number. Separately, a result for request code 567 whose pay_status
     * extra is 4 fetches an action and passes it to the pay helper's syncPayResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PayResultHandler.handleActivityResult(requestCode, resultCode, data, new PayResultHandler.PayResultCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(String orderNo) {
              orderPay(orderNo);
            }
        });
        if (requestCode == 567 && data != null) {
            final int payStatus = data.getIntExtra("pay_status", 0);
            if (payStatus == 4) {
                ActionHelper.fetchAction(this, new ActionHelper.ActionCallback() {
                    @Override
                    public void onAction(Context context, String action) {
                        MdConfigManager.getInstance().getPayHelper().syncPayResult(GroupLampDetailActivity.this, action);
                    }
                });
            }
        }
    }

    /**
     * The dialog title, message and price text come from preferences, with built-in defaults. If
     * showVipDialog returns false, the back press proceeds normally even while isShow is still
     * true.
     */
    @Override
    public void onBackPressed() {
        String title = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_title", "点亮明灯，身心光明");
        String msg = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_msg", "Vip免费点亮90天");
        String price = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_price", "会员明灯全场7折");
        if (isShow && MdVipDialogHelper.showVipDialog(this, title, msg, price, "")) {
            isShow = false;
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfmd_group_detail_activity);

        // finish() only schedules the close, so initView and getDetailData still run afterwards;
        // getDetailData repeats the empty check and skips the request.
        groupPackId = getIntent().getStringExtra("groupPackId");
        if (TextUtils.isEmpty(groupPackId)) {
            finish();
        }

        initView();
        getDetailData();
    }

    @Override
    protected void onDestroy() {
        // Releases the particle view started by showShape and clears the field.
        super.onDestroy();
        if (shapeFlowView != null) {
            shapeFlowView.release();
            shapeFlowView = null;
        }
    }

    private void getDetailData() {
        if (TextUtils.isEmpty(groupPackId)) {
            return;
        }
        // The callback overrides only onSuccess, and only a non-null data body triggers the screen
        // setup.
        LampApi.getGroupLampDetail(groupPackId, new DataCallback<GroupLampDetailBean>() {
            @Override
            public void onSuccess(Response<GroupLampDetailBean> response) {
                groupLampData = response.body().getData();
                if (groupLampData != null) {
                    setupLampDetailInfo();
                }
            }

        });
    }

    /**
     * Caches the views later methods reuse, wires the back and pay buttons and starts the particle
     * effect; it runs before any detail data exists, so nothing here reads groupLampData.
     */
    private void initView() {
        qfmdDetailLampView = findViewById(R.id.qfmdDetailLampView);
        mTopBgView = (ImageView) findViewById(R.id.qifu_qingdeng_bg_hua);
        priceView = (MdDetailPriceView) findViewById(R.id.MdDetail_priceView);
        shapeFlowView = (ShapeFlowView) findViewById(R.id.qfmdDetailLiZi);

        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This top view gets a fixed drawable, while the separate mTopBgView is filled later by
        // setupBg.
        ImageView topBg = (ImageView) findViewById(R.id.qfmdMainTopBg);
        topBg.setBackgroundResource(R.drawable.qifu_main_top_bg2);

        findViewById(R.id.qfmdDetailPayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buy may return early without starting payment, but both analytics events are
                // still reported on every tap.
                buy();
                Analytics.trackEvent(getApplicationContext(), "明灯_灯_前往点灯：v1024_qfmd_qingdengge_diandeng_diandeng");
                Analytics.onEvent(GroupLampDetailActivity.this, "qfmd_qingdengge_diandeng_click", "点击组合灯购买按钮");
            }
        });

        VipJoinView joinView;
        // 添加文案
        joinView = (VipJoinView) findViewById(R.id.vipjoinView);
        joinView.setText("vip免费点亮90天 ");

        showShape();
    }

    /**
     * Hands the loaded data to the introduction view and, outside hw mode, shows the right title
     * button, whose click builds a LampModel from the profile, effect, description and target and
     * reports an event.
     */
    private void setupGongXiao() {
        List<MdDetailGongXiaoLabelView> viewList = new ArrayList<>();
        viewList.add((MdDetailGongXiaoLabelView) findViewById(R.id.MdDetail_gxView1));
        viewList.add((MdDetailGongXiaoLabelView) findViewById(R.id.MdDetail_gxView2));
        viewList.add((MdDetailGongXiaoLabelView) findViewById(R.id.MdDetail_gxView3));
        viewList.add((MdDetailGongXiaoLabelView) findViewById(R.id.MdDetail_gxView4));

        MdDetailGxIntroduceView gxIntroduceView = (MdDetailGxIntroduceView) findViewById(R.id.MdDetail_gxIntroduceView);
        gxIntroduceView.setupGroupLampData(groupLampData);

        TextView tv = (TextView) findViewById(R.id.qfmdTitleRightView);
        if (MdConfigManager.getInstance().isHwMode()) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(getString(R.string.md_gongxiao));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LampModel lampModel = new LampModel();
                    lampModel.setProfile(groupLampData.getProfile());
                    lampModel.setEffect(groupLampData.getEffect());
                    lampModel.setDesc(groupLampData.getDesc());
                    lampModel.setTarget(groupLampData.getTarget());
                    EventReporter.onEvent(GroupLampDetailActivity.this, "qfmd_lamp_detail_gongxiao", "功效弹窗");
                }
            });
        }
    }

    /**
     * Scrolls so the top of the introduction layout sits at the top of the scroll view; getTop is
     * relative to that layout's parent.
     */
    private void scrollToIntroduceDetail() {
        NestedScrollView sv = (NestedScrollView) findViewById(R.id.qfmd_nsvContent);
        View introduceLayout = findViewById(R.id.MdDetail_flDetailIntroduceLayout);
        sv.scrollTo(0, introduceLayout.getTop());
    }

    /**
     * Returns before any payment when no price option is selected or the lamp id list is null. The
     * pay point id switches to the VIP one when VipManager reports VIP and that id is non-empty,
     * while the subject and amount switch on the logged-in user's VIP flag.
     */
    private void buy() {
        List<PayParams.Products> productsList = new ArrayList<PayParams.Products>();
        lampOrders.clear();
        LampDetailPay currentSelectedPayInfo = priceView.getCurrentSelectedPayInfo();
        if (null == currentSelectedPayInfo) return;
        String pay_point_id = currentSelectedPayInfo.getPay_point_id();
        if (VipManager.INSTANCE.isVip() && !TextUtils.isEmpty(currentSelectedPayInfo.getVip_pay_point_id())) {
            pay_point_id = currentSelectedPayInfo.getVip_pay_point_id();
        }
        long validity = currentSelectedPayInfo.getValidity();
        List<String> lamp_ids = groupLampData.getLamp_ids();
        if (null == lamp_ids) return;
        String orderId = "";
        // Each lamp id yields one product on the same pay point and one LampOrder; both carry the
        // same lamp id, list id, duration and create type, so the pay parameters match the orders
        // orderPay later submits.
        for (int i = 0; i < lamp_ids.size(); i++) {
            PayParams.Products product = new PayParams.Products();
            product.setId(pay_point_id);
            JsonObject params = new JsonObject();
            String date = TimeUtil.formatTime(System.currentTimeMillis());
            // Math.random() lies in [0, 1), so this lies in [10000, 100000) and the int cast
            // always gives five digits: 0.5 gives (4.5 + 1) * 10000 = 55000 and a list id of MD,
            // then the date, then 55000.
            double random = (Math.random() * 9 + 1) * 10000;
            orderId = "MD" + date + (int) random;
            LampOrder order = new LampOrder();
            // Lamp ids arrive as strings; a non-numeric id makes parseInt throw
            // NumberFormatException.
            order.setLampId(Integer.parseInt(lamp_ids.get(i)));
            order.setListId(orderId);
            order.setDuration(String.valueOf(validity));
            order.setType("create");
            lampOrders.add(order);
            params.addProperty("_duration", validity);
            params.addProperty("lamp_id", lamp_ids.get(i));
            params.addProperty("list_id", orderId);
            params.addProperty("type", "create");
            product.setParameters(params);
            productsList.add(product);
        }
        RecordModel recordModel = new RecordModel();
        // orderId is overwritten on every pass, so the record carries the list id of the last
        // lamp.
        recordModel.setId(orderId);
        PayParams params = PayParams.genPayParams(this, MdConfigManager.getInstance().getAppId(), "galmerio", "unique", recordModel, productsList);
        params.setCouponRule(currentSelectedPayInfo.getUsable_coupon_id());
        params.setUseCoupon(true);
        params.setCouponAppId(MdConfigManager.getInstance().getCouponAppId());
        TalvavanUserInFo talvavanUserInFo = UserManager.getInstance().getUserInfo();
        if (talvavanUserInFo != null && talvavanUserInFo.isVip()) {
            params.setSubject(currentSelectedPayInfo.getVip_buy_desc());
            // Float.valueOf throws NumberFormatException when the price text is not a number.
            params.setCustomAmount(Float.valueOf(currentSelectedPayInfo.getVip_price()));
        } else {
            params.setSubject(currentSelectedPayInfo.getBuy_desc());
            params.setCustomAmount(Float.valueOf(currentSelectedPayInfo.getPrice()));
        }
        // The callback body is empty; the payment outcome returns through onActivityResult.
        MdConfigManager.getInstance().getPayHelper().startPay(this, params, new MdConfigManager.PayCallback() {
        });
    }

    private void orderPay(String payNo) {
        // Does nothing unless buy has already filled lampOrders.
        if (lampOrders == null || lampOrders.size() == 0) {
            return;
        }
        // A coupon sets a static dialog type of 1 together with the coupon on MDMainActivity; a
        // logged-in non-VIP user sets type 2 below.
        MdCouponDialog.checkCoupon(GroupLampDetailActivity.this, new MdCouponDialog.MdCouponCallback() {
            @Override
            public void onCoupon(CouponModel mCouponModel) {
                MDMainActivity.showDialogType = 1;
                MDMainActivity.mCouponModel = mCouponModel;
            }
        });
        if (UserManager.getInstance().isLogin() && !UserManager.getInstance().getUserInfo().isVip()) {
            MDMainActivity.showDialogType = 2;
        }
        Gson gson = new Gson();
        // The whole order list goes out as a single JSON array string together with the payment
        // number.
        String listJson = gson.toJson(lampOrders);
        final MdLoadingDialog mdLoadingDialog = new MdLoadingDialog(GroupLampDetailActivity.this);
        // The dialog cannot be dismissed by touch, so it stays up until onFinish closes it.
        mdLoadingDialog.setTouchCancelable(false);
        mdLoadingDialog.showDialog();
        LampApi.submitOrders(payNo, listJson, new DataListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Toast.makeText(GroupLampDetailActivity.this, R.string.md_buy_success, Toast.LENGTH_SHORT).show();
                MdConfigManager.getInstance().getPayHelper().onBuySuccess(GroupLampDetailActivity.this);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mdLoadingDialog.dismissDialog();
                Intent intent = new Intent();
                intent.setAction("qifumingdeng_update");
                sendBroadcast(intent);
                finish();
            }
        });
    }

    private void setupLampDetailInfo() {
        // Each setup step reads groupLampData, so a null value stops here with a toast instead.
        if (groupLampData == null) {
            MessageToast.show(GroupLampDetailActivity.this, "暂不支持该灯，请联系客服");
            return;
        }
        setupLampInfo();
        setupBg();
        showLampDetailImg();
        setupPrice();
        setupGongXiao();
    }

    private void setupLampInfo() {
        // Shows the lamp image with a bundled default, then writes the same name into the title
        // bar and the lamp label.
        ImageDisplayLoader.getInstance().displayImage(this, groupLampData.getImage(), qfmdDetailLampView, R.drawable.qifu_lamp_default);
        String name = groupLampData.getName();

        TextView titleTvName = (TextView) findViewById(R.id.qfmdTitleNameView);
        titleTvName.setText(name);

        TextView lampNameView = (TextView) findViewById(R.id.qfmdDetailLampName);
        lampNameView.setText(name);


        TextView tipTv = (TextView) findViewById(R.id.qfmdDetailTip);
        String format = getString(R.string.qfmd_tips_add_time, name);
        SpannableString ss = new SpannableString(format);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fa3e23"));
        // The red span runs from index 5 up to two characters before the end, exclusive: for a
        // 12-character tip it covers indices 5 to 9. The formatted text must be at least 7
        // characters long, or end falls before start and setSpan throws.
        int start = 5;
        int end = format.length() - 2;
        int flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE;
        ss.setSpan(span, start, end, flags);
        tipTv.setText(ss);
    }


    private void setupBg() {
        // Hw mode always uses a bundled drawable. Otherwise a non-empty background URL is loaded,
        // the bitmap is dropped if the screen is already finishing, and a failed load leaves the
        // current image.
        if (MdConfigManager.getInstance().isHwMode()) {
            mTopBgView.setImageResource(R.drawable.qifu_detail_bg_default_hw);
        } else {
            if (!TextUtils.isEmpty(groupLampData.getBackground_image())) {
                ImageDisplayLoader.getInstance().loadBitmap(this, groupLampData.getBackground_image(), new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mTopBgView == null || isFinishing()) {
                            return;
                        }
                        mTopBgView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }

    }


    private void setupPrice() {
    }

    private void showLampDetailImg() {
        final ImageView detailImg = findViewById(R.id.qfmd_detailImg);

        final String detailImageUrl = groupLampData.getCommon_detail_image();

        // Without a detail URL the image is hidden. Otherwise loading waits for the first layout
        // pass so the view width is known, and the listener then removes itself, so the image is
        // fetched once.
        if (groupLampData != null && !TextUtils.isEmpty(detailImageUrl)) {
            detailImg.setVisibility(View.VISIBLE);
            detailImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    final int viewWidth = detailImg.getWidth();//获取宽度
                    //加载图片
                    ImageDisplayLoader.getInstance().loadBitmap(GroupLampDetailActivity.this, detailImageUrl, new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (bitmap != null) {
                                // The height keeps the bitmap's aspect ratio at the view's width:
                                // a 1080x2160 bitmap in a 540-wide view gives scale 2.0 and height
                                // 1080. A view width of 0 makes the scale infinite and the height
                                // 0.
                                float scale = bitmap.getWidth() * 1.0f / (viewWidth * 1.0f);
                                int viewHeight = (int) (bitmap.getHeight() / scale);//获取高度
                                ViewGroup.LayoutParams lp = detailImg.getLayoutParams();
                                lp.height = viewHeight;
                                detailImg.setLayoutParams(lp);
                                detailImg.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                    detailImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });
        } else {
            detailImg.setVisibility(View.GONE);
        }


    }

    /**
     * 显示粒子
     */
    private void showShape() {
        // Clears any existing entities, builds 40 flow items, each with a random value in [0, 60)
        // and 0.5f, and installs and starts them only when the view returned a non-null list.
        List<ShapeEntity> entityList = shapeFlowView.getShapeEntity();
        if (entityList != null) {
            shapeFlowView.getShapeEntity().clear();
        }
        List<ShapeEntity> mViewList = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            ShapeFlowItem flowItem = new ShapeFlowItem(Math.random() * 60, 0.5f, shapeFlowView);
            mViewList.add(flowItem);
        }
        if (entityList != null) {
            shapeFlowView.setShapeEntity(mViewList);
            shapeFlowView.start();
        }
    }

}
