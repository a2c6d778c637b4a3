package picker;

import android.content.Context;
import android.widget.TextView;

import com.velviria.almanac.base.view.dailog.DatePickerView;

import java.util.Calendar;

import app.almanac.datepicker.DatePickerDialog;

/**
 * The app's solar/lunar date and time picker for one date field: the picked moment goes to the listener as a
 * calendar (a lunar pick turned into its solar day), with the picker's date type (1 solar, 2 lunar) and the field.
 */
public class LunarDatePickerDialog {

    public interface DatePickerListener {
        void datePickerListener(int dateType, TextView dateTypeText, Calendar calendar);
    }

    private final DatePickerDialog dialog;

    public LunarDatePickerDialog(Context context, TextView field, DatePickerListener listener) {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerView pickerView, int type, int year, int monthOfYear, int dayOfMonth,
                                  int hourOfDay, int minute, String message) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                if (type == 2) {
                    // the picker counts lunar months in order, the leap month after the one it repeats
                    picked.setTimeInMillis(app.almanac.datepicker.CalendarUtils.buildCalendar(type, year, monthOfYear, dayOfMonth, hourOfDay, 0, null).getTimeInMillis());
                } else {
                    picked.set(year, monthOfYear - 1, dayOfMonth);
                }
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                listener.datePickerListener(type, field, picked);
            }
        });
    }

    /** Opens the picker at [calendar]. */
    public void show(Calendar calendar) {
        dialog.showAt(calendar);
    }
}
