package w2;

import e3.HttpResponse;
import y2.RequestCallback;

/**
 * A cacheable call that runs either with a callback or synchronously.
 */
public interface CacheCall<T> {

    /**
     * 异步执行请求
     * @param callback  请求回调
     */
    void enqueue(final RequestCallback<T> callback);

    HttpResponse<T> execute()  throws Exception;
}
