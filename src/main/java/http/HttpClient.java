/*
 * Wraps OkGo's singleton: the static methods start a request for each HTTP verb, and the
 * instance's chained setters pass setup straight to OkGo. setAppInfo stores the channel and id and
 * writes them into OkGo's common parameters, and setCommonParams writes them back after replacing
 * the rest, so they stay on every request. OkGo's init takes the application and is reached
 * through init here.
 */
package http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.HeadRequest;
import com.lzy.okgo.request.OptionsRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.TraceRequest;

import okhttp3.OkHttpClient;

/**
 * The app's entry to OkGo: the shared request setup, plus the app's channel and id, which go with every request as
 * the common parameters mmc_channel and mmc_appid.
 */
public final class HttpClient {
    /**
     * The public field and getInstance hand out the same object.
     */
    public static final HttpClient instance = new HttpClient();

    /**
     * Both stay null until setAppInfo; addAppInfo skips a null value, so no empty parameter is
     * sent.
     */
    private String channel;
    private String appId;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return OkGo.get(url);
    }

    /** A plain GET, as downloads use. */
    public static <T> GetRequest<T> request(String url) {
        return OkGo.get(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return OkGo.post(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return OkGo.put(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return OkGo.delete(url);
    }

    public static <T> HeadRequest<T> head(String url) {
        return OkGo.head(url);
    }

    public static <T> OptionsRequest<T> options(String url) {
        return OkGo.options(url);
    }

    public static <T> PatchRequest<T> patch(String url) {
        return OkGo.patch(url);
    }

    public static <T> TraceRequest<T> trace(String url) {
        return OkGo.trace(url);
    }

    public HttpClient init(Application app) {
        OkGo.getInstance().init(app);
        return this;
    }

    public HttpClient setOkHttpClient(OkHttpClient client) {
        OkGo.getInstance().setOkHttpClient(client);
        return this;
    }

    public HttpClient setCacheMode(CacheMode mode) {
        OkGo.getInstance().setCacheMode(mode);
        return this;
    }

    public HttpClient setCacheTime(long cacheTime) {
        OkGo.getInstance().setCacheTime(cacheTime);
        return this;
    }

    public HttpClient setRetryCount(int retryCount) {
        OkGo.getInstance().setRetryCount(retryCount);
        return this;
    }

    public HttpClient setAppInfo(String channel, String appId) {
        this.channel = channel;
        this.appId = appId;
        // A later call puts the new values under the same keys of the common parameters.
        addAppInfo(getParams());
        return this;
    }

    public HttpClient addCommonParams(HttpParams params) {
        OkGo.getInstance().addCommonParams(params);
        return this;
    }

    /** The parameters every request carries. */
    public HttpParams getParams() {
        // Creates an empty set on first use, so callers never get null and later puts land in the
        // set OkGo itself sends.
        if (OkGo.getInstance().getCommonParams() == null) OkGo.getInstance().addCommonParams(new HttpParams());
        return OkGo.getInstance().getCommonParams();
    }

    public HttpParams getCommonParams() {
        return getParams();
    }

    /** Replaces the common parameters; the app's channel and id stay. */
    public void setCommonParams(HttpParams params) {
        HttpParams common = getParams();
        // Clearing drops every old key, the app info too, so addAppInfo must come after the put to
        // restore mmc_channel and mmc_appid; if params holds those keys as well, the stored values
        // win.
        common.clear();
        common.put(params);
        addAppInfo(common);
    }

    /**
     * Cancels the OkGo requests that were made with this tag.
     */
    public void cancelByTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private void addAppInfo(HttpParams params) {
        if (channel != null) params.put("mmc_channel", channel);
        if (appId != null) params.put("mmc_appid", appId);
    }
}
