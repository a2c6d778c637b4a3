package store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Where the cookie jar keeps the cookies that servers set. */
public interface CookieStore {
    List<Cookie> load(HttpUrl url);

    void save(HttpUrl url, List<Cookie> cookies);
}
