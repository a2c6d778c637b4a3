package mmc.qifumainview;

/** How many are praying and how many wishes have been fulfilled, as the prayer server last counted them. */
public final class QiFuCounts {
    public static int praying;
    public static int votive;

    private QiFuCounts() {
    }
}
