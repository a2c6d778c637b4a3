package oms.mmc.numerology;

/** The lunar calendar conversions (LunarCalendarConvert's) under the name the charm pages call them by. */
public class LunarCalendarUtil extends LunarCalendarConvert {
}
