package com.velviria.almanac.base.algorithmic;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.Calendar;

/**
 * Charts of the nine flying stars. A chart as one number holds its nine cells as decimal digits,
 * row by row with south on top, so the fifth digit is the centre star (2024's year chart is
 * 279135684).
 */
public class FeiXingHelper {
    private static FeiXingHelper instance;

    public static synchronized FeiXingHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeiXingHelper();
        }
        return instance;
    }

    /** The year, month, day and hour charts of the lunar's moment, each as a nine-digit number. */
    public int[] getIndexes(Lunar lunar) {
        int[] centres = HuangLiFactory.getAlmanacData(lunar.getCalendar()).ymdhIndex;
        int[] charts = new int[4];
        for (int i = 0; i < 4; i++) {
            charts[i] = toNumber(HuangLiFactory.feiXingChart(centres[i]));
        }
        return charts;
    }

    public int[] getLunarDigits(Lunar lunar) {
        return getIndexes(lunar);
    }

    public int[] getLunarYearMonth(Lunar lunar) {
        return getIndexes(lunar);
    }

    public int[] getLunarYMD(Lunar lunar) {
        return getIndexes(lunar);
    }

    /** The chart of the calendar's double hour (hour true) or of its day (hour false). */
    public int[][] getFeiXingGrid(Calendar calendar, boolean hour) {
        int[] centres = HuangLiFactory.getAlmanacData(calendar).ymdhIndex;
        return HuangLiFactory.feiXingChart(centres[hour ? 3 : 2]);
    }

    public int[][] getJieQiGrid(Calendar calendar, boolean hour) {
        return getFeiXingGrid(calendar, hour);
    }

    /** Centre stars of year, month, day and (when hour) the double hour of the day. */
    public int[] getFeiXingYMDH(AlmanacData data, boolean hour) {
        int[] c = data.ymdhIndex;
        return hour ? c.clone() : new int[]{c[0], c[1], c[2]};
    }

    private static int toNumber(int[][] chart) {
        int n = 0;
        for (int[] row : chart) {
            for (int v : row) {
                n = n * 10 + v;
            }
        }
        return n;
    }
}
