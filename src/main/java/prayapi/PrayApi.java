package prayapi;

import almanac.api.AlmanacApi;
import almanac.api.WishApiClient;
import app.config.AppConfig;

import com.velviria.almanac.base.AlmanacApplication;

import java.util.HashMap;
import java.util.Map;

import httpclient.HttpListener;
import httpclient.HttpManager;

/** The prayer tab's requests: how many pray and have fulfilled a wish, the fulfilled wishes' lines, and a user's merit total. */
public final class PrayApi {
    private PrayApi() {
    }

    /** The lines of the marquee of the given kind ("votive": wishes fulfilled), under the tag "BroadcastData". */
    public static void requestBroadcast(String type, HttpListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpManager.getInstance(AlmanacApplication.getInstance()).get(WishApiClient.url("/almanac/pray_broadcast.api"), params, null, "BroadcastData", listener);
    }

    /** The counts of those praying and of the wishes fulfilled, under the tag "PeopleNumberData". */
    public static void requestTotal(String type, HttpListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpManager.getInstance(AlmanacApplication.getInstance()).get(WishApiClient.url("/almanac/pray_total.api"), params, null, "PeopleNumberData", listener);
    }

    /** The user's merit (fude) total from the merit server, under the tag "GongDeData". */
    public static void requestFuDe(String userId, HttpListener<String> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        HttpManager.getInstance(AlmanacApplication.getInstance()).get(AppConfig.getFudeUrl() + "/api/v1/user/fude/total", params, AlmanacApi.INSTANCE.buildHeaders(), "GongDeData", listener);
    }
}
