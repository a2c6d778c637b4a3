/*
 * Gives the prayer hall today's date by passing the request to the prayer module's date helper.
 */
package mmc.fortunetelling.pray.qifutai.util;

/** The prayer hall's dates ("yyyy-MM-dd"). */
public final class BuddhaDateUtils {
    private BuddhaDateUtils() {
    }

    public static String getToday() {
        return com.velviria.almanac.qifu.util.DateUtils.today();
    }
}
