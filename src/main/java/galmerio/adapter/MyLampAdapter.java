/*
 * Binds the user's own lamps. Each row shows the wish text, the days the lamp stays lit, the lamp
 * image with glow animations and particles, a blessing count, a god name and an optional offering
 * button. convert first turns end_time into whole days left, and that one number decides both the
 * status text and whether the row looks lit or grey. Tapping the row opens the lamp detail screen
 * with lamp, list and user ids. The offering button appears only when UserManager enables it; it
 * packs the lamp into ConsecrateData and hands it to the callback registered on LampManager.
 */
package galmerio.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.ImageLoadUtils;

import app.lamp.StatHelper;

import java.util.ArrayList;
import java.util.List;

import galmerio.LampManager;
import galmerio.activity.SuperLampDetailActivity;
import galmerio.model.ConsecrateData;
import galmerio.model.MyLampModel;
import galmerio.view.DotParticle;
import galmerio.view.Particle;
import galmerio.view.ShapeFlowView;

import oms.mmc.util.SafeClickListener;

import user.UserManager;

/**
 * 我的明灯
 */
public class MyLampAdapter extends BaseQuickAdapter<MyLampModel, BaseViewHolder> {

    private Activity activity;
    /**
     * Same list reference that is handed to the base adapter.
     */
    private List<MyLampModel> myLampModels;
    /**
     * Loaded once by initAnimation and started on each lit row's two back light views, so every
     * row shares the same two Animation objects.
     */
    private Animation backAnimation1, backAnimation2;

    public MyLampAdapter(Activity activity, @Nullable List<MyLampModel> data) {
        super(R.layout.qfmd_my_lamp_item, data);
        this.activity = activity;
        this.myLampModels = data;
        // Loading the animations needs the activity assigned on the line above, so this call must
        // come after that assignment.
        initAnimation();
    }

