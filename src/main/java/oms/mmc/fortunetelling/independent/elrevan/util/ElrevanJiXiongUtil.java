package oms.mmc.fortunetelling.independent.elrevan.util;

/**
 * A palace's luck from its lucky-star and harm-star scores: the share of help in help and harm, in percent (50 when
 * there is neither), and its grade 0-4 (凶 to 吉) in steps of 20, the index of the readings' five luck words.
 */
public final class ElrevanJiXiongUtil {
    private ElrevanJiXiongUtil() {
    }

    /** {percent, grade}. */
    public static float[] calculate(float ji, float xiong) {
        float percent = ji + xiong <= 0 ? 50f : ji * 100f / (ji + xiong);
        return new float[]{percent, Math.min(4, (int) (percent / 20f))};
    }
}
