package oms.mmc.fortunetelling.independent.ziwei.util;

import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanJiXiongUtil;

/** A palace's luck from its lucky-star and harm-star scores (ElrevanJiXiongUtil's), as the chart readings read it. */
public final class ScoreUtil {
    private ScoreUtil() {
    }

    /** {percent, grade}. */
    public static float[] calculateScores(float ji, float xiong) {
        return ElrevanJiXiongUtil.calculate(ji, xiong);
    }

    /** The grade 0-4 (凶 to 吉), the index of the readings' five luck words. */
    public static int getLevelIndex(float ji, float xiong) {
        return (int) ElrevanJiXiongUtil.calculate(ji, xiong)[1];
    }
}
