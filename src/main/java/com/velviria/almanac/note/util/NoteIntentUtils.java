package com.velviria.almanac.note.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.note.R;
import com.velviria.almanac.note.activity.RichengActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.OptionBean;
import picker.LunarDatePickerDialog;

/**
 * The note page's choices: how a note repeats (values are CommonData.YueLiEnum.RepeatType ordinals) and when it
 * alerts (values are minutes before its start), and its date picker.
 */
public final class NoteIntentUtils {
    private static final int[] ALERT_MINUTES = {0, 5, 15, 30, 60, 1440};
    private static final int[] BIRTH_ALERT_MINUTES = {0, 1440, 3 * 1440, 7 * 1440};

    private NoteIntentUtils() {
    }

    public static List<OptionBean> getRepeatItems(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.alc_note_repeat_items);
        List<OptionBean> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) items.add(new OptionBean(labels[i], i));
        return items;
    }

    public static List<OptionBean> getAlertItems(Context context) {
        return options(context.getResources().getStringArray(R.array.alc_note_alert_items), ALERT_MINUTES);
    }

    public static List<OptionBean> getBirthAlertItems(Context context) {
        return options(context.getResources().getStringArray(R.array.alc_note_birth_alert_items), BIRTH_ALERT_MINUTES);
    }

    private static List<OptionBean> options(String[] labels, int[] values) {
        List<OptionBean> items = new ArrayList<>();
        for (int i = 0; i < values.length; i++) items.add(new OptionBean(labels[i], values[i]));
        return items;
    }

    /** The note page for a new note of [type] (a birthday for BIRTH), in edit mode. */
    public static Intent getIntentByNoteType(Context context, CommonData.YueLiEnum.NoteType type) {
        return new Intent(context, RichengActivity.class).putExtra("ext_data_3", true)
                .putExtra("ext_data_4", type == CommonData.YueLiEnum.NoteType.BIRTH);
    }

    /** The alert time (seconds) of a note starting at [startTime] (seconds) that alerts [alertMinutes] before. */
    public static long calcAlertTime(long startTime, int alertMinutes) {
        return startTime - alertMinutes * 60L;
    }

    /** Opens the date and time picker for [field] at [calendar]; the pick goes to [listener]. */
    public static void showDatePicker(Activity activity, TextView field, LunarDatePickerDialog.DatePickerListener listener,
                                      Calendar calendar) {
        new LunarDatePickerDialog(activity, field, listener).show(calendar);
    }
}
