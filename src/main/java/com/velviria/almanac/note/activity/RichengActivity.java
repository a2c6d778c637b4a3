/*
 * Shows and edits a single one-time schedule note, or a birthday note when the ext_data_4 extra is
 * set. onCreate reads the note, its timestamp and the edit and birthday flags from the Intent.
 * initView then copies the note's start time and its repeat and alert choices into mStartCalendar,
 * repeatPos and remindPos, which the picker, the popups and save later read and update. The edit
 * menu item toggles mIsEdit, and leaving edit mode with non-blank content calls save, which
 * inserts or updates through JishiDBUtils and posts a NoteUpdateEvent. Leaving the screen by home
 * (non-pro), back (non-pro), a successful save or a confirmed delete goes through handleFinish.
 */
package com.velviria.almanac.note.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.clock.setting.YueLiPopupWindow;
import util.TimeFormatUtils;
import app.dialog.TipsDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.expansion.AppExtKt;
import com.velviria.almanac.expansion.DateExtKt;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.module.db.jishi.JishiMap;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.util.DatePickerController;
import com.velviria.almanac.note.util.JishiDBUtils;
import com.velviria.almanac.note.util.NoteIntentUtils;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.util.view.SoftInputUtils;

import analytics2.AnalyticsEvents;
import analytics2.EventTracker;
import model.NoteUpdateEvent;
import model.OptionBean;
import reminder.ReminderScheduler;
import de.greenrobot.event.EventBus;
import picker.LunarDatePickerDialog;
import locale.widget.ProStatus;
import oms.mmc.util.ViewUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 一次性记事界面
 */
@Route(path = "/note/act/richeng")
public class RichengActivity extends AlcBaseActivity implements View.OnClickListener, YueLiPopupWindow.OnPopItemClickListener, LunarDatePickerDialog.DatePickerListener {

    private TextView mStartDateTv;
    private TextView mRepeatTv;
    private TextView mRemindTv;
    private EditText mContentEdit;
    private TextView mOffsetTv;
    private TextView mBirthTv;

    private MenuItem mEditMenuItem;
    private MenuItem mDelMenuItem;

    /**
     * Built at the end of onCreate from mStartCalendar and refreshed whenever a new start date is
     * picked.
     */
    private DatePickerController controller;

    /**
     * Base time: one hour from now for a new note, or the ext_data_2 timestamp for an existing
     * one. handleFinish schedules the reminder from this value, not from the edited start.
     */
    private Calendar defutCalendar;
    /**
     * Start of the note. initView creates it as a separate Calendar copied from defutCalendar, so
     * edits here leave defutCalendar unchanged until the date picker swaps in its own Calendar.
     */
    private Calendar mStartCalendar;

    /**
     * Null while the note is new; save creates it on the first store.
     */
    private JishiMap mJishiMap;
    private boolean mIsEdit;

    /**
     * Option lists indexed by repeatPos and remindPos; the alert list differs for birthday notes.
     */
    private List<OptionBean> mRepeatItems;
    private List<OptionBean> mAlertItems;

    private YueLiPopupWindow mRepeatPW;
    private YueLiPopupWindow mRemindPW;

    /**
     * True when the start is less than a minute away or already past; it selects the overdue text,
     * its span offset and its color.
     */
    private boolean mIsOutOfDate;
    private boolean mIsBrith;


    private JishiDBUtils mDBUtils;

    //--------------------------------------------------------------------------------------------

    // 农历新历
    private int mDateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestAds(false);

        super.onCreate(savedInstanceState);

        EventTracker.onScheduleViewed(this);

        setContentView(R.layout.alc_fragment_note_detail_richeng);

        mDBUtils = JishiDBUtils.getInstance(this);

        defutCalendar = Calendar.getInstance();

