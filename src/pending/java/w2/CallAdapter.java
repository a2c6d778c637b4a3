package w2;

/**
 * 适配器：把 CacheCall<T> 转换成其他类型 R
 */
public interface CallAdapter<T, R> {

    /**
     * Turns the call into an R, using the given adapter parameter.
     */
    R adapt(CacheCall<T> call, AdapterParam cacheMode);

}
