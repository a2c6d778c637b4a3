/*
 * Adapts a CookieStore to OkHttp's CookieJar. Each outgoing request gets the cookies the store
 * loads for its URL, and each response's cookies are passed to the store to save.
 */
package app.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import store.CookieStore;

public class PersistentCookieJar implements CookieJar {
    private CookieStore cookieStore;

    /**
     * A null store is rejected here, so both callbacks can use cookieStore without a null check.
     */
    public PersistentCookieJar(CookieStore store) {
        if (store != null) {
            this.cookieStore = store;
            return;
        }
        throw new IllegalArgumentException("cookieStore can not be null!");
    }

    /**
     * Both callbacks lock on this jar, so a load and a save on the same instance never run at the
     * same time.
     */
    @Override // okhttp3.CookieJar
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return this.cookieStore.load(httpUrl);
    }

    @Override // okhttp3.CookieJar
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        this.cookieStore.save(httpUrl, list);
    }
}
