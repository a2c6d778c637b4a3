/*
 * Picks a cache policy once, in the constructor, from the request's cache mode, unless the request
 * carries its own policy, which then wins. Both enqueue and execute first read the cache through
 * prepareCache and pass that entry to the policy's async or sync request. clone builds a new
 * handler for the same request, so the selection runs again.
 */
package w2;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import com.lzy.okgo.model.Response;
import f3.CheckUtils;
import x2.CachePolicy;
import x2.DefaultCachePolicy;
import x2.FirstCacheRequestPolicy;
import x2.LingJiCachePolicy;
import x2.NoCachePolicy;
import x2.NoneCacheRequestPolicy;
import x2.RequestFailedCachePolicy;
import y2.RequestCallback;

public class CachePolicyHandler<T> implements CacheCall<T> {

    // 请求体
    private Request<T, ? extends Request> request;
    // 请求策略
    private CachePolicy<T> policy = null;

    public CachePolicyHandler(Request<T, ? extends Request> request) {
        this.request = request;
        // createPolicy also writes the field itself; the assignment here stores the same value.
        policy = createPolicy();
    }

    /**
     * 创建策略
     *
     * @return 策略
     */
    private CachePolicy<T> createPolicy() {
        // A null cache mode throws here. A mode with no case leaves policy null, which
        // checkNotNull rejects unless the request supplies its own policy.
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultCachePolicy<>(request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new NoneCacheRequestPolicy<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheRequestPolicy<>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedCachePolicy<>(request);
                break;
            case VALID_FOR_TODAY:
                // VALID_FOR_TODAY reuses the same policy class as IF_NONE_CACHE_REQUEST.
                policy = new NoneCacheRequestPolicy<>(request);
                break;
            case LING_JI_CACHE:
                policy = new LingJiCachePolicy<>(request);
                break;
        }
        if(request.getCachePolicy()!=null){
            policy = request.getCachePolicy();
        }
        CheckUtils.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void enqueue(RequestCallback<T> callback) {
        // Rejects a null callback before any cache read happens.
        CheckUtils.checkNotNull(callback, "callback == null");
        CacheEntity<T> cacheEntity = policy.prepareCache();

        policy.requestAsync(cacheEntity, callback);
    }

    @Override
    public CacheCall<T> clone() {
        // Re-runs policy selection: the mode-based case yields a fresh policy object, while a
        // request-supplied policy is shared with this handler.
        return new CachePolicyHandler<>(request);
    }

    @Override
    public Response<T> execute() {
        final CacheEntity<T> readCache = policy.prepareCache();
        return policy.requestSync(readCache);
    }
}
