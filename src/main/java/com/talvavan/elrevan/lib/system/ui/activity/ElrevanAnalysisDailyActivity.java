package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import java.util.Calendar;

/**
 * The name under which the day page's reading button opens the day's reading of the chart: the manifest declares it an
 * activity-alias of the readings page {@code ElreVanMingYunActivity}, which the system starts for it, on its day tab
 * for a date.
 */
public final class ElrevanAnalysisDailyActivity {
    private ElrevanAnalysisDailyActivity() {
    }

    public static Bundle getArguments(Calendar date) {
        Bundle arguments = new Bundle();
        arguments.putInt("INDEX", 0);
        arguments.putInt("TYPE", ElreVanMingYunActivity.TYPE_LIURI);
        arguments.putLong("EXTRA1", date.getTimeInMillis());
        return arguments;
    }
}
