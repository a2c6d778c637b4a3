/*
 * Non-cancelable dialog showing a lit lamp's image, name, wish holder, lunar birth date and wish
 * content, with buttons to close, edit the wish, or offer the lamp to the prayer altar. The
 * constructor fills the views either from lampModel together with myLampModel or from the
 * LampDetailData it receives. onClick reads the same fields again to build the wish-edit Intent or
 * a ConsecrateData for LampManager's callback. The Activity is kept because the edit button starts
 * LampWishActivity for a result through it, and the lunar formatting needs it.
 */
package galmerio.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.util.ImageLoadUtils;

import java.util.Calendar;

import app.lamp.StatHelper;
import galmerio.LampManager;
import galmerio.activity.LampWishActivity;
import galmerio.model.ConsecrateData;
import galmerio.model.LampDetailData;
import galmerio.model.LampModel;
import galmerio.model.MyLampModel;
import user.UserManager;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;

public class LampEventDialog extends DeclarationDialog implements View.OnClickListener {

    /**
     * Source of the displayed wish when lampModel is null; if its getWish() is null, fillViews
     * never runs and the buttons get no listeners.
     */
    private LampDetailData lampDetail;
    private LampModel lampModel;
    private MyLampModel myLampModel;
    private Activity activity;

    public LampEventDialog(Activity context, LampDetailData data) {
        super(context);

        this.activity = context;
        this.lampDetail = data;

        // The layout must be set before adjustSize and bindData, since bindData looks up views
        // with findViewById and would get null otherwise.
        setContentView(R.layout.qfmd_event_dialog);
        adjustSize();
        setNonCancelable();
        bindData();
    }

    /**
     * With back and outside touches disabled, the dialog closes only through its close or edit
     * buttons.
     */
    private void setNonCancelable() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * lampModel is checked first and its branch reads myLampModel too, so both must be set
     * together; otherwise the LampDetailData wish is used.
     */
    private void bindData() {
        if (lampModel != null) {
            fillViews(lampModel.getImage(), lampModel.getName(), myLampModel.getWish_bless(), myLampModel.getWish_content(), myLampModel.getWish_birthday());
        } else if (lampDetail != null && lampDetail.getWish() != null) {
            fillViews(lampDetail.getImage(), lampDetail.getName(), lampDetail.getWish().getWish_bless(), lampDetail.getWish().getWish_content(), lampDetail.getWish().getWish_birthday());
        }
    }

