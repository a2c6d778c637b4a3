/*
 * Shows each year as the numeric adapter's text for the index with 年 appended.
 */
package oms.mmc.almanac.gm.remind.view;

import android.content.Context;

class YearWheelAdapter extends BirthdayPickerView.RangeWheelAdapter {

    YearWheelAdapter(BirthdayPickerView view, Context context, int minValue, int maxValue) {
        view.super(context, minValue, maxValue);
    }

    @Override
    public CharSequence getItemText(int index) {
        return super.getItemText(index) + "年";
    }
}
