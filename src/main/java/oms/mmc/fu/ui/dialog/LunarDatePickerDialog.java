/*
 * Shows a date and hour picker dialog that works in solar (type 0) or lunar (type 1) mode, and
 * returns the chosen value through OnDatePickedListener. The constructor widens the window, wires
 * the lunar, solar and confirm buttons, hides the picker's own type wheel and seeds it with the
 * current time via setCalendar. On confirm, a lunar choice is formatted as a lunar date string,
 * then converted to a solar year, month and day. So the listener always gets solar numbers, while
 * the string and type follow the chosen mode.
 */
package oms.mmc.fu.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.fu.view.LunarDatePicker;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.DateFormatUtil;
import oms.mmc.util.ViewUtils;
import oms.mmc.widget.BaseDialog;
import oms.mmc.widget.WheelView;

/**
 * 日期、时间选择Dialog，包括公历、历法（算法）。
 */
public class LunarDatePickerDialog extends BaseDialog implements WheelView.OnScrollListener {

    private LunarDatePicker datePicker;
    private OnDatePickedListener listener;

    public LunarDatePickerDialog(Context context, int defaultType, OnDatePickedListener onDatePickedListener) {
        super(context, R.style.OMSMMCDialog);
        setContentLayout(oms.mmc.fu.R.layout.fy_layout_fu_dialog_datepicker);
        
        /*---	对话框横向居中	---start---*/
		if (context instanceof Activity){
			Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		    WindowManager.LayoutParams wl = getWindow().getAttributes();
		    // The width is the display width minus 10dp, so the dialog nearly fills the screen
		    // horizontally.
		    wl.width = display.getWidth() - ActivityUtil.dipToPx(context, 10f);
			getWindow().setAttributes(wl);
		}
		/*---	对话框横向居中	---end---*/
        
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == oms.mmc.fu.R.id.fy_fu_dialog_picker_lunar) {
                    // Switching mode passes the picker's current fields back with only the type
                    // changed.
                    datePicker.setDateTime(1, datePicker.getYear(), datePicker.getMonthOfYear(), datePicker.getDayOfMonth(), datePicker.getHourOfDay());
                } else if (v.getId() == oms.mmc.fu.R.id.fy_fu_dialog_picker_solar) {
                    datePicker.setDateTime(0, datePicker.getYear(), datePicker.getMonthOfYear(), datePicker.getDayOfMonth(), datePicker.getHourOfDay());
                } else if (v.getId() == oms.mmc.fu.R.id.fy_fu_dialog_picker_confirm) {
                    // The dialog is dismissed first, but the picker's values are still read from
                    // its views afterwards.
                    dismiss();
                    int type = datePicker.getType();
                    int year = datePicker.getYear();
                    int month = datePicker.getMonthOfYear();
                    int day = datePicker.getDayOfMonth();
                    int hour = datePicker.getHourOfDay();
                    String date = null;
                    if (type == 0) {
                        date = DateFormatUtil.formatSolarDate(getContext(), year, month, day);
                    } else if (type == 1) {
                        boolean isLeapMonth = false;
                        // getLeapMonth returns the year's leap month number, or 0 when there is
                        // none. With leap month 4, a picker month of 4 becomes 5, is flagged leap,
                        // is formatted as leap month 4, is restored to 4 and is sent to the
                        // converter as 16. A picker month of 5 becomes 6, is formatted as month 5
                        // and ends as 5.
                        int lunarMonth = LunarCalendarConvert.getLeapMonth(year) ;
                        if (lunarMonth != 0 && month >= lunarMonth) {
                            month ++;
                        }
                        if (lunarMonth > 0 && month == lunarMonth + 1) {
                            isLeapMonth = true;
                        }
                        date = formatDate(year, month, day, lunarMonth);
                        if (lunarMonth != 0 && month > lunarMonth) {
                            month --;
                        }

                        if (isLeapMonth) {
                            month += 12;
                        } // 把闰月换算成公历需要+12
                        Calendar calendar = LunarCalendarConvert.lunarToSolar(year, month, day);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DATE);
                        // An odd hour is rounded up to the next even hour, for example 13 becomes
                        // 14. This happens only in lunar mode.
                        if(hour % 2 != 0){
                            hour = hour+1;
                        }
                    }
                    // In lunar mode, year, month and day now hold the converted solar date, while
                    // date holds the lunar text.
                    listener.onDatePicked(datePicker, type, year, month, day, hour, date);
                }
            }
        };

        View view = getContentView();
        ViewUtils.setClick(view, oms.mmc.fu.R.id.fy_fu_dialog_picker_lunar, onClickListener);
        ViewUtils.setClick(view, oms.mmc.fu.R.id.fy_fu_dialog_picker_solar, onClickListener);
        ViewUtils.setClick(view, oms.mmc.fu.R.id.fy_fu_dialog_picker_confirm, onClickListener);

        datePicker = (LunarDatePicker) ViewUtils.findChild(view, oms.mmc.fu.R.id.fy_fu_dialog_lunarpicker);
        // With the type wheel hidden, the mode can change only through the lunar and solar
        // buttons.
        datePicker.getTypeWheelView().setVisibility(View.GONE);

        this.listener = onDatePickedListener;
        // The listener is assigned before setCalendar, and both happen after the picker is found,
        // so every picker field is set before the first callback.
        setCalendar(defaultType, Calendar.getInstance());
        datePicker.addScrollListener(this);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    /**
     * The month passed in is already shifted past the leap month. With lunarMonth 4, an input of 5
     * means leap month 4 and an input of 6 means month 5. The shift is undone before formatting.
     */
    public String formatDate(int year, int month, int day, int lunarMonth) {
        boolean isLeapMonth = false;
        if (lunarMonth != 0 && month == lunarMonth + 1){
            isLeapMonth = true;
        }
        if (lunarMonth != 0 && month > lunarMonth){
            month --;
        }
        return DateFormatUtil.formatLunarDate(getContext(), year, month, day, isLeapMonth);
    }

    /**
     * A solar date is passed straight to the picker. In lunar mode the given solar date is first
     * converted, and the picker receives lunar year, month and day with the same hour.
     */
    public void applyDateTime(int type, int year, int month, int day, int hour, int min, int sec) {
        if (type == 0) {
            datePicker.setDateTime(type, year, month, day, hour);
        } else {
            Lunar lunar = LunarCalendarConvert.solarToLunar(year, month, day);
            datePicker.setDateTime(type, lunar.getLunarYear(), lunar.getLunarMonth(), lunar.getLunarDay(), hour);
        }
    }

    public void setCalendar(int type, Calendar calendar) {
        // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month the picker
        // expects.
        applyDateTime(type, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public interface OnDatePickedListener {
        void onDatePicked(LunarDatePicker picker, int type, int year, int month, int day, int hour, String date);
    }

}