    private void fillViews(String lampImage, String lampName, String wishBless, String wishContent, String wishBirthday) {
        View closeView = findViewById(R.id.qfmdEventDialogCloseView);
        View updateView = findViewById(R.id.qfmdUpdateWishBtn);
        ImageView qfmdEventDialogLamp = (ImageView) findViewById(R.id.qfmdEventDialogLamp);
        TextView qfmdEventDialogLampName = (TextView) findViewById(R.id.qfmdEventDialogLampName);
        TextView qfmdEventDialogYuanZhu = (TextView) findViewById(R.id.qfmdEventDialogYuanZhu);
        TextView qfmdEventDialogBirthday = (TextView) findViewById(R.id.qfmdEventDialogBirthday);
        TextView qfmdGongfengBtn = (TextView) findViewById(R.id.qfmdGongfengBtn);
        TextView qfmdEventDialogWishContent = (TextView) findViewById(R.id.qfmdEventDialogWishContent);

        closeView.setOnClickListener(this);
        updateView.setOnClickListener(this);

        ImageLoadUtils.loadImageInto(lampImage, qfmdEventDialogLamp, R.drawable.qifu_lamp_default);
        qfmdEventDialogLampName.setText(lampName);
        qfmdEventDialogYuanZhu.setText("缘主：" + wishBless);

        if (TextUtils.isEmpty(wishBirthday)) {
            qfmdEventDialogBirthday.setText("生辰：");
        } else {
            Calendar instance = Calendar.getInstance();

            // 长度超过 11 位按毫秒处理，否则按秒处理
            if (String.valueOf(wishBirthday).length() > 11) {
                instance.setTimeInMillis(Long.parseLong(wishBirthday));
            } else {
                // A ten-digit value such as 1600000000 lands here and becomes 1600000000000 ms;
                // non-numeric text makes Long.parseLong throw NumberFormatException out of the
                // constructor.
                instance.setTimeInMillis(Long.parseLong(wishBirthday) * 1000);
            }
            // The Gregorian Calendar is converted to a lunar date, and the hour of day adds a
            // time-of-day part to the string.
            Lunar lunar = LunarCalendarConvert.toLunar(LunarCalendarConvert.fromCalendar(instance));
            String birth = Lunar.getLunarDateString(activity, lunar);// 把农历时间返回
            birth += Lunar.getLunarTimeStringZaowan(activity, instance.get(Calendar.HOUR_OF_DAY), true);
            qfmdEventDialogBirthday.setText("生辰：" + birth);
        }

        if (TextUtils.isEmpty(wishContent)) {
            qfmdEventDialogWishContent.setText("您还没有填写愿望");
        } else {
            qfmdEventDialogWishContent.setText(wishContent);
        }

        // The click listener is attached only when sharing is enabled, but the check that follows
        // sets the final visibility, so the button shows only for a logged-in user with sharing
        // enabled.
        if (LampManager.getInstance().isEnableShare()) {
            qfmdGongfengBtn.setVisibility(View.VISIBLE);
            qfmdGongfengBtn.setOnClickListener(this);
        } else {
            qfmdGongfengBtn.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().isLogin() && LampManager.getInstance().isEnableShare()) {
            qfmdGongfengBtn.setVisibility(View.VISIBLE);
        } else {
            qfmdGongfengBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Width is the screen width minus 180 pixels, e.g. 900 px on a 1080-pixel-wide screen, with
     * the height wrapping content and the window centered.
     */
    public void adjustSize() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = width - 180;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qfmdEventDialogCloseView) {
            dismiss();
        } else if (v.getId() == R.id.qfmdUpdateWishBtn) {
            // The dialog is dismissed before LampWishActivity starts; request code 100 routes the
            // result to the stored Activity's onActivityResult.
            dismiss();
            Intent intent = new Intent(activity, LampWishActivity.class);
            // Only listId is sent when myLampModel exists; the LampDetailData path also passes the
            // current wish name and content.
            if (myLampModel != null) {
                intent.putExtra("listId", myLampModel.getList_id());
            } else if (lampDetail != null && lampDetail.getWish() != null) {
                intent.putExtra("listId", lampDetail.getWish().getList_id());
                intent.putExtra("wishName", lampDetail.getWish().getWish_bless());
                intent.putExtra("wishContent", lampDetail.getWish().getWish_content());
            }
            activity.startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.qfmdGongfengBtn) {

            // Both branches report the same stat event and build a ConsecrateData, and the
            // consecrate call is skipped when LampManager has no callback; only the LampDetailData
            // path sets the fude number.
            if (lampModel != null && myLampModel != null) {
                StatHelper.reportStat(activity, "明灯_灯_点灯_供奉到祈福台：V1014_galmerio_gongfeng_click");
                ConsecrateData consecrateData = new ConsecrateData();
                consecrateData.setListId(myLampModel.getList_id());
                consecrateData.setEnd_time(myLampModel.getEnd_time());
                consecrateData.setLampId(lampModel.getLamp_id());
                consecrateData.setLampName(lampModel.getName());
                consecrateData.setLampImage(lampModel.getImage());
                consecrateData.set_limit_offering(myLampModel.getIs_limit_offering());
                consecrateData.setLimit_offering_data(myLampModel.getLimit_offering_data());
                if(LampManager.getInstance().getCallback() != null){
                    LampManager.getInstance().getCallback().consecrate(activity,consecrateData);
                }
            } else if (lampDetail != null && lampDetail.getWish() != null) {
                StatHelper.reportStat(activity, "明灯_灯_点灯_供奉到祈福台：V1014_galmerio_gongfeng_click");
                ConsecrateData consecrateData = new ConsecrateData();
                consecrateData.setListId(lampDetail.getWish().getList_id());
                consecrateData.setEnd_time(lampDetail.getWish().getEnd_time());
                consecrateData.setLampId(lampDetail.getLamp_id());
                consecrateData.setLampName(lampDetail.getName());
                consecrateData.setFudeNum(lampDetail.getOffering_fude());
                consecrateData.setLampImage(lampDetail.getImage());
                consecrateData.set_limit_offering(lampDetail.is_limit_offering());
                consecrateData.setLimit_offering_data(lampDetail.getLimit_offering_data());
                if(LampManager.getInstance().getCallback() != null){
                    LampManager.getInstance().getCallback().consecrate(activity,consecrateData);
                }
            }
        }
    }
}
