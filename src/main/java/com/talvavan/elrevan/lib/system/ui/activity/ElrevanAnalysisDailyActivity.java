package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import java.util.Calendar;

/** The day's reading of the chart (the day page's reading button): the readings page open on its day tab for a date. */
public class ElrevanAnalysisDailyActivity extends ElreVanMingYunActivity {

    public static Bundle getArguments(Calendar date) {
        Bundle arguments = new Bundle();
        arguments.putInt("INDEX", 0);
        arguments.putInt("TYPE", ElreVanMingYunActivity.TYPE_LIURI);
        arguments.putLong("EXTRA1", date.getTimeInMillis());
        return arguments;
    }
}
