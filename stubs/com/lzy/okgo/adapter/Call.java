/*
 * Stand-in for OkGo (com.lzy.okgo), which is not served: runs a request on OkHttp, synchronously (execute()) or on a
 * worker thread with the callback's steps on the main thread (execute(callback)). It follows the request's cache
 * mode, retries a failed connection retryCount times, turns an HTTP error status into an HttpException, and hands
 * the body to the converter.
 */
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class Call<T> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "okgo-call");
        t.setDaemon(true);
        return t;
    });

    private final Request<T, ? extends Request> request;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Request<T, ? extends Request> getRequest() {
        return request;
    }

    public void cancel() {
        canceled = true;
        if (rawCall != null) rawCall.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Response<T> execute() {
        return execute(request.getConverter(), false, null);
    }

    public void execute(Callback<T> callback) {
        Converter<T> converter = request.getConverter() != null ? request.getConverter() : callback;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(request));
        WORKERS.execute(() -> {
            Response<T> response = execute(converter, true, callback);
            main.post(() -> {
                if (response.isSuccessful() && response.isFromCache()) callback.onCacheSuccess(response);
                else if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            });
        });
    }

    private Response<T> execute(Converter<T> converter, boolean async, Callback<T> callback) {
        CacheMode mode = request.getCacheMode() == null ? CacheMode.NO_CACHE : request.getCacheMode();
        // DEFAULT reads and writes no cache here, just like NO_CACHE, whereas in OkGo DEFAULT
        // follows the HTTP cache headers of the answer.
        boolean usesCache = mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT;
        CacheEntity<T> cache = usesCache ? CacheEntity.get(request.getCacheKey()) : null;
        long now = System.currentTimeMillis();
        if (cache != null && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.VALID_FOR_TODAY
                || mode == CacheMode.LING_JI_CACHE) && !cache.checkExpire(mode, request.getCacheTime(), now)) {
            Response<T> cached = fromCache(cache, converter);
            if (cached.isSuccessful()) return cached;
        }
        if (cache != null && mode == CacheMode.FIRST_CACHE_THEN_REQUEST && async) {
            Response<T> cached = fromCache(cache, converter);
            if (cached.isSuccessful()) new Handler(Looper.getMainLooper()).post(() -> callback.onCacheSuccess(cached));
        }
        Response<T> response = fromNetwork(converter, usesCache);
        if (!response.isSuccessful() && cache != null && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            Response<T> cached = fromCache(cache, converter);
            if (cached.isSuccessful()) return cached;
        }
        return response;
    }

    private Response<T> fromCache(CacheEntity<T> cache, Converter<T> converter) {
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(request.generateRequest()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=utf-8"), cache.getBody())).build();
        try {
            return Response.success(true, converter.convertResponse(raw), null, raw);
        } catch (Throwable t) {
            return Response.error(true, null, raw, t);
        }
    }

    private Response<T> fromNetwork(Converter<T> converter, boolean saveCache) {
        okhttp3.Request okRequest = request.generateRequest();
        okhttp3.Call call = request.getClient().newCall(okRequest);
        rawCall = call;
        int tries = 0;
        while (true) {
            okhttp3.Response raw = null;
            try {
                if (canceled) throw new IOException("Canceled");
                raw = call.execute();
                ResponseBody body = raw.body();
                MediaType type = body == null ? null : body.contentType();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                raw = raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
                if (!raw.isSuccessful()) {
                    Response<T> error = Response.error(false, call, raw, null);
                    error.setException(new HttpException(error));
                    return error;
                }
                if (converter == null) throw new IllegalStateException("converter == null");
                T result = converter.convertResponse(raw.newBuilder().body(ResponseBody.create(type, bytes)).build());
                if (saveCache) CacheEntity.put(request.getCacheKey(), new String(bytes, StandardCharsets.UTF_8));
                return Response.success(false, result, call, raw);
            } catch (IOException e) {
                // Any IOException is retried here, whereas OkGo retries only a
                // SocketTimeoutException.
                if (tries++ < request.getRetryCount() && !canceled && !call.isCanceled()) {
                    call = call.clone();
                    rawCall = call;
                    continue;
                }
                return Response.error(false, call, raw, e);
            } catch (Throwable t) {
                return Response.error(false, call, raw, t);
            }
        }
    }
}
