/*
 * Runs coroutines on one Main-dispatcher scope whose parent is a shared SupervisorJob, moving
 * blocks to the IO dispatcher where asked. doIOLaunch turns the block's outcome into a
 * CoroutineResultBean, so callers get a result instead of an exception. createAndObserve can
 * register the manager as a lifecycle observer, so that ON_DESTROY cancels the shared job and
 * every coroutine started through it.
 */
package com.velviria.almanac.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.velviria.almanac.base.R
import com.velviria.almanac.base.ext.getString2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 *统一管理协程的管理类
 */
open class SuperCoroutineManage : LifecycleObserver {

    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings. After cancel() this
     * scope starts nothing new, save doIOLaunch's block, so that its caller still gets a result.
     */
    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    fun cancel() {
        viewModelJob.cancel()
    }
    /**
     * 调用IO线程中的异步协程
     */
    suspend fun <T> doIOAsync(block: suspend CoroutineScope.() -> T): Deferred<T> {
        // The block's exception is held in the Deferred and rethrown only at await, because async
        // children of a SupervisorJob do not cancel their siblings or the scope.
        return uiScope.async(Dispatchers.IO) { block() }
    }

    suspend fun <T> doIOAsyncAndAwait(block: suspend CoroutineScope.() -> T): T {
        // Any exception from the block, including CancellationException after cancel(), is
        // rethrown here to the caller.
        return uiScope.async(Dispatchers.IO) { block() }.await()
    }

    suspend fun <T> doIOLaunch(block: suspend CoroutineScope.() -> T): CoroutineResultBean<T> {
        // suspendCoroutine requires exactly one resume; the try and catch paths each resume once,
        // so the caller is never left suspended.
        return suspendCoroutine { continuation ->
            uiScope.launch(Dispatchers.IO, CoroutineStart.ATOMIC) {
                try {
                    continuation.resume(CoroutineResultBean(block(), true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    continuation.resume(CoroutineResultBean(null, false, getString2(R.string.alc_data_error)))//不将异常传给主线程 主线程就不会走到cache里面
                }
            }
        }
    }

    /**
     * Only prints the stack trace, so a failing UI launch is logged rather than crashing the app.
     */
    class PrintingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /** The same launch with the block as a trailing lambda, as some presenters call it. */
    fun doUILaunch(block: suspend CoroutineScope.() -> Unit): Job = doUILaunch(block, null)

    fun doUILaunch(block: suspend CoroutineScope.() -> Unit, exceptionHandler: CoroutineExceptionHandler? = null): Job {
        // A child of a SupervisorJob hands its uncaught exception to the handler in its own
        // context, so the handler passed here, or the printing fallback, sees the failure.
        return uiScope.launch(Dispatchers.Main + (exceptionHandler ?: PrintingExceptionHandler(CoroutineExceptionHandler))) {
            block()
        }
    }
    /**
     * A subclass overriding this must call super, or the shared job is never cancelled on destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onLifeDestroy() {
        cancel()
    }
    companion object {
        /**
         * With a null owner nothing is observed, and the caller must call cancel() itself.
         */
        fun createAndObserve(owner: LifecycleOwner?=null):SuperCoroutineManage{
            val manger= SuperCoroutineManage()
            owner?.lifecycle?.addObserver(manger)
            return manger
        }
    }
}