    private void initAnimation() {
        backAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back2);
        backAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.qfmd_zhuguang_back4);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyLampModel item) {
        helper.setText(R.id.qfmdMyLampItemYuanZhu, activity.getString(R.string.md_yuanzhu) + item.getWish_bless());
        // end_time is epoch seconds held as a string. Multiplying by 1000 gives milliseconds, and
        // the difference from now is divided down to whole days, truncating toward zero. Example:
        // 36 hours left is 129,600,000 ms, which gives day 1. Both 12 hours left and 12 hours past
        // give day 0, so day turns negative only a full day after end_time. A null or non-numeric
        // end_time throws NumberFormatException.
        long day = (Long.parseLong(item.getEnd_time()) * 1000 - System.currentTimeMillis()) / 1000 / 60 / 60 / 24;
        String lampName = item.getLamp_name();
        String lampImageUrl = item.getImage();
        // Reset to GONE first because views are recycled. It is shown again only when
        // offering_fude is non-empty and not "0".
        helper.getView(R.id.vTvLampFuNum).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getOffering_fude()) && !"0".equals(item.getOffering_fude())) {
            helper.getView(R.id.vTvLampFuNum).setVisibility(View.VISIBLE);
            // The format string takes advise_offering and offering_fude as its two arguments.
            helper.setText(R.id.vTvLampFuNum, mContext.getString(R.string.lj_md_format_gf_qft_fd, item.getAdvise_offering(), item.getOffering_fude()));
        }
        helper.setText(R.id.qfmdMyLampItemLampName, lampName);
        ImageView lampView = helper.getView(R.id.qfmdMyLampItemLampView);
        ImageView backLight1 = helper.getView(R.id.qfmdMyLampBackLight1);
        ImageView backLight2 = helper.getView(R.id.qfmdMyLampBackLight2);
        ImageView qfmdMyLampXin = helper.getView(R.id.qfmdMyLampXin);
        ImageView qfmdMyLampFrontLight = helper.getView(R.id.qfmdMyLampFrontLight);
        //如果剩余天数大于7天 分段着色显示剩余天数
        if (day > 7) {
            // Three spans color the tip: the first two characters and the last one use the text
            // color, and the middle uses the status color. For a 10-character tip the spans are
            // [0,2), [2,9) and [9,10). The tip must be at least three characters long, or the
            // middle span gets an end before its start.
            String tip = activity.getString(R.string.qfmd_my_lamp_item_tip2, day);
            SpannableString lampStatus = new SpannableString(tip);
            int status1Color = activity.getResources().getColor(R.color.my_lamp_item_status1);
            int textColor = mContext.getResources().getColor(R.color.my_lamp_item_text);
            lampStatus.setSpan(new ForegroundColorSpan(textColor), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lampStatus.setSpan(new ForegroundColorSpan(status1Color), 2, tip.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lampStatus.setSpan(new ForegroundColorSpan(textColor), tip.length() - 1, tip.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.qfmdMyLampItemLampStatus, lampStatus);
        }
        //如果天数大于0天
        else if (day > 0) {
            // With 1 to 7 days left, a different tip string is shown, entirely in the status
            // color.
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip3, day));
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        }
        //如果天数等于0天
        else if (day == 0) {
            // Because of the truncation above, day 0 covers everything from one day before
            // end_time to just under one day after it.
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip5));
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        }
        // 其他情况
        else {
            // Reached only when day is negative, that is, at least one full day past end_time.
            helper.setText(R.id.qfmdMyLampItemLampStatus, activity.getString(R.string.qfmd_my_lamp_item_tip4));
            helper.setTextColor(R.id.qfmdMyLampItemLampStatus, activity.getResources().getColor(R.color.my_lamp_item_status1));
        }
        ShapeFlowView shapeFlowView = helper.getView(R.id.qfmdMyLampLiZi);
        //如果天数>=0天 加载指定灯的图片 背光照片
        if (day >= 0) {
            // The row counts as lit for any day >= 0, so a lamp stays lit through the whole day-0
            // window.
            ImageLoadUtils.loadImageInto(lampImageUrl, lampView, R.drawable.qifu_lamp_default);
            backLight1.startAnimation(backAnimation1);
            backLight2.startAnimation(backAnimation2);
            backLight1.setVisibility(View.VISIBLE);
            backLight2.setVisibility(View.VISIBLE);
            qfmdMyLampXin.setVisibility(View.VISIBLE);
            qfmdMyLampFrontLight.setVisibility(View.VISIBLE);
            //如果为点燃的灯，粒子状态 增加点
            List<Particle> newParticles = new ArrayList<>();
            // Seven new dot particles are built on every bind, each with a first argument drawn
            // from [0, 13) and 0.5f as the second. They replace the view's previous particles
            // before the flow starts.
            for (int i = 0; i < 7; i++) {
                newParticles.add(new DotParticle(Math.random() * 13, 0.5f, shapeFlowView));
            }
            shapeFlowView.setShapeEntity(newParticles);
            shapeFlowView.startFlow();
            shapeFlowView.setVisibility(View.VISIBLE);
        }
        //如果天数小于0天 加载灰色默认灯 背光照片
        else {
            // Expired rows pass an empty URL with the grey default drawable instead of the lamp
            // image. Every view that only lit rows use is then hidden, so a recycled lit row does
            // not keep its glow.
            ImageLoadUtils.loadImageInto("", lampView, R.drawable.qifu_lamp_hui_default);
            backLight1.setVisibility(View.GONE);
            backLight2.setVisibility(View.GONE);
            //如果不为点燃的灯，隐藏粒子
            shapeFlowView.setVisibility(View.GONE);
            qfmdMyLampXin.setVisibility(View.GONE);
            qfmdMyLampFrontLight.setVisibility(View.GONE);
        }
        // Opens the detail screen with lamp, list and user ids, unlike the shop grid, which passes
        // only the lamp id.
        helper.getView(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
            private View view;

            @Override
            public void onClick(View v) {
                view = v;
                StatHelper.reportStat(mContext, "明灯_灯_点灯_添加灯油：v1024_galmerio_tianjiadengyou");
                SuperLampDetailActivity.Companion.launch(activity, item.getLamp_id(), item.getList_id(), item.getUser_id());
            }
        });

        //供奉按钮
        try {
            // setGone(id, true) shows the button and false hides it with GONE. Any exception from
            // UserManager or the binding is caught below and only printed, which leaves the button
            // as it was.
            if (UserManager.getInstance().isOfferingEnabled()) {
                helper.setGone(R.id.qfmdMyLampItemGongfeng, true);
                helper.getView(R.id.qfmdMyLampItemGongfeng).setOnClickListener(new SafeClickListener() {
                    @Override
                    protected void onSafeClick(View v) {
                        StatHelper.reportStat(activity, "明灯_灯_点灯_供奉到祈福台：V1014_galmerio_gongfeng_click");
                        // Copies the lamp fields the offering flow needs into a new ConsecrateData
                        // on each click.
                        ConsecrateData data = new ConsecrateData();
                        data.setListId(item.getList_id());
                        data.setEnd_time(item.getEnd_time());
                        data.setLampId(item.getLamp_id());
                        data.setLampName(item.getLamp_name());
                        data.setLampImage(item.getImage());
                        data.set_limit_offering(item.getIs_limit_offering());
                        data.setFudeNum(item.getOffering_fude());
                        data.setLimit_offering_data(item.getLimit_offering_data());
                        // When no callback is registered on LampManager, the click only records
                        // the stat.
                        if (LampManager.getInstance().getCallback() != null) {
                            LampManager.getInstance().getCallback().consecrate(activity, data);
                        }
                    }
                });
            } else {
                helper.setGone(R.id.qfmdMyLampItemGongfeng, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置显示供奉神像
        if (!TextUtils.isEmpty(item.getGod_name())) {
            helper.setText(R.id.qfmdMyLampItemdaxian, "供奉神像：" + item.getGod_name());
        } else {
            // Cleared explicitly so that a recycled row does not keep a previous lamp's god name.
            helper.setText(R.id.qfmdMyLampItemdaxian, "");
        }
    }

}