        if (getIntent() != null) {
            // 获取记事本bean
            mJishiMap = (JishiMap) getIntent().getSerializableExtra("ext_data_1");
            // 获取需要记事的时间戳，代表时间
            long dateTimeStamp = getIntent().getLongExtra("ext_data_2", System.currentTimeMillis());
            // 确认是否是编辑状态
            mIsEdit = getIntent().getBooleanExtra("ext_data_3", false);

            mIsBrith = getIntent().getBooleanExtra("ext_data_4", false);

            // With no note the default start is one hour ahead, so opening at 14:20 gives 15:20.
            // With a note, the passed timestamp is used, or the current time if the extra is
            // absent.
            if (null == mJishiMap) {
                defutCalendar.add(Calendar.HOUR_OF_DAY, 1);
            } else {
                defutCalendar.clear();
                defutCalendar.setTimeInMillis(dateTimeStamp);
            }

        }

        // Both branches pick the title by the birthday flag alone; only edit mode also records the
        // edit event.
        if (mIsEdit) {
            EventTracker.onScheduleEdit(this);
            setTitleText(mIsBrith ? R.string.alc_yueli_richeng_detail_birth : R.string.alc_yueli_richeng_detail);
        } else {
            if (mIsBrith) {
                setTitleText(R.string.alc_yueli_richeng_detail_birth);
            } else {
                setTitleText(R.string.alc_yueli_richeng_detail);
            }
        }

        mContentEdit = (EditText) ViewUtils.findView(this, R.id.alc_note_rc_content_edit);
        mStartDateTv = (TextView) ViewUtils.findViewWithClick(this, R.id.alc_note_rc_start_date_tv, this);
        mRepeatTv = (TextView) ViewUtils.findViewWithClick(this, R.id.alc_note_rc_repeat_tv, this);
        mRemindTv = (TextView) ViewUtils.findViewWithClick(this, R.id.alc_note_rc_remind_tv, this);
        mOffsetTv = (TextView) ViewUtils.findViewWithClick(this, R.id.alc_note_rc_offset_date_tv, this);
        mBirthTv = (TextView) ViewUtils.findView(this, R.id.alc_note_rc_birth_tv);

        // Must run after the view lookups above, since it writes into those views.
        initView();

        AnalyticsEvents.trackEvent(this, "yueli_richeng_open");

