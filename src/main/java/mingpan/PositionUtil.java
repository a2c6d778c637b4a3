package mingpan;

import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;

/** A palace's position on the chart's ring of twelve. */
public final class PositionUtil {
    private PositionUtil() {
    }

    /** Any index brought onto 0-11, counting round the ring (12 is 0, -1 is 11). */
    public static int fixIndex(int index) {
        return MingGongFactory.wrapIndex(index, 12);
    }
}
