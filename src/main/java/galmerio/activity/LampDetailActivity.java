/*
 * Shows one lamp's detail screen, lets the user buy or extend it, and reacts to the payment
 * result. onCreate reads the lamp and list ids from the intent, wires the static views, then
 * fetches the detail. On success it fills the shared lampModel field, and setupLampDetailInfo
 * drives every later setup step from it. A pay tap builds PayParams in goToPay and stores the
 * chosen validity in duration. When PayResultHandler later reports success in onActivityResult,
 * payOrder places the order with that duration and listId and moves on to the wish screen.
 */
package galmerio.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;
import com.talvavan.pay.MessageToast;
import com.talvavan.pay.PayUtil;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.base.pay.PayResultHandler;
import com.velviria.almanac.qifu.R;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.model.Response;

import stat.event.EventReporter;
import io.PrefsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.lamp.LampApi;
import lampapi.PriceConfig;
import lampapi.StatisticsHelper;

import user.UserManager;

import account.VipManager;

import galmerio.MDMainActivity;
import galmerio.MdConfigManager;
import galmerio.model.LampDetailBean;
import galmerio.model.LampDetailData;
import galmerio.model.LampDetailPay;
import galmerio.model.LampDetailWish;
import galmerio.model.LampModel;
import galmerio.view.ContactModel;
import galmerio.view.MdDetailGongXiaoLabelView;
import galmerio.view.MdDetailGxIntroduceView;
import galmerio.view.MdDetailPriceView;
import galmerio.view.MdCouponDialog;
import galmerio.view.MdLoadingDialog;
import galmerio.view.ShapeEntity;
import galmerio.view.ShapeFlowItem;
import galmerio.view.ShapeFlowView;
import galmerio.view.VipJoinView;
import galmerio.view.WishDialog;

import mmc.qifumainview.view.BuySuccessDialog;

import imageloader.BitmapCallback;
import imageloader.ImageDisplayLoader;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;
import oms.mmc.util.ActionHelper;
import oms.mmc.util.SingleClickListener;

import org.json.JSONObject;

import share.ShareHelper;
import sharemodel.ShareContent;

import callback.ObjectCallback;
import callback.ResultCallback;

public class LampDetailActivity extends AppCompatActivity {

    /**
     * Digits string from the getGongyi response; showDialog renders one digit view per character,
     * so it stays "" and shows nothing until that response parses.
     */
    private String amount = "";
    private ShapeFlowView shapeFlowView;
    private TextView endTv;

    /**
     * Lets onBackPressed offer the VIP dialog at most once; once it has been shown, the next back
     * press leaves.
     */
    private boolean isShow = true;
    private ObjectAnimator backgroundEffectAnimation;
    /**
     * Validity of the last selected pay option, set in goToPay and read by payOrder after the
     * payment screen returns.
     */
    private long duration;
    /**
     * handler and runnable drive the once-per-second countdown from setupEndTime; onDestroy
     * removes the runnable through this same pair.
     */
    private Handler handler;
    private Runnable runnable;

    private MdDetailPriceView priceView;


    private String lampId;
    private ImageView qfmdDetailLampView;
    private ImageView mTopBgView;
    /**
     * First entry of the detail response; null until getDetailData succeeds, and most setup
     * methods dereference it without checking.
     */
    private LampDetailData lampModel;

    /**
     * Request code for the wish screen; onActivityResult refetches the detail when that screen
     * returns RESULT_OK with data.
     */
    private final int REQUEST_CODE_GO_WITH = 100;
    /**
     * Taken from the intent, but goToPay generates one when it is empty, and the generated id is
     * then reused by payOrder and goToWish.
     */
    private String listId;

