package fude;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** The user's merit (fude) total and the count of the day's tasks done, as last read, and the pages that show them. */
public final class FuDeManager {
    private static int cachedFuDe;
    private static int cachedObtain;
    private static final Map<FuDeObserver, Boolean> OBSERVERS = Collections.synchronizedMap(new WeakHashMap<>());

    private FuDeManager() {
    }

    public static void setCachedFuDe(int fuDe) {
        cachedFuDe = fuDe;
    }

    public static void setCachedObtain(int obtain) {
        cachedObtain = obtain;
    }

    public static void addObserver(FuDeObserver observer) {
        OBSERVERS.put(observer, Boolean.TRUE);
    }
}
