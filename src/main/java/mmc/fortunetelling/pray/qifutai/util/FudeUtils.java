package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.base.bean.qifu.UserGod;

/** The merit (福德) the prayer table gives, by the prayer module's {@link com.velviria.almanac.qifu.util.FudeUtils}. */
public final class FudeUtils {
    private FudeUtils() {
    }

    /** The merit of an act by its code (1 a wish, 2 an offering of the day ...). */
    public static int getFude(int code) {
        return com.velviria.almanac.qifu.util.FudeUtils.getScoreByCode(code);
    }

    public static void addFude(long fude, UserGod god) {
        com.velviria.almanac.qifu.util.FudeUtils.addFude(fude, god);
    }

    public static int calculateFude(float value) {
        return com.velviria.almanac.qifu.util.FudeUtils.calculateFude(value);
    }
}
