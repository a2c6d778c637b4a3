/*
 * Sealed base for Handler-backed main dispatchers that also implement Delay; HandlerContext is a
 * concrete subclass.
 */
package app.coroutines.android

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Represents a [Handler] as [MainCoroutineDispatcher].
 */
public sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    /**
     * Narrowed to HandlerDispatcher so immediate keeps the Handler-backed type and its Delay
     * support.
     */
    public abstract override val immediate: HandlerDispatcher

    @InternalCoroutinesApi
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        // 无需实现额外的逻辑，直接调用默认实现
        return super<Delay>.invokeOnTimeout(timeMillis, block, context)
    }
}