        // Created after initView because mStartCalendar only exists once initView has run.
        controller = new DatePickerController(getWindow().getDecorView(), mStartCalendar);
    }


    private void initView() {
        mStartCalendar = Calendar.getInstance();
        mStartCalendar.setTimeInMillis(defutCalendar.getTimeInMillis());

        mRepeatItems = NoteIntentUtils.getRepeatItems(this);
        mAlertItems = mIsBrith ? NoteIntentUtils.getBirthAlertItems(this) : NoteIntentUtils.getAlertItems(this);

        if (mJishiMap != null) {

            logDebug("jishi=" + mJishiMap.toString());

            mStartCalendar.clear();
            // The note keeps its start in seconds, hence the conversion to milliseconds.
            mStartCalendar.setTimeInMillis(mJishiMap.getStartTime() * 1000);

            mContentEdit.setText(mJishiMap.getContent());

            // If no option carries the stored value, the position keeps its default 0, the first
            // option.
            for (int i = 0; i < mRepeatItems.size(); i++) {
                if (mJishiMap.getRepeatType() == mRepeatItems.get(i).value) {
                    repeatPos = i;
                    break;
                }
            }

            for (int i = 0; i < mAlertItems.size(); i++) {
                if (mJishiMap.getAlertType() == mAlertItems.get(i).value) {
                    remindPos = i;
                    break;
                }
            }
        }

        // Only notes stored as lunar take this branch. New notes always start in solar mode with
        // mDateType set to 1, while lunar notes leave mDateType at 0, which save stores as lunar.
        if (null != mJishiMap && mJishiMap.getTimeType() == CommonData.YueLiEnum.DateType.LUNAR.ordinal()) {
            Lunar lunar = LunarUtil.solarToLunar(mStartCalendar);
            int lunarYear = lunar.getLunarYear();
            int lunarMonth = lunar.getLunarMonth();
            int lunarDay = lunar.getLunarDay();
            int hour = mStartCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = mStartCalendar.get(Calendar.MINUTE);

            boolean isLeapMonth = false;
            // With a leap month, the month number counts the leap month as an extra slot right
            // after its base month. For leapMonth 4, month 5 is the leap fourth month, so it gets
            // the leap prefix and the name at index 3. Month 7 is decremented to 6 so it fits the
            // twelve-name array.
            int leapMonth = LunarUtil.getLeapMonth(lunarYear);
            if (leapMonth > 0) { //大于0才是有闰月
                if (lunarMonth == leapMonth + 1) {
                    isLeapMonth = true;
                }
            }
            if (leapMonth != 0) {
                if (lunarMonth > leapMonth) {
                    lunarMonth--;
                }
            }

            String[] mLunarMonth = getResources().getStringArray(R.array.oms_mmc_lunar_month);
            String[] mLunarDays = getResources().getStringArray(R.array.oms_mmc_lunar_day);


            // Both arrays are indexed from zero, while lunar months and days start at 1.
            String lunarMonthStr = mLunarMonth[lunarMonth - 1];
            if (isLeapMonth) {
                lunarMonthStr = getResources().getString(R.string.alc_lunar_text) + lunarMonthStr;
            }

            String date = getString(R.string.alc_date_format_ymdhm_lunar_text,
                    new Object[]{String.valueOf(lunarYear), String.valueOf(lunarMonthStr), mLunarDays[lunarDay - 1],
                    formatNum(hour), formatNum(minute)});

            mStartDateTv.setText(date);
        } else {
            // The solar text is formatted from seconds, matching how the note stores its start.
            mStartDateTv.setText(TimeFormatUtils.formatTimestamp(mStartCalendar.getTimeInMillis() / 1000, "yyyy年MM月dd日 HH:mm"));
            mDateType = 1;
        }
        mRepeatTv.setText(mRepeatItems.get(repeatPos).label);
        mRemindTv.setText(mAlertItems.get(remindPos).label);

        mBirthTv.setVisibility(mIsBrith ? View.VISIBLE : View.GONE);
        if (mIsBrith) {
            mContentEdit.setHint(R.string.alc_yueli_birth_title_null);
        }

        // Editing an existing note opens the keyboard on the content field at once.
        if (mIsEdit) {
            SoftInputUtils.showSoftInput(this, mContentEdit);
        }

        initOffsetDayView();
    }

    /**
     * Pads to two digits for the lunar time text: 7 becomes "07" and 12 stays "12".
     */
    private String formatNum(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_note_richeng, menu);

        mEditMenuItem = menu.findItem(R.id.alc_note_menu_edit);
        mDelMenuItem = menu.findItem(R.id.alc_note_menu_del);

        // A new note always opens in edit mode, with the save icon and no delete item.
        if (null == mJishiMap) {
            mIsEdit = true;
            //取消，没有删除按钮并修改右上角的按钮为保存；
            mEditMenuItem.setIcon(R.drawable.alc_menu_save_icon);
            mDelMenuItem.setVisible(false);

        } else {
            mDelMenuItem.setVisible(true);
        }

        if (mIsEdit) {
            //进入界面让内容获得焦点
            mContentEdit.requestFocus();
            //如果处于编辑状态，则显示保存的图标
            mEditMenuItem.setIcon(R.drawable.alc_menu_save_icon);
        }
        // Syncs the fields with mIsEdit, which may have just been forced to true above.
        setIsEdit();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Non-pro users leave through handleFinish so the reminder gets scheduled; pro users fall
        // through to the default handling.
        if (itemId == android.R.id.home) {
            //返回按钮的监听
            if (!ProStatus.isPro()) {
                handleFinish();
                return true;
            }

        } else if (itemId == R.id.alc_note_menu_edit) {
            //编辑按钮的监听
            mIsEdit = !mIsEdit;
            Drawable menuDrawable = ResourceHelper.getDrawable(R.drawable.alc_notes_menu_edit_icon);
            if (mIsEdit) {
                menuDrawable = ResourceHelper.getDrawable(R.drawable.alc_menu_save_icon);
                mDelMenuItem.setVisible(false);
            } else {
                mDelMenuItem.setVisible(true);
                SoftInputUtils.hideSoftInput(this, mContentEdit);

                if (TextUtils.isEmpty(mContentEdit.getText().toString().trim())) {
                    Toast.makeText(this, R.string.alc_yueli_rc_content_null, Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
            }
            mEditMenuItem.setIcon(menuDrawable);
            setIsEdit();

        } else if (itemId == R.id.alc_note_menu_del) {
            //删除按钮的监听
            EventTracker.onScheduleDelete(this);
            delete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the content, date, reminder and repeat fields are locked; the offset text keeps its
     * click listener.
     */
    private void setIsEdit() {
        mContentEdit.setEnabled(mIsEdit);
        mStartDateTv.setClickable(mIsEdit);
        mRemindTv.setClickable(mIsEdit);
        mRepeatTv.setClickable(mIsEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alc_note_rc_start_date_tv) {
            // The picker reports back through datePickerListener with mStartDateTv as the target
            // view.
            NoteIntentUtils.showDatePicker(this, mStartDateTv, this, mStartCalendar);

        } else if (v.getId() == R.id.alc_note_rc_repeat_tv) {
            showRepeatPopupWindow();

        } else if (v.getId() == R.id.alc_note_rc_remind_tv) {
            showRemindPopupWindow();

        } else if (v.getId() == R.id.alc_yueli_exit_waive_btn) {
            // These two buttons come from the exit dialog built in showExitDialog, which registers
            // this activity as their listener. Giving up discards the edits and closes with
            // RESULT_OK.
            mExitDialog.dismiss();
            setResult(RESULT_OK);
            handleFinish();

        } else if (v.getId() == R.id.alc_yueli_exit_cancel_btn) {
            if (null != mExitDialog && mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
        }
    }

    private void handleFinish() {
        // The reminder time is defutCalendar, the time the screen was opened with, not the edited
        // start.
        if (!ProStatus.isPro()) {
            ReminderScheduler.schedule(this, defutCalendar.getTimeInMillis());
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        //返回按钮的监听
        if (!ProStatus.isPro()) {
            handleFinish();
            return;
        }

        super.onBackPressed();
    }

    private void save() {

        // 生日不能超过当前时间
        if (mIsBrith && DateExtKt.isBefore(Calendar.getInstance(), mStartCalendar)) {
            AppExtKt.showToast(this, "生日日期不能超过当前日期");
            return;
        }

        long startTime = mStartCalendar.getTimeInMillis() / 1000;
        // The alert time is derived from the start in seconds and the value of the chosen alert
        // option.
        long alertTime = NoteIntentUtils.calcAlertTime(startTime, mAlertItems.get(remindPos).value);
        int repeatType = mRepeatItems.get(repeatPos).value;
        int alertType = mAlertItems.get(remindPos).value;

        if (mJishiMap == null) {
            mJishiMap = new JishiMap();
        }

        int noteType = mIsBrith ? CommonData.YueLiEnum.NoteType.BIRTH.ordinal() :
                CommonData.YueLiEnum.NoteType.RICHENG.ordinal();

        // These fields are set before the completion check below, so a rejected save still leaves
        // them changed on the in-memory note.
        mJishiMap.setTitle("");
        mJishiMap.setType(noteType);
        mJishiMap.setContent(mContentEdit.getText().toString().trim());


        // A completed note whose alert time is now or already past cannot be saved again. For
        // example, an alert at 1000 s with now at 1500 s is refused.
        if (mJishiMap != null && mJishiMap.getStatus() == CommonData.YueLiEnum.NoteStatus.COMPLETE.ordinal()
                && (System.currentTimeMillis() / 1000) >= alertTime) {
            Toast.makeText(this, R.string.alc_notes_richeng_history_tips, Toast.LENGTH_SHORT).show();
            return;
        }

        mJishiMap.setAlertTime(alertTime);
        mJishiMap.setStartTime(startTime);
        mJishiMap.setRepeatType(repeatType);
        mJishiMap.setAlertType(alertType);
        // The creation time is rewritten on every save, updates included.
        mJishiMap.setCreateTime(System.currentTimeMillis() / 1000);
        // Only mDateType 1 stores solar; 0 or any other value stores lunar.
        if (1 == mDateType) {
            mJishiMap.setTimeType(CommonData.YueLiEnum.DateType.SOLAR.ordinal());
        } else {
            mJishiMap.setTimeType(CommonData.YueLiEnum.DateType.LUNAR.ordinal());
        }


        // A non-empty CId marks a note already in the database, so it is updated; otherwise it is
        // inserted. Either way the status is reset to not complete.
        if (!TextUtils.isEmpty(mJishiMap.getCId())) {
            AnalyticsEvents.trackEvent(this, "yueli_richeng_edit");
            mJishiMap.setStatus(CommonData.YueLiEnum.NoteStatus.NO_COMPLETE.ordinal());// 设置记事为未完成事件
            mDBUtils.update(mJishiMap);
        } else {
            AnalyticsEvents.trackEvent(this, "yueli_richeng_add");
            mJishiMap.setStatus(CommonData.YueLiEnum.NoteStatus.NO_COMPLETE.ordinal());// 设置记事为未完成事件
            mDBUtils.insert(mJishiMap);
        }

        Toast.makeText(this, R.string.alc_yueli_jishi_success_null, Toast.LENGTH_SHORT).show();
        // The argument is not used; the event always carries the RICHENG note type, birthday notes
        // included.
        onNotifyUpdateData(2);

        setResult(RESULT_OK);
        handleFinish();
    }

    private void delete() {
        // Deletion only runs after the user confirms in the dialog.
        TipsDialog dialog = new TipsDialog(this, () -> {
            AnalyticsEvents.trackEvent(RichengActivity.this, "yueli_richeng_del");
            // An unsaved note has no CId, so nothing is deleted, but listeners are still notified
            // and the screen still closes.
            if (mJishiMap != null && !TextUtils.isEmpty(mJishiMap.getCId())) {
                mDBUtils.deleteByCId(mJishiMap.getCId());
            }

            onNotifyUpdateData(1);

            setResult(RESULT_OK);
            handleFinish();
            return null;
        });
        dialog.setTipText("是否刪除此記錄？");
        dialog.show();
    }

    //--------------------------------------------------------------------------------------------
    private void logDebug(String msg) {
        new StringBuilder().append("[richeng] ").append(msg);
    }

    /**
     * Created in showExitDialog and dismissed by either of its buttons in onClick.
     */
    private Dialog mExitDialog;

    /**
     * The dialog is built once and reused. Its text depends on whether an existing note is being
     * changed.
     */
    private void showExitDialog() {
        //有修改未保存
        int margin;
        if (null == mExitDialog) {
            mExitDialog = new Dialog(this, R.style.alc_yueli_jishi_style);

            LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.alc_layout_yueli_exit_dialog, null);

            ViewUtils.setClick(v, R.id.alc_yueli_exit_waive_btn, this);
            ViewUtils.setClick(v, R.id.alc_yueli_exit_cancel_btn, this);

            TextView contentTV = (TextView) ViewUtils.findChild(v, R.id.alc_yueli_exit_text);

            contentTV.setText(mJishiMap != null ? R.string.alc_yueli_exit_alter : R.string.alc_yueli_exit_edit);

            // The dialog width is 80 percent of the display width, for example 864 px on a 1080 px
            // screen.
            margin = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.8);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, LinearLayout.LayoutParams.WRAP_CONTENT);
            mExitDialog.setContentView(v, params);
        }
        mExitDialog.show();
    }


    //--------------------------------------------------------------------------------------------


    private void showRepeatPopupWindow() {
        // Popups are created on first use and shown with the current position. Both report to
        // onYueLiPopItemClick.
        if (null == mRepeatPW) {
            mRepeatPW = new YueLiPopupWindow(this, mRepeatItems, this);
        }
        mRepeatPW.show(mRepeatTv, repeatPos);
    }

    private void showRemindPopupWindow() {
        if (null == mRemindPW) {
            mRemindPW = new YueLiPopupWindow(this, mAlertItems, this);
        }
        mRemindPW.show(mRemindTv, remindPos);
    }

    //--------------------------------------------------------------------------------------------

    private int repeatPos = 0;

    /**
     * Index into mAlertItems, paired with repeatPos for mRepeatItems. Both start at the first
     * option and change only through the popups or initView.
     */
    private int remindPos = 0;

    @Override
    public void onYueLiPopItemClick(View clickView, int position) {
        // The anchor view passed back tells which popup the choice came from.
        if (clickView == mRemindTv) {
            remindPos = position;
            mRemindTv.setText(mAlertItems.get(remindPos).label);

        } else if (clickView == mRepeatTv) {
            repeatPos = position;
            mRepeatTv.setText(mRepeatItems.get(repeatPos).label);
        }
    }

    private void onNotifyUpdateData(int type) {
        EventBus.getDefault().post(new NoteUpdateEvent(CommonData.YueLiEnum.NoteType.RICHENG.ordinal()));
    }

    private void initOffsetDayView() {
        long nowMillis = System.currentTimeMillis();
        // Seconds until the start; this is negative once the start has passed.
        long second = (mStartCalendar.getTimeInMillis() - nowMillis) / 1000;
        mIsOutOfDate = second < 60;
        // Splits the gap into whole days and leftover hours. 106200 s gives 1 day and 5 hours. A
        // start 7200 s in the past gives 0 days and -2 hours, since division truncates toward
        // zero, and getSpannableString shows it as 2.
        long day = second / (60 * 60 * 24);
        long hour = (second % (60 * 60 * 24)) / (60 * 60);
        mOffsetTv.setText(getSpannableString(day, hour));
    }

    private SpannableString getSpannableString(long day, long hour) {
        String dayStr = String.valueOf(Math.abs(day));
        String hourStr = String.valueOf(Math.abs(hour));

        String str = mIsOutOfDate ? getString(R.string.alc_notes_richeng_offset_day_over, dayStr, hourStr) :
                getString(R.string.alc_notes_richeng_offset_day, dayStr, hourStr);
        // The offsets point to where the day number sits in each format string: 4 for the overdue
        // text and 3 otherwise. The hour number is taken to begin two characters after the day
        // number, so changing those strings means changing these offsets.
        int start = mIsOutOfDate ? 4 : 3;
        SpannableString spannableString = new SpannableString(str);
        int normalColor = mIsOutOfDate ? ResourceHelper.getColor(R.color.alc_note_bianqian_date_title_color) : ResourceHelper.getColor(R.color.alc_note_richeng_offset_red_color);
        spannableString.setSpan(new ForegroundColorSpan(normalColor), start, start + dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both numbers get the chosen color and a 30 dp size; the rest of the text keeps the
        // view's own style.
        spannableString.setSpan(new AbsoluteSizeSpan(30, true), start, start + dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(normalColor), start + dayStr.length() + 2, start + dayStr.length() + hourStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(30, true), start + dayStr.length() + 2, start + dayStr.length() + hourStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    // 开始农历阳历
    @Override
    public void datePickerListener(int dateType, TextView dateTypeText, Calendar calendar) {
        // mDateType is taken from every picker callback, but the start time only changes when the
        // target is the start date view.
        mDateType = dateType;
        if (dateTypeText == mStartDateTv) {
            mStartCalendar.clear();
            // mStartCalendar now points at the picker's own Calendar object, so later changes the
            // picker makes to it show up here.
            mStartCalendar = calendar;
            controller.refresh(calendar, this);
            // Recomputes the day and hour offset for the new start.
            initOffsetDayView();
        }
    }
    // 结束农历阳历

}
