package com.velviria.almanac.base.algorithmic;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.Calendar;

/** A day's almanac, whole, for callers that need no cache. */
public class AlmanacCalculator {
    public static AlmanacData getAlmanacData(Context context, Calendar calendar) {
        return HuangLiFactory.getAlmanacData(calendar);
    }

    public static AlmanacData getFullData(Context context, Calendar calendar) {
        return HuangLiFactory.getAlmanacData(calendar);
    }

    /** The day as HuangLi callers read it; the almanac day carries the flying-star chart too. */
    public static AlmanacData getHuangLi(Context context, Calendar calendar) {
        return HuangLiFactory.getAlmanacData(calendar);
    }
}
