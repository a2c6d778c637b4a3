/*
 * Runs a request either asynchronously through a callback or synchronously, returning the Response
 * or throwing.
 */
package w2;

import com.lzy.okgo.model.Response;
import y2.RequestCallback;

public interface CacheCall<T> {

    /**
     * 异步执行请求
     * @param callback  请求回调
     */
    void enqueue(final RequestCallback<T> callback);

    Response<T> execute()  throws Exception;
}
