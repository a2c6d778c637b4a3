/*
 * ViewModel with its own main-thread coroutine scope on a SupervisorJob, so one failing child does
 * not cancel its siblings, and clearing the ViewModel cancels them all. Helpers launch work on the
 * main thread, or run blocks on IO and either await them, return the Deferred, or wrap the outcome
 * in a CoroutineResultBean. Loading show and hide calls are routed to the host activity according
 * to its type.
 */
package com.velviria.almanac.base.basemvp

import com.velviria.almanac.base.R
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.mvp.base.LoadingDialogs

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import oms.mmc.fast.vm.BaseViewModel

open class BaseSuperXViewModel : BaseViewModel() {

    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started through uiScope by the helpers below.
        viewModelJob.cancel()
    }

    /**
     * 在主线程启动协程，未传入异常处理器时使用默认处理器打印异常
     */
    fun doUILaunchX(
        block: suspend CoroutineScope.() -> Unit,
        exceptionHandler: CoroutineExceptionHandler? = null
    ) =
        uiScope.launch((Dispatchers.Main + (exceptionHandler ?: CoroutineErrorHandler()))) {
            block.invoke(this)
        }

    suspend fun <T : Any?> doIOAsyncAndAwaitX(
        block: suspend CoroutineScope.() -> T
    ): T {
        // The block runs in uiScope and not in the caller's scope, and any exception it throws is
        // rethrown from await.
        return uiScope.async((Dispatchers.IO)) {
            block.invoke(this)
        }.await()
    }

    suspend fun <T : Any?> doIOAsyncX(
        block: suspend CoroutineScope.() -> T
    ) = uiScope.async((Dispatchers.IO)) {
        block.invoke(this)
    }

    suspend fun <T : Any?> doIOLaunchX(
        block: suspend CoroutineScope.() -> T
    ): CoroutineResultBean<T> {
        // The caller resumes with CoroutineResultBean(result, true) on success, or (null, false,
        // network error text) on any Throwable. ATOMIC start means the body begins even if the
        // scope is already cancelled, so the continuation is always resumed.
        return suspendCoroutine {
            uiScope.launch((Dispatchers.IO), CoroutineStart.ATOMIC) {
                try {
                    val result = block.invoke(this)
                    it.resume(CoroutineResultBean(result, true))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Catching Throwable also catches cancellation, which yields the same failure
                    // bean.
                    it.resume(CoroutineResultBean(null, false, getString2(R.string.lingji_netword_unusual)))
                }
            }
        }
    }

    fun showLoading(cancelable: Boolean = true) {
        // BindingBaseUI is checked first here, but in hideLoading LoadingDialogs wins. The
        // nullable pattern also matches a null activity, where the safe call does nothing.
        when (activity) {
            is BindingBaseUI<*> -> (activity as BindingBaseUI<*>?)?.showLoading(cancelable)
            is LoadingDialogs? -> (activity as LoadingDialogs?)?.showLoadingDialog(null, cancelable)
            is BaseSuperActivity? -> (activity as BaseSuperActivity?)?.showLoading(cancelable)
        }
    }

    fun hideLoading() {
        when (activity) {
            is LoadingDialogs -> (activity as LoadingDialogs?)?.dismissLoadingDialog()
            is BindingBaseUI<*> -> (activity as BindingBaseUI<*>?)?.hideLoading()
            is BaseSuperActivity? -> (activity as BaseSuperActivity?)?.hideLoading()
        }
    }
}
