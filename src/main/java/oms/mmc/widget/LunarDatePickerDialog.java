package oms.mmc.widget;

import android.content.Context;

import oms.mmc.fu.view.LunarDatePicker;

/**
 * The maker's solar/lunar date picker in the form the older almanac's month page calls it: opened at a solar date
 * of the given type (0 solar, 1 lunar), it hands the picked day on as a solar date with the picked date's text.
 * It is the charms' picker (oms.mmc.fu.ui.dialog.LunarDatePickerDialog).
 */
public class LunarDatePickerDialog extends oms.mmc.fu.ui.dialog.LunarDatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(LunarDatePicker picker, int type, int year, int monthOfYear, int dayOfMonth, String date);
    }

    public LunarDatePickerDialog(Context context, final OnDateSetListener listener, int type, int year, int monthOfYear, int dayOfMonth) {
        super(context, type, (picker, pickedType, y, m, d, hour, date) -> listener.onDateSet(picker, pickedType, y, m, d, date));
        update(type, year, monthOfYear, dayOfMonth);
    }

    public void update(int type, int year, int monthOfYear, int dayOfMonth) {
        applyDateTime(type, year, monthOfYear, dayOfMonth, 0, 0, 0);
    }
}
