/*
 * Each host's cookies are kept as one string set, keyed by that host. load parses them back and
 * drops any that fail to parse, have expired or do not match the URL. save merges the new cookies
 * over the loaded ones. Both methods are synchronized on this store, so one save's read and write
 * cannot interleave with another save's.
 */
package cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import store.CookieStore;

/** Keeps each host's unexpired cookies in shared preferences, one entry a cookie, so they outlive the process. */
public class PrefsCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public PrefsCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String line : prefs.getStringSet(url.host(), new java.util.HashSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > now && cookie.matches(url)) cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public synchronized void save(HttpUrl url, List<Cookie> cookies) {
        java.util.Map<String, String> byName = new java.util.LinkedHashMap<>();
        // The key is name plus path. A new cookie "sid" at "/" therefore replaces the old "sid" at
        // "/", while "sid" at "/a" is kept beside it. Cookies that load skips, such as expired
        // ones, drop out at the next save.
        for (Cookie old : load(url)) byName.put(old.name() + old.path(), old.toString());
        for (Cookie cookie : cookies) byName.put(cookie.name() + cookie.path(), cookie.toString());
        prefs.edit().putStringSet(url.host(), new java.util.HashSet<>(byName.values())).apply();
    }
}
