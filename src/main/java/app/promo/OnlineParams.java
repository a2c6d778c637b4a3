/*
 * Fetches a JSON object of string parameters for an appId from a config server, stores the
 * response body in preferences under "onlineData", and answers single-key lookups from that stored
 * copy. start guards the fetch with two flags: after a successful load it hands back the stored
 * data at once, while a request is running it queues the caller's callback in pendingCallbacks,
 * and otherwise it runs fetchOnline. The OkGo callbacks in fetchOnline write the preference and
 * set loaded; onFinish then drains the queue and clears requesting. getParam reads the stored JSON
 * synchronously and needs an appId set through start or setAppId first.
 */
package app.promo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import c3.RequestTracker;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.velviria.almanac.base.api.ApiClient;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import oms.mmc.util.AppConfig;
import oms.mmc.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import com.lzy.okgo.callback.StringCallback;

public class OnlineParams {
    private static final String TAG = "c";
    /**
     * Paired with the double-checked locking in getInstance, volatile makes other threads see a
     * fully built instance.
     */
    private static volatile OnlineParams instance = null;
    /**
     * Set only by startWithListener and kept for later calls; told when start finds data already
     * loaded, when the cache-only path ends, and when a network request finishes.
     */
    private FinishListener listener;

    // 在线参数的host
    private String host = "config.example";
    /**
     * Used instead of host in sandbox mode, and with http rather than https (see buildUrl).
     */
    private String sandboxHost = "staging.config.example";
    // 是否开启调试模式
    private boolean debug = false;
    // 是否使用沙箱环境
    private boolean sandbox = false;
    // 在线参数的appId
    private String appId = "";
    // 随请求发送的mmc_appid参数
    private String mmcAppId = "";
    // 缓存的时长
    private long cacheTime = 2 * 60 * 60 * 1000L;// 缓存时长，默认2个小时

    /**
     * volatile because it is cleared in the request's finish callback, which may run on a
     * different thread from start.
     */
    private volatile boolean requesting = false; // 是否在启动请求在线参数
    /**
     * Set after a network or cached response succeeds, or on the cache-only path. Nothing resets
     * it, so after the first success start stops making requests for the life of the process.
     */
    private boolean loaded = false; // 是否加载完成
    // 等待分发的在线参数项
    protected volatile LinkedList<CacheEntry> entries = new LinkedList<CacheEntry>();
    /**
     * Scratch list that dispatchCache clears at its start and subtracts from entries at its end.
     */
    private final ArrayList<CacheEntry> removedEntries = new ArrayList<CacheEntry>();
    // 请求进行中时到达的回调，请求完成后回调
    private final ArrayList<ParamCallback> pendingCallbacks = new ArrayList<ParamCallback>();

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private OnlineParams() {
    }

    /**
     * Gives back the stored body, or the empty default when nothing is stored; the
     * TextUtils.isEmpty checks treat that default as no cache.
     */
    private String readOnlineData() {
        return PrefsUtil.getString("onlineData", "");
    }

    /**
     * Called only from start, which has already set requesting under the instance lock. Every path
     * here has to clear requesting again, or later start calls would queue forever.
     */
    private void fetchOnline(final ParamCallback callback) {
        // 只使用缓存且缓存存在时，不再请求服务器
        if (isOnlyUseCache() && !TextUtils.isEmpty(readOnlineData())) {
            if (debug) {
                new StringBuilder().append(TAG).append(" ===> 不请求在线参数，使用旧的在参缓存回调");
            }
            // Marking the data loaded makes later start calls answer from the stored copy without
            // reaching this method.
            loaded = true;
            if (callback != null) {
                callback.onResult(readOnlineData());
            }
            // Cleared here because no network callback will run onFinish on this path. This runs
            // inside the synchronized start, so no other start call could have queued a callback
            // that would need draining.
            requesting = false;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }

        String url = buildUrl();

        //调试模式或者是沙箱模式
        if (AppConfig.debug || sandbox) {
            RequestTracker.getInstance().track(url);
        }

        // Three retries. IF_NONE_CACHE_REQUEST makes OkGo hand back its cached response for
        // cacheKey while that entry is younger than cacheTime, and go to the network only
        // otherwise.
        GetRequest<String> request = HttpClient.<String>get(url).retryCount(3);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).cacheTime(cacheTime);
        // Keying by the full URL gives each host and appId its own cache entry. The mmc_appid
        // parameter added below is not part of the key.
        request.cacheKey(url);

