/*
 * Runs callers' suspend blocks in one scope that uses the main dispatcher and a SupervisorJob, and
 * moves background work to the IO dispatcher. Errors from launchUI blocks go through
 * exceptionHandler to errorCallback, while ioSuspend catches its own errors and hands them back
 * inside a Response. cancel() ends the shared job for all of them.
 */
package oms.mmc.fast.vm.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oms.mmc.fast.vm.model.Response

/**
 * 异步
 */
class CoroutineUtil {

    /**
     * 管理协程的JOB
     */
    private val job = SupervisorJob()

    /**
     * 异步线程域
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * 错误回调
     */
    var errorCallback: ((Throwable) -> Unit)? = null

    /**
     * 如果取消的话，下面的协程都取消了
     */
    fun cancel() {
        // A cancelled job stays cancelled, so coroutines started on scope afterwards never run;
        // only ioSuspend's block still starts, so its caller gets a result.
        job.cancel()
    }

    /**
     * 异步
     */
    suspend fun <T> async(block: suspend CoroutineScope.() -> T) = scope.async(Dispatchers.IO, block = block)

    /**
     * 异步
     */
    suspend fun <T> ioLaunch(block: suspend CoroutineScope.() -> T) = withContext(scope.coroutineContext + Dispatchers.IO) {
        // Because the context carries scope's job, cancel() also cancels this block, and its
        // result or exception comes straight back to the caller.
        block()
    }

    /**
     * 分线程，带响应结果
     */
    suspend fun <T> ioSuspend(block: suspend CoroutineScope.() -> T): Response<T> {
        return suspendCoroutine {
            // ATOMIC start runs the block even when the job is already cancelled, so the
            // continuation is resumed and the caller is not left suspended.
            scope.launch(Dispatchers.IO, CoroutineStart.ATOMIC) {
                // Catching Throwable also catches CancellationException, so a cancelled block
                // comes back as a Response with a throwable, not as a thrown cancellation.
                try {
                    val data = block()
                    it.resume(Response(data, null))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    it.resume(Response(null, e))
                }
            }
        }
    }

    /**
     * UI线程
     */
    fun launchUI(handler: CoroutineExceptionHandler, block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main + handler, block = block)
    }

    /**
     * 错误处理
     */
    val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()

    /**
     * Called only for failures in coroutines launched with this handler in their context. It
     * reports to errorCallback first, then prints the stack trace.
     */
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            errorCallback?.invoke(exception)
            exception.printStackTrace()
        }

    }

    companion object {

        private val instance: Lazy<CoroutineUtil> = lazy {
            CoroutineUtil()
        }
    }

}
