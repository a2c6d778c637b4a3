/*
 * Stand-in for OkGo (com.lzy.okgo), which is not served: a request being set up (URL, parameters, headers, cache
 * rules, retries, converter), made real on OkHttp by adapt().execute() or execute(callback).
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.utils.HttpUtils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected String baseUrl;
    protected Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;
    protected OkHttpClient client;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo go = OkGo.getInstance();
        // Only the shared parameters and headers are copied in here, whereas OkGo's request also
        // adds Accept-Language and User-Agent headers by default.
        if (go.getCommonParams() != null) params.put(go.getCommonParams());
        if (go.getCommonHeaders() != null) headers.put(go.getCommonHeaders());
        retryCount = go.getRetryCount();
        cacheMode = go.getCacheMode();
        cacheTime = go.getCacheTime();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        // A negative count is stored as given in this stub, while OkGo throws
        // IllegalArgumentException for it.
        this.retryCount = retryCount;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** How long a cached answer stays fresh, in milliseconds; -1 keeps it for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime < -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        // A null converter is accepted here, unlike OkGo, which rejects it at once.
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The key given, else the URL with its parameters. */
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : withQuery(baseUrl, params);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public OkHttpClient getClient() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    public abstract HttpMethod getMethod();

    /** The body the request sends, or null when it sends none. */
    protected abstract RequestBody generateRequestBody();

    /** The OkHttp request: URL (with the parameters that don't go in the body), headers, tag, method and body. */
    public okhttp3.Request generateRequest() {
        RequestBody body = generateRequestBody();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        headers.headersMap.forEach(builder::header);
        if (tag != null) builder.tag(tag);
        if (body == null && getMethod().hasBody()) body = RequestBody.create(null, new byte[0]);
        return builder.method(getMethod().name(), body).build();
    }

    public Call<T> adapt() {
        return new Call<>(this);
    }

    public void execute(Callback<T> callback) {
        // A null callback is passed on to the call in this stub, whereas OkGo's execute rejects
        // null before adapting.
        adapt().execute(callback);
    }

    public static String withQuery(String url, HttpParams params) {
        return HttpUtils.createUrlFromParams(url, params.urlParamsMap);
    }
}
