package oms.mmc.numerology;

import java.util.Calendar;

/** The lunar calendar conversions (LunarCalendarConvert's) under the name the Ziwei pages call them by. */
public class LunarConverter extends LunarCalendarConvert {

    /** The lunar date of a solar day, with its solar date (the Ziwei home's current ten-year span). */
    public static Lunar toLunarSolar(Calendar c) {
        return toLunar(c);
    }
}
