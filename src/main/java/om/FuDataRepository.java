package om;

/** The charm whose one-shot tip the big charm rows show next (-1: none), as the rows read and clear it. */
public final class FuDataRepository {
    private FuDataRepository() {
    }

    public static int tipFuId = -1;
}
