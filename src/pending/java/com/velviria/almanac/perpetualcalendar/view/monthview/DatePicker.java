/*
 * Vertical LinearLayout that wraps a single MonthView and forwards each setting to it, so callers
 * configure the month grid through this widget alone. setOnDatePickedListener checks the current
 * mode first, so setMode(DPMode.SINGLE) must be called before it. setDate clamps the month into
 * the 0 to 11 range before passing the date on.
 */
package com.velviria.almanac.perpetualcalendar.view.monthview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velviria.almanac.perpetualcalendar.view.monthview.cons.DPMode;
import com.velviria.almanac.perpetualcalendar.view.monthview.decor.DPDecor;

public class DatePicker extends LinearLayout {
    /**
     * Created once in the constructor and never replaced, so every setter acts on the same view.
     */
    private MonthView monthView;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Full width of the picker; height follows whatever MonthView measures.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        monthView = new MonthView(context);

        addView(monthView, layoutParams);
    }

    /**
     * 设置日期装饰器进行日期额外信息的显示与标记
     * @param dpd 日期装饰器
     */
    public void setDPDecor(DPDecor dpd) {
        monthView.setDPDecor(dpd);
    }


    /**
     * 设置DatePicker开启模式
     * @param mode DPMode模式
     */
    public void setMode(DPMode mode) {
        monthView.setDPMode(mode);
    }


    /**
     * 日期改变监听
     * @param odcl 日期改变
     */
    public void setOnDateChangeListener(MonthView.OnDateChangeListener odcl) {
        monthView.setOnDateChangeListener(odcl);
    }

    /**
     * 设置日期选中监听器，仅在 DPMode.SINGLE 模式下可用
     * @param odpl 日期选中监听器
     */
    public void setOnDatePickedListener(DPCallbacks.OnDatePickedListener odpl) {
        // Any mode other than SINGLE fails fast with a RuntimeException instead of silently
        // attaching a listener.
        if (monthView.getDPMode() != DPMode.SINGLE) {
            throw new RuntimeException("Current DPMode does not SINGLE! Please call setMode set DPMode to SINGLE!");
        }
        monthView.setOnDatePickedListener(odpl);
    }

    /**
     * 设置是否显示今天
     * @param is 显示
     */
    public void setTodayDisplay(boolean is) {
        monthView.setTodayDisplay(is);
    }

    /**
     * 设置是否显示农历
     * @param is 显示
     */
    public void setLunarDayDisplay(boolean is) {
        monthView.setLunarDayDisplay(is);
    }

    /**
     * 显示干支
     * @param is 显示
     */
    public void setShowGanzhi(boolean is) {
        monthView.setShowGanzhi(is);
    }

    /**
     * 设置显示的日期，月份从0开始并限制在0到11之间
     */
    public void setDate(int year, int month, int day) {
        // Example: setDate(2020, -1, 5) becomes month 0 and setDate(2020, 12, 5) becomes month 11;
        // year and day pass through unchanged.
        if (month < 0) {
            month = 0;
        }

        if (month > 11) {
            month = 11;
        }

        monthView.setDate(year, month, day);
    }

}
