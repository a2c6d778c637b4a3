package mmc.fortunetelling.pray.qifutai.data;

/** The prayer table's data holder; the table keeps it for the page's life. */
public final class QiFuDataManager {
    private static final QiFuDataManager INSTANCE = new QiFuDataManager();

    private QiFuDataManager() {
    }

    public static QiFuDataManager getInstance() {
        return INSTANCE;
    }
}