    /**
     * Renders the time left until time, given in epoch seconds, as days plus zero-padded hh : mm :
     * ss. When the end has passed, the text keeps its last value.
     */
    private void dealTime(long time) {

        long offSet = time * 1000 - System.currentTimeMillis();

        if (offSet > 0) {

            long dayMils = 86400000;

            long hourMils = 3600000;


            long minuteMils = 60000;

            long secondMils = 1000;

            String day = (offSet / dayMils) + "";

            // Each unit subtracts the larger units already counted. For 90,061,000 ms left: day =
            // 1, hour = 25 - 24 = 1, minute = 1501 - 1440 - 60 = 1, second = 90061 - 86400 - 3600
            // - 60 = 1.
            long hourOffset = offSet / hourMils - Long.parseLong("24")*(offSet / dayMils);


            long minuteOffset = offSet / minuteMils
                    - Long.parseLong("24") * 60*(offSet / dayMils)
                    - 60*hourOffset;

            long secondOffset = offSet / secondMils
                    - Long.parseLong("24") * 60 *60*(offSet / dayMils)
                    - 60* 60*hourOffset
                    - 60*minuteOffset;
            String hour = getNumStr(hourOffset);
            String minute = getNumStr(minuteOffset);
            String second = getNumStr(secondOffset);
            //报时器
            String msg = "距结束还有" + day + "天"+" "+ hour + " : " + minute + " : " + second ;
            // Span offsets count from the end of the 5-character prefix plus the day digits (p).
            // Here p is the "天" and p+1 is a space, so hours sit at p+2..p+4, minutes at p+7..p+9
            // and seconds at p+12..p+14. This works because getNumStr always yields two characters
            // for values 0 to 59.
            SpannableStringBuilder builder = new SpannableStringBuilder( msg);

            // The day count is bold in the accent colour; each two-digit field below gets its own
            // foreground and background pair.
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), "距结束还有".length(), ("距结束还有".length()+day.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f8cd53")), "距结束还有".length(),("距结束还有".length()+day.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#a03833")), ("距结束还有".length()+day.length()+2),("距结束还有".length()+day.length()+4), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#f8cd53")), ("距结束还有".length()+day.length()+2),("距结束还有".length()+day.length()+4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#a03833")), ("距结束还有".length()+day.length()+7),("距结束还有".length()+day.length()+9), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#f8cd53")), ("距结束还有".length()+day.length()+7),("距结束还有".length()+day.length()+9), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#a03833")), ("距结束还有".length()+day.length()+12),("距结束还有".length()+day.length()+14), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#f8cd53")), ("距结束还有".length()+day.length()+12),("距结束还有".length()+day.length()+14), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            endTv.setText(builder);
        }


    }

    /**
     * 获取详情条目信息
     */
    private void getDetailData() {
        // Without a lamp id no request is made and the screen keeps only what initView set.
        if (TextUtils.isEmpty(lampId)) {
            return;
        }
        LampApi.getDetail(lampId, listId, new ObjectCallback<LampDetailBean>() {
            @Override
            public void onSuccess(Response<LampDetailBean> response) {
                // Also refreshes the donation amount on every successful detail load, including
                // the reload after returning from the wish screen.
                getGongyi();
                LampDetailBean bean = response.body();
                List<LampDetailData> data = bean.getData();
                // Only the first item is used. An empty or null list leaves lampModel unchanged
                // and skips the UI setup.
                if (data != null && data.size() > 0) {
                    lampModel = data.get(0);
                    setupLampDetailInfo();
                }
            }
        });
    }

    /**
     * 设置公益灯
     */
    private void getGongyi(){
        LampApi.getGongyi(this, new ResultCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Reads "amount" into the field showDialog uses. A body that is not JSON, or
                    // that lacks the key, lands in the catch and leaves amount as it was.
                    JSONObject jsonObject = new JSONObject(response.body());
                    amount = jsonObject.getString("amount");
                    //公益灯显示证书入口
                    if("22".equals(lampId)) {
                        ImageView iv = findViewById(R.id.iv_zhengshu);
                        iv.setVisibility(View.VISIBLE);
                        // The flag is true only when lampModel exists and its buy status is
                        // exactly the empty string. True makes the icon open the certificate
                        // dialog; false swaps in the plan icon and opens a link instead.
                        boolean flag = false;
                        if (lampModel != null) {
                            if ("".equals(lampModel.getBuy_status())) {
                                flag = true;
                            }
                        }
                        if (!flag) {
                            //无证书 点击跳转
                            iv.setBackgroundResource(R.drawable.qfmd_gongyijihua_icon);
                        }
                        // Copied into an effectively-final local so the click listener can capture
                        // it.
                        boolean finalFlag = flag;
                        iv.setOnClickListener(new SingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if (finalFlag) {
                                    EventReporter.onEvent(LampDetailActivity.this, "gongyideng_zhengshu", "公益灯点击证书");
                                    showDialog();
                                } else {
                                    EventReporter.onEvent(LampDetailActivity.this, "gongyijihua_click", "公益计划点击");
                                    // The link comes from preferences under qfmd_gongyijihua_url,
                                    // with a built-in fallback when the key is absent.
                                    String url = PrefsHelper.getInstance().getString(LampDetailActivity.this, "qfmd_gongyijihua_url",
                                            "https://ssl.gongyi.qq.com/m/weixin/detail.htm?et=dtlfx&pid=214473&from=groupmessage");
                                    MdConfigManager.getInstance().getPayManager().openUrl(LampDetailActivity.this, url);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Pads single digits to two characters, e.g. 7 gives "07" and 12 gives "12". dealTime's span
     * offsets depend on this fixed width.
     */
    private String getNumStr(long offset) {
        if (offset > 9) {
            return String.valueOf(offset);
        }
        return "0" + String.valueOf(offset);
    }

    private void goToWish() {
        Intent i;
        // Lamp "22" opens a separate wish screen. Both receive the same listId and return through
        // REQUEST_CODE_GO_WITH.
        if("22".equals(lampId)) {
            i = new Intent(this, GongYiWishActivity.class);
        }else{
            i = new Intent(this, LampWishActivity.class);
        }

        i.putExtra("listId", listId);
        startActivityForResult(i, REQUEST_CODE_GO_WITH);
    }

    /**
     * Binds the views used by later setup steps; onCreate calls it before getDetailData so the
     * fetched data has views to fill.
     */
    private void initView() {
        qfmdDetailLampView = findViewById(R.id.qfmdDetailLampView);
        mTopBgView = findViewById(R.id.qifu_qingdeng_bg_hua);
        priceView = findViewById(R.id.MdDetail_priceView);
        findViewById(R.id.qfmdTitleLeftView).setOnClickListener(v -> finish());
        findViewById(R.id.qfmdMainTopBg).setBackgroundResource(R.drawable.qifu_main_top_bg2);//添加新皮肤背景
        shapeFlowView = findViewById(R.id.qfmdDetailLiZi);
        endTv = findViewById(R.id.qfmd_end_tv);

        // The pay button reports two analytics events around goToPay, which does nothing when no
        // price option is selected.
        findViewById(R.id.qfmdDetailPayButton).setOnClickListener(v -> {
            StatisticsHelper.report(getApplicationContext(),"明灯_灯_前往点灯：v1024_qfmd_qingdengge_diandeng_diandeng");
            goToPay();
            MobclickAgent.onEvent(this, "qfmd_qingdengge_diandeng_click", "点击购买按钮");
        });

        // Starts the particle layer before any data arrives.
        showShape();


        VipJoinView vipJoinView = findViewById(R.id.vipjoinView);
        vipJoinView.setText("vip免费点亮90天 ");

    }


    /**
     * Chooses the top background in priority order: lamp "22" uses a fixed image, then the
     * MdConfigManager flag uses another fixed image, and otherwise the lamp's own URL is loaded if
     * present.
     */
    private void setupBg() {
        if ("22".equals(lampModel.getLamp_id())) {
            mTopBgView.setImageResource(R.drawable.qifu_detail_bg_default);
        } else if (MdConfigManager.getInstance().isHuawei()) {
            mTopBgView.setImageResource(R.drawable.qifu_detail_bg_default_hw);
        } else {
            if (!TextUtils.isEmpty(lampModel.getBackground_image())) {
                ImageDisplayLoader.getInstance().loadBitmap(this, lampModel.getBackground_image(), new BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // The load is asynchronous, so the result is dropped once the activity is
                        // finishing.
                        if (mTopBgView != null && !isFinishing()) {
                            mTopBgView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }
    }

    /**
     * Shows the countdown row only when the end time is positive, still in the future and at least
     * one pay option exists. The time is in epoch seconds, compared against the current time
     * divided by 1000.
     */
    private void setupEndTime() {
        long endTime = -1;
        if (lampModel.getEnd_time() != null) {
            // A non-numeric end_time throws NumberFormatException here; it is not caught in this
            // method.
            endTime = Long.parseLong(lampModel.getEnd_time());
        }
        long tmp = endTime - (System.currentTimeMillis() / 1000);
        if (endTime <= 0 || lampModel.getPays() == null || tmp <= 0 || lampModel.getPays().size() <= 0) {
            return;
        }
        findViewById(R.id.rl_time).setVisibility(View.VISIBLE);
        handler = new Handler();
        final long finalEndTime = endTime;
        // The runnable redraws and then reposts itself every second, so the countdown runs until
        // onDestroy removes it.
        runnable = () -> {
            dealTime(finalEndTime);
            handler.postDelayed(runnable, 1000); // 每隔1s执行
        };
        // 开始Timer
        handler.postDelayed(runnable, 0);


    }

    /**
     * Shows up to four effect labels only while the status is "0" or "-1". Extra labels beyond
     * four are ignored, and if fewer arrive the remaining views keep their layout defaults. Any
     * other status hides all four.
     */
    private void setupGongXiao(String buyStatus) {
        List<MdDetailGongXiaoLabelView> views = new ArrayList<>();
        views.add(findViewById(R.id.MdDetail_gxView1));
        views.add(findViewById(R.id.MdDetail_gxView2));
        views.add(findViewById(R.id.MdDetail_gxView3));
        views.add(findViewById(R.id.MdDetail_gxView4));
        //buySTATUS 结果为0 或者-1 未购买该灯
        if ("0".equals(buyStatus) || "-1".equals(buyStatus)) {
            if (lampModel.getLabel() != null) {
                // One shared listener: tapping any label scrolls the page to the introduction
                // section.
                View.OnClickListener l = v -> scrollToIntroduceDetail();

                for (int i = 0; i < lampModel.getLabel().size(); i++) {
                    if (i < views.size()) {
                        views.get(i).setupLabelInfo(lampModel.getLabel().get(i));
                        views.get(i).setOnClickListener(l);
                    }
                }
            }
        } else {
            for (MdDetailGongXiaoLabelView v : views) {
                v.setVisibility(View.GONE);
            }
        }

        MdDetailGxIntroduceView introduceView = findViewById(R.id.MdDetail_gxIntroduceView);
        introduceView.setupLampData(lampModel);
        TextView rightView = findViewById(R.id.qfmdTitleRightView);
        // Uses the same MdConfigManager flag as setupBg to hide the title's right-hand button.
        if (MdConfigManager.getInstance().isHuawei()) {
            rightView.setVisibility(View.GONE);
        } else {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(getString(R.string.md_gongxiao));
            rightView.setOnClickListener(v -> {
                LampModel gm = new LampModel();
                gm.setProfile(lampModel.getProfile());
                gm.setEffect(lampModel.getEffect());
                gm.setDesc(lampModel.getDesc());
                gm.setTarget(lampModel.getTarget());

                EventReporter.onEvent(this, "qfmd_lamp_detail_gongxiao", "点击：" + lampModel.getName() + "功效弹窗");
            });
        }

    }

    /**
     * Runs each setup step against lampModel in a fixed sequence. setupGongXiao and
     * setupPaidLampUi both receive the buy status read once here.
     */
    private void setupLampDetailInfo() {
        if (lampModel == null) {
            MessageToast.show(this, "暂不支持该灯，请联系客服");
            return;
        }
        String buyStatus = lampModel.getBuy_status();
        setupLampInfo();
        setupBg();

        setupRoundEffect();
        showLampDetailImg();
        setupPrice();
        setupGongXiao(buyStatus);
        setupEndTime();
        setupPaidLampUi(buyStatus);
    }

    private void setupLampInfo() {
        ImageDisplayLoader.getInstance().displayWithDefault(this, this.lampModel.getImage(), qfmdDetailLampView, R.drawable.qifu_lamp_default);
        String lampName = lampModel.getName();
        TextView titleTv = findViewById(R.id.qfmdTitleNameView);
        titleTv.setText(lampName);
        TextView lampNameTv = findViewById(R.id.qfmdDetailLampName);
        lampNameTv.setText(lampName);
        TextView tipTv = findViewById(R.id.qfmdDetailTip);
        String tips = getString(R.string.qfmd_tips_add_time, lampName);
        SpannableString ss = new SpannableString(tips);
        // Highlights from character 5 up to two characters before the end of the formatted
        // resource text. For a 12-character text that covers indices 5 to 9; the text must be at
        // least 7 characters or setSpan rejects the range.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fa3e23")), 5, tips.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipTv.setText(ss);
    }

    /**
     * A status of exactly "0" hides the owner fields. Any other value, including "-1", shows them,
     * relabels the pay button and opens the wish dialog from the lamp image and the sign.
     */
    private void setupPaidLampUi(String buyStatus) {
        TextView nameTv = findViewById(R.id.tv_master_name);
        TextView birTv = findViewById(R.id.tv_master_birthday);
        ImageView onOrOff = findViewById(R.id.qfmdDetailPaiZi);
        if ("0".equals(buyStatus)) {
            nameTv.setVisibility(View.GONE);
            birTv.setVisibility(View.GONE);
            onOrOff.setVisibility(View.GONE);
        } else {
            nameTv.setVisibility(View.VISIBLE);
            birTv.setVisibility(View.VISIBLE);
            onOrOff.setVisibility(View.VISIBLE);
            Button addByType = findViewById(R.id.qfmdDetailPayButton);
            addByType.setText(R.string.md_tianjia_dengyou);

            findViewById(R.id.qfmdDetailLampBackLight).setOnClickListener(clickDetail);
            onOrOff.setOnClickListener(clickDetail);

            LampDetailWish wish = lampModel.getWish();
            if (wish != null) {
                //加载缘主信息

                String n = wish.getWish_bless();
                nameTv.setText("缘主\n：\n" + n);

                // With no blessing text, an edit icon is drawn below the name and tapping it opens
                // the wish screen. Its setBounds call is required, because setCompoundDrawables
                // does not size the drawable itself.
                if (TextUtils.isEmpty(n)) {
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.qfmd_icon_edit_wish);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    nameTv.setCompoundDrawables(null, null, null, rightDrawable);

                    nameTv.setOnClickListener(v -> goToWish());
                } else {
                    nameTv.setCompoundDrawables(null, null, null, null);
                }


                //缘主生日
                String birthday = wish.getWish_birthday();
                if (!TextUtils.isEmpty(birthday)) {
                    Calendar c = Calendar.getInstance();
                    // Values longer than 11 digits are taken as milliseconds, shorter ones as
                    // seconds. For example, "946684800" is multiplied by 1000, while
                    // "946684800000" is used as is. A non-numeric value throws
                    // NumberFormatException.
                    if(String.valueOf(birthday).length() > 11){
                        c.setTimeInMillis(Long.parseLong(birthday));
                    }else{
                        c.setTimeInMillis(Long.parseLong(birthday)*1000);
                    }
                    Lunar lunar = LunarConverter.toLunar(LunarConverter.toLunarInput(c));
                    String lunarDateString = Lunar.getLunarDateString(this, lunar);
                    //小时数的计算
                    String lunarTimeStringZaowan = Lunar.getLunarTimeStringZaowan(this, c.get(Calendar.HOUR_OF_DAY),true);
                    birTv.setText(lunarDateString.concat(lunarTimeStringZaowan));
                    //缘主生日显示
                }

            }


        }
    }


    /**
     * Price options are passed on only when present. When MdConfigManager disables VIP, both the
     * VIP price and the join banner are hidden.
     */
    private void setupPrice() {
        List<LampDetailPay> pays = lampModel.getPays();
        if(pays != null && !pays.isEmpty()){
            priceView.setupPayInfo(pays);
        }

        boolean enabledVip = MdConfigManager.getInstance().isVipEnabled();
        if(!enabledVip){
            priceView.hideVipPrice();
            VipJoinView vipJoinView = findViewById(R.id.vipjoinView);
            vipJoinView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the lamp back light and the on/off sign; both open the wish dialog and report the
     * lamp name.
     */
    private View.OnClickListener clickDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showWishDiaolo();
            EventReporter.onEvent(LampDetailActivity.this, "qfmd_lamp_detail_xinyuan", "点击：" + lampModel.getName() + "心愿弹窗");
        }
    };


    /**
     * With a light-effect URL, the image loads into the view's background while the view spins.
     * Without one, the view is hidden and no animator is started.
     */
    private void setupRoundEffect() {
        ImageView imageView = findViewById(R.id.qfmdDetailLampBackLight1);
        if (!TextUtils.isEmpty(lampModel.getLight_effect_image())) {
            imageView.setVisibility(View.VISIBLE);
            ImageDisplayLoader.getInstance().loadBitmap(this, lampModel.getLight_effect_image(), new BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // A null bitmap, or a finishing activity, leaves the background unchanged; the
                    // rotation still runs.
                    if (bitmap == null || isFinishing()) {
                        return;
                    }

                    Drawable dr = new BitmapDrawable(bitmap);
                    imageView.setBackgroundDrawable(dr);
                }

                @Override
                public void onFail() {

                }
            });
            startBackgroundEffectAnimation(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the certificate dialog: the avatar when logged in and non-empty, one digit view per
     * character of amount, and share and close buttons.
     */
    private void showDialog(){
       //悬浮控件
        BuySuccessDialog dialog = new BuySuccessDialog(this);
        View   dialogView = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_dialog, null, false);
        ImageView headImg = dialogView.findViewById(R.id.iv_head);
        ImageView del = dialogView.findViewById(R.id.iv_close);
        if(UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())){
            ImageDisplayLoader.getInstance().displayImage(this, UserManager.getInstance().getUserInfo().getAvatar(), headImg, 0);
        }

        View share = dialogView.findViewById(R.id.tv_share);
        share.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The close button is hidden while the view is captured as a bitmap, so it does
                // not appear in the shared image, then shown again.
                del.setVisibility(View.GONE);
                ShareHelper.init(LampDetailActivity.this);
                ShareContent shareContent = new ShareContent();

                shareContent.bitmap = GongYiWishActivity.createBitmap(dialogView);
                ShareHelper.getInstance().share(LampDetailActivity.this, shareContent, null);
                del.setVisibility(View.VISIBLE);
                EventReporter.onEvent(LampDetailActivity.this, "gongyideng_share2", "详情页点击分享");
            }
        });

        del.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout layout = dialogView.findViewById(R.id.ly_num);
        // Clears earlier digit views so reopening the dialog does not append a second copy of the
        // number.
        layout.removeAllViews();

        char[] chars = amount.toCharArray();
        for(int i = 0; i< chars.length; i ++){
            View item = LayoutInflater.from(this).inflate(R.layout.qfmd_gongyi_num_item, null, false);
            TextView numTv = item.findViewById(R.id.tv_num);
            numTv.setText(chars[i] +"");
            layout.addView(item);
        }

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * The image's height depends on the view's laid-out width, so loading waits for a global
     * layout pass.
     */
    private void showLampDetailImg() {

        ImageView detailImageView = findViewById(R.id.qfmd_detailImg);
        final String detailImageUrl = lampModel.getCommon_detail_image();
        if (lampModel == null || TextUtils.isEmpty(detailImageUrl)) {
            detailImageView.setVisibility(View.GONE);
            return;
        }
        detailImageView.setVisibility(View.VISIBLE);

        {

            ViewTreeObserver vto = detailImageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    final int width = detailImageView.getWidth();
                    ImageDisplayLoader.getInstance().loadBitmap(LampDetailActivity.this, detailImageUrl, new BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap originBitmap) {
                            if (originBitmap == null)
                                return;
                            // Scales the height to keep the bitmap's aspect ratio at the view's
                            // width. For example, a 750x1500 bitmap in a 375 px wide view gives r
                            // = 2 and h = 750.
                            float r = originBitmap.getWidth() / (width * 1.0f);
                            int h = (int) (originBitmap.getHeight() / r);
                            ViewGroup.LayoutParams lp = detailImageView.getLayoutParams();
                            lp.height = h;
                            detailImageView.setLayoutParams(lp);
                            detailImageView.setImageBitmap(originBitmap);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                    // Removed after the first pass so the image loads once rather than on every
                    // relayout.
                    detailImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });

        }

    }


    /**
     * Fills the particle view with 40 items, each built from a random value in [0, 60) and 0.5f.
     * The new list is installed and animated only when the view already had a list.
     */
    private void showShape() {
        List<ShapeEntity> shapeEntity = shapeFlowView.getShapeEntity();
        if (shapeEntity != null) {
            shapeFlowView.getShapeEntity().clear();
        }
        List<ShapeEntity> list = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            list.add(new ShapeFlowItem(60 * Math.random(), 0.5f, shapeFlowView));
        }

        if (shapeEntity != null) {
            shapeFlowView.setShapeEntity(list);
            shapeFlowView.startAnimation();
        }

    }

    private void showWishDiaolo() {
        WishDialog dialog = new WishDialog(this, lampModel);
        dialog.show();
    }

    /**
     * One full turn every 3000 ms at constant speed, repeating until it is replaced or onDestroy
     * cancels it.
     */
    private void startBackgroundEffectAnimation(ImageView effectView) {
        // Cancels the previous animator so repeated setups never leave two rotations running on
        // the field.
        if (backgroundEffectAnimation != null) {
            backgroundEffectAnimation.cancel();
        }
        backgroundEffectAnimation = ObjectAnimator.ofFloat(effectView, "rotation", 0f, 360f);
        backgroundEffectAnimation.setDuration(3000);
        backgroundEffectAnimation.setRepeatMode(ObjectAnimator.RESTART);
        backgroundEffectAnimation.setInterpolator(new LinearInterpolator());
        backgroundEffectAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        backgroundEffectAnimation.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up its views.
        setContentView(R.layout.qfmd_lamp_detail_activity);

        lampId = getIntent().getStringExtra("lampId");
        listId = getIntent().getStringExtra("listId");
        initView();
        getDetailData();
    }


    /**
     * Called with the payment id once PayResultHandler reports success. It records the dialog
     * state in MDMainActivity's static fields, then places the order using the duration and listId
     * that goToPay prepared.
     */
    private void payOrder(String payId) {
        MdCouponDialog.show(this, new MdCouponDialog.MdCouponCallback() {
            @Override
            public void onCouponSelected(CouponModel mCouponModel) {
                MDMainActivity.showDialogType = 1;
                MDMainActivity.mCouponModel = mCouponModel;
            }
        });

        // Logged-in non-VIP users get dialog type 2.
        if (UserManager.getInstance().isLogin() && !UserManager.getInstance().getUserInfo().isVip()) {

            MDMainActivity.showDialogType = 2;
        }

        MdLoadingDialog dialog = new MdLoadingDialog(LampDetailActivity.this);
        dialog.setCancelable(false);
        dialog.show();

        // A buy status of "0" creates a new order; anything else updates the existing one.
        boolean createFlag = "0".equals(lampModel.getBuy_status()) ? true : false;

        LampApi.buy(payId, lampModel.getLamp_id(), listId, String.valueOf(duration), createFlag, new ResultCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Toast.makeText(LampDetailActivity.this,getString(R.string.md_buy_success),Toast.LENGTH_SHORT).show();
                MdConfigManager.getInstance().getPayManager().refresh(LampDetailActivity.this);
            }
            // Dismisses the blocking dialog, broadcasts qifumingdeng_update, opens the matching
            // wish screen with needDaoLiang and closes this screen.
            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("qifumingdeng_update");
                sendBroadcast(intent);
                Intent i;
                if(lampModel.getLamp_id().equals("22")){
                    i = new Intent(LampDetailActivity.this, GongYiWishActivity.class);
                }else{
                    i = new Intent(LampDetailActivity.this, LampWishActivity.class);
                }

                i.putExtra("listId", listId);
                i.putExtra("needDaoLiang", true);
                startActivity(i);
                finish();
            }

        });

    }

    private void scrollToIntroduceDetail() {
        NestedScrollView scrollView = findViewById(R.id.qfmd_nsvContent);
        int top = findViewById(R.id.MdDetail_flDetailIntroduceLayout).getTop();
        scrollView.scrollTo(0, top);
    }


    /**
     * Turns the selected price option into PayParams and hands them to the pay manager. The result
     * comes back through onActivityResult.
     */
    public void goToPay() {
        LampDetailPay pays = priceView.getCurrentSelectedPayInfo();
        if (pays == null) {
            return;
        }
        int index = priceView.getCurrentSelectedIndex();

        PayParams.Products product = new PayParams.Products();
        String priceId = pays.getPay_point_id();

        // VIP users use the VIP pay point when one is set, otherwise the regular one.
        if(VipManager.INSTANCE.isVip() && !TextUtils.isEmpty(pays.getVip_pay_point_id())){

            priceId = pays.getVip_pay_point_id();
        }
        product.setId(priceId);

        JsonObject parameters = new JsonObject();
        // Generates "MD" + formatted time + a number in 10000..99999, since (random*9+1)*10000
        // lies in [10000, 100000). The id is kept in the field for payOrder and later calls.
        if (TextUtils.isEmpty(listId)) {
            String s = PayUtil.formatTimeId(System.currentTimeMillis());
            listId = "MD" + s + (int) ((Math.random() * 9 + 1) * 10000);
        }

        // The selected index must be within PriceConfig.ids, or this throws
        // ArrayIndexOutOfBoundsException.
        String idString = PriceConfig.ids[index];
        String rule = pays.getUsable_coupon_id();

        duration = pays.getValidity();
        // Matches payOrder's rule: status "0" sends type "create", anything else "update".
        boolean addOrUpadate = "0".equals(lampModel.getBuy_status()) ? true : false;

        parameters.addProperty("_duration", duration);
        parameters.addProperty("list_id", listId);
        parameters.addProperty("lamp_id", lampModel.getLamp_id());
        parameters.addProperty("type", addOrUpadate ? "create" : "update");

        product.setParameters(parameters);
        RecordModel recordModel = new RecordModel();
        recordModel.setId(listId);

        PayParams payParams = PayParams.genPayParams(this, MdConfigManager.getInstance().getAppId(), "galmerio", "unique", recordModel, Collections.singletonList(product));
        payParams.setCouponRule(rule);
        payParams.setUseCoupon(true);
        payParams.setDescription(lampModel.getName());

        // Here the VIP check reads UserManager's user info, while the pay-point choice above reads
        // VipManager. A non-numeric price string throws NumberFormatException from Float.valueOf.
        TalvavanUserInFo userInfo = UserManager.getInstance().getUserInfo();
        if(userInfo != null && userInfo.isVip()){
            payParams.setSubject(pays.getVip_buy_desc());
            payParams.setCustomAmount(Float.valueOf(pays.getVip_price()));
        }else{
            payParams.setSubject(pays.getBuy_desc());
            payParams.setCustomAmount(Float.valueOf(pays.getPrice()));
        }

        payParams.setCouponAppId(MdConfigManager.getInstance().getCouponAppId());
        payParams.setPriceProductId(idString);

        // Lamps "101", "102" and "103" override any amount set above with 9.9.
        if ("101".equals(lampModel.getLamp_id())
                || "102".equals(lampModel.getLamp_id())
                || "103".equals(lampModel.getLamp_id())) {
            payParams.setCustomAmount(9.9f);
        }


        MdConfigManager.getInstance().getPayManager().pay(this, payParams, new MdConfigManager.MdPayCallback(){
            // 这里可以对不同的支付状态进行相应的处理
        });

    }

    /**
     * Three independent checks run on every result: the payment handler, the wish-screen return,
     * and request code 567.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PayResultHandler.handleResult(requestCode, resultCode, data, new PayResultHandler.PayResultCallback() {
            @Override
            public void onSuccess(String payId) {
                payOrder(payId);
            }
            @Override
            public void onFail() {

            }
        });

        // Refetches the detail so the owner name and wish reflect what was just saved.
        if (requestCode == REQUEST_CODE_GO_WITH && resultCode == Activity.RESULT_OK && data != null) {
            getDetailData();
        }

        // When pay_status is 4, fetches an action URL and opens it through the pay manager.
        if (requestCode == 567 && data != null) {
            int payStatus = data.getIntExtra("pay_status", 0);
            if (payStatus == 4) {
                ActionHelper.fetchAction(this, new ActionHelper.ActionCallback() {
                    @Override
                    public void onAction(Context context, String url) {
                        MdConfigManager.getInstance().getPayManager().openUrl(LampDetailActivity.this, url);
                    }
                });
            }
        }
    }


    @Override
    public void onBackPressed() {
        String title = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_title", "点亮明灯，身心光明");
        String msg = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_msg", "Vip免费点亮90天");
        String buttonText = PrefsHelper.getInstance().getString(this, "galmerio_vip_dialog_price", "会员明灯全场7折");


        // The first back press tries the VIP dialog. If ContactModel declines to show it, the
        // activity closes at once. Once it has been shown, later presses close the screen.
        if (isShow) {
            boolean flag = ContactModel.showVipDialog(this, title, msg, buttonText,"");
            if (!flag) {
                super.onBackPressed();
                return;
            }

            isShow = false;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Stops the three sources of ongoing work: the particle view, the countdown runnable and the
     * rotation animator, so none keeps running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shapeFlowView != null) {
            shapeFlowView.release();
            shapeFlowView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
        if (backgroundEffectAnimation != null && backgroundEffectAnimation.isRunning()) {
            backgroundEffectAnimation.cancel();
        }
    }


}
