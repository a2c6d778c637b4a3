package cache;

import com.lzy.okgo.cache.CacheEntity;

/** The answers kept by the request cache, dropped by their key so the next request asks the server again. */
public class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    public void remove(String key) {
        CacheEntity.remove(key);
    }
}
