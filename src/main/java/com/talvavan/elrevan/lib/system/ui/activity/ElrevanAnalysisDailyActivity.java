package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;

import java.util.Calendar;

/**
 * The name under which the day page's reading button opens the day's reading of the chart: the manifest declares it an
 * activity-alias of the readings page {@code ElreVanMingYunActivity}, which the system starts for it, on its 运势 tab
 * (INDEX 1) at the day page (TYPE 2) for a date.
 */
public final class ElrevanAnalysisDailyActivity {
    private ElrevanAnalysisDailyActivity() {
    }

    public static Bundle getArguments(Calendar date) {
        Bundle arguments = new Bundle();
        arguments.putInt("INDEX", 1);
        arguments.putInt("TYPE", 2);
        arguments.putLong("EXTRA1", date.getTimeInMillis());
        return arguments;
    }
}
