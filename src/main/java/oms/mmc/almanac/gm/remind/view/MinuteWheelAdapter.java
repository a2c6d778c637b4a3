/*
 * Labels each minute item by formatting the alc_datepicker_minute string with the item index. The
 * picker builds this adapter from 0, so the index matches the minute.
 */
package oms.mmc.almanac.gm.remind.view;

import android.content.Context;

import oms.mmc.almanac.gm.remind.R;

class MinuteWheelAdapter extends BirthdayPickerView.RangeWheelAdapter {

    final BirthdayPickerView pickerView;

    MinuteWheelAdapter(BirthdayPickerView view, Context context, int minValue, int maxValue) {
        view.super(context, minValue, maxValue);
        pickerView = view;
    }

    @Override
    public CharSequence getItemText(int index) {
        // The index is passed as its decimal string.
        return pickerView.getResources().getString(R.string.alc_datepicker_minute, index + "");
    }
}