        if (!TextUtils.isEmpty(mmcAppId)) {
            request.params("mmc_appid", mmcAppId);
        }
        // OkGo calls onSuccess, onCacheSuccess or onError first and onFinish last, so onFinish
        // sees the preference already updated.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> stringRequest) {
                // The old body is dropped before the new one is written, so the preference holds
                // only the latest response.
                removeOnlineData();
                String data = stringRequest.body();
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 在线参数请求成功，").append(data);
                }
                // Saved so that getParam, the error path and queued callbacks can read it later.
                PrefsUtil.putString("onlineData", data);
                loaded = true;
                if (callback != null) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 获取在线参数请求缓存");
                }
                // A cached response is handled like a fresh one: it is rewritten to preferences,
                // loaded is set and the callback gets it.
                onSuccess(response);
            }

            @Override
            public void onError(Response<String> stringRequest) {
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 在线参数请求失败，使用旧的在参缓存回调");
                }
                // On failure the caller gets the previously stored body, which may be empty.
                // loaded stays false, so the next start tries the network again.
                if (callback != null) {
                    callback.onResult(readOnlineData());
                }
            }

            @Override
            public void onFinish() {
                ArrayList<ParamCallback> waiting;
                // Copying and clearing under the instance lock, which start also holds, means no
                // start call can queue a callback between the copy and the reset of requesting and
                // then go unanswered. The callbacks themselves run outside the lock.
                synchronized (OnlineParams.this) {
                    waiting = new ArrayList<ParamCallback>(pendingCallbacks);
                    pendingCallbacks.clear();
                    requesting = false;
                }
                for (ParamCallback waitingCallback : waiting) {
                    // Each waiting caller gets the stored body, which after a failed request is
                    // the older copy.
                    waitingCallback.onResult(readOnlineData());
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    public static OnlineParams getInstance() {
        if (instance == null) {
            synchronized (OnlineParams.class) {
                if (instance == null) {
                    instance = new OnlineParams();
                }
            }
        }
        return instance;
    }

    /**
     * For each registered entry, picks a value: the entry's default, replaced by the cached JSON
     * value when the body parses and has the key. For example, cache {"a":"1"} gives "1" to an
     * entry keyed "a" with default "0", and "0" to one keyed "b".
     */
    private void dispatchCache(String cache) {
        // 分发数据
        Iterator<CacheEntry> it = entries.iterator();
        removedEntries.clear();
        while (it.hasNext()) {
            CacheEntry entry = it.next();
            String key = entry.getKey();
            // 如果取不到，就返回传递的默认参数
            String param = entry.getDefaultValue();
            if (!TextUtils.isEmpty(cache)) {
                try {
                    // The body is parsed again for every entry. Invalid JSON is caught below and
                    // leaves the default in place.
                    JSONObject jsonObject = new JSONObject(cache);
                    if (jsonObject.has(key)) {
                        // Android's org.json getString returns a non-string value as its text, so
                        // 5 becomes "5".
                        param = jsonObject.getString(key);
                    }
                    if (debug) {
                        new StringBuilder().append(TAG).append(" ===> 在线参数回调: ").append(param);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (debug) {
                        new StringBuilder().append(TAG).append(" ===> 不存在对应的key值，返回默认参数");
                    }
                }
            } else {
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 不存在缓存，返回默认参数");
                }
            }

            // 没有可分发的回调，直接抛出空指针
            entry.getCallback();
            throw new NullPointerException();
        }
        // 最后处理
        entries.removeAll(removedEntries);
    }

    @NonNull
    private String buildUrl() {
        // The https scheme with host is the default; sandbox switches to http with sandboxHost.
        // Whatever ApiClient.serverUrl returns for that base gets the parameter path and the appid
        // query appended.
        String url = "https://" + host;
        if (sandbox) {
            url = "http://" + sandboxHost;
        }

        url = ApiClient.serverUrl(url) + "/v2/app/parameter?appid=" + appId;
        return url;
    }

    private void removeOnlineData() {
        PrefsUtil.remove("onlineData");
    }

    /**
     * 获取String类型在线参数
     *
     * @param context      上下文
     * @param key          在线参数名
     * @param defaultParam 默认值
     * @return 在线参数的值
     *
     **/
    @Deprecated
    public synchronized String getParamWithContext(Context context, String key, String defaultParam) {
        // The context is ignored; this behaves exactly like getParam.
        return getParam(key, defaultParam);
    }

    /** getInstance under the name the Ziwei pay page calls it by. */
    public static OnlineParams instance() {
        return getInstance();
    }

    /** getParam under the names the Ziwei home and its pages call it by. */
    public String getKey(String key, String defaultParam) {
        return getParam(key, defaultParam);
    }

    /**
     * Same lookup as getParam.
     */
    public String getString(String key, String defaultParam) {
        return getParam(key, defaultParam);
    }

    /** start under the name the Ziwei home calls it by. */
    public void loadOnlineData(String appid, ParamCallback callback) {
        start(appid, callback);
    }

    /**
     * 获取String类型在线参数
     *
     * @param key          在线参数名
     * @param defaultParam 默认值
     * @return 在线参数的值
     */
    public synchronized String getParam(String key, String defaultParam) {
        // Fails until start or setAppId has supplied an appId, even if a body was stored in an
        // earlier session.
        if (TextUtils.isEmpty(this.appId)) {
            throw new IllegalArgumentException("appId is nonnull");
        }

        String param = defaultParam;
        String cache = readOnlineData();
        // An empty store, invalid JSON or a missing key each return defaultParam. For example,
        // getParam("x", "d") with stored {"x":"on"} gives "on", and with nothing stored gives "d".
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject jsonObject = new JSONObject(cache);
                if (jsonObject.has(key)) {
                    param = jsonObject.getString(key);
                }
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 缓存模式，跳过网络请求，回调参数");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (debug) {
                    new StringBuilder().append(TAG).append(" ===> 不存在对应的key值，返回默认参数");
                }
            }
        } else {
            if (debug) {
                new StringBuilder().append(TAG).append(" ===> 不存在缓存，返回默认参数");
            }
        }
        return param;
    }

    /**
     * Read from preferences on every call, false when unset; fetchOnline checks it before each
     * network request.
     */
    public boolean isOnlyUseCache() {
        return PrefsUtil.getBoolean("onlyUseCache", false);
    }

    /**
     * 预加载在线参数
     *
     * @param appid AppId
     */
    public synchronized void preload(String appid) {
        // The results from this preload reach the registered entries through dispatchCache rather
        // than through a caller's callback.
        start(appid, new ParamCallback() {
            @Override
            public synchronized void onResult(String paramsStr) {
                dispatchCache(paramsStr);
            }
        });
    }

    /**
     * 请求在线参数
     *
     * @param context  Context
     * @param appid    AppId
     * @param listener Listener
     */
    @Deprecated
    public void startWithListener(Context context, String appid, FinishListener listener) {
        // The listener replaces any earlier one and stays in place for all later start calls.
        this.listener = listener;
        start(appid, null);
    }

    /**
     * 请求在线参数
     *
     * @param appid       AppId
     * @param callback 回调
     */
    public synchronized void start(String appid, ParamCallback callback) {
        // An empty appid is rejected before any state changes.
        if (TextUtils.isEmpty(appid)) {
            throw new IllegalArgumentException("appId is nonnull");
        }

        // appId is overwritten on every call. Once loaded is set, a call with a different appid
        // still gets the body that is already stored.
        this.setAppId(appid);
        // 已经加载完成
        if (loaded) {
            if (debug) {
                new StringBuilder().append(TAG).append(" ===> 已存在在参缓存，直接回调");
            }
            if (callback != null) {
                callback.onResult(readOnlineData());
            }
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }

        // 已经启动请求在参
        if (requesting) {
            // A null callback is not queued; in that case only the listener hears about the
            // finish, through onFinish.
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            if (debug) {
                new StringBuilder().append(TAG).append(" ===> 已经启动请求在参，该请求已插入队列，等待请求完成后回调");
            }
            return;
        }

        // Set before fetchOnline so that a start call made during the request takes the queueing
        // branch above.
        requesting = true;
        if (debug) {
            new StringBuilder().append(TAG).append(" ===> 开始请求在参");
        }
        fetchOnline(callback);
    }

    /**
     * 设置appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean d) {
        debug = d;
    }

    /**
     * 设置沙箱模式
     */
    public void setSandbox(boolean sb) {
        sandbox = sb;
    }

    @Deprecated
    public interface FinishListener {
        void onFinish();
    }

    public interface ParamCallback {
        void onResult(String result);
    }

    /**
     * Has no methods; it is only the return type of CacheEntry.getCallback.
     */
    public interface Callback2 {
    }

    /**
     * A parameter waiting to be dispatched: the key to look up in the stored JSON and the value to
     * use when that key is absent.
     */
    static class CacheEntry {
        protected String key;
        protected String defaultValue;

        @Override
        @NonNull
        public String toString() {
            // Shows only the key; the default value is left out.
            return "key='" + key + '\'';
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public String getKey() {
            return key;
        }

        public Callback2 getCallback() {
            return null;
        }
    }
}
