/*
 * Day adapter that shows labels supplied by setLabels rather than numbers. setDateTime calls
 * setLabels with the labels trimmed to the month length. Until then, and for any index outside the
 * labels, getItemText returns null.
 */
package oms.mmc.almanac.gm.remind.view;

import android.content.Context;

class MonthDayWheelAdapter extends BirthdayPickerView.RangeWheelAdapter {

    private String[] labels;
    final BirthdayPickerView pickerView;

    MonthDayWheelAdapter(BirthdayPickerView view, Context context, int minValue, int maxValue) {
        view.super(context, minValue, maxValue);
        pickerView = view;
    }

    @Override
    public CharSequence getItemText(int index) {
        if(labels != null && index >= 0 && index < labels.length) {
            Object item = labels[index];

            // Appends 日 in solar mode only; lunar labels are shown as they are.
            return item instanceof CharSequence
                    ? ((CharSequence)item) + (BirthdayPickerView.getDateTypeOf(pickerView) == 1 ? "日" : "")
                    : item.toString() + (BirthdayPickerView.getDateTypeOf(pickerView) == 1 ? "日" : "");
        } else {
            return null;
        }
    }

    @Override
    public void setLabels(String[] labels) {
        this.labels = labels;
    }
}
