package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The device helper's date: today as the guide's limit settings write a day (year-month-day). */
public final class RomDetector {
    private RomDetector() {
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
