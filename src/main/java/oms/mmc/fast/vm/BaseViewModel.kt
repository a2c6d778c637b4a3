package oms.mmc.fast.vm

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import oms.mmc.fast.vm.util.CoroutineUtil

/**
 * VM的基类
 */
open class BaseViewModel : ViewModel() {

    val coroutine = CoroutineUtil().also {
        // Uncaught failures of UI coroutines that use the default handler reach observeException.
        it.errorCallback = { e -> observeException(e) }
    }

    /**
     * 获取该VM的Activity，如果有的话
     */
    var activity: Context? = null

    /** The same page, as the context the view models build their texts with. */
    val context: Context?
        get() = activity

    /**
     * 快捷方法，异步
     */
    suspend fun <T> doAsync(block: suspend CoroutineScope.() -> T) = coroutine.async(block)

    /**
     * 快捷方法，协程IO异步
     */
    suspend fun <T> doIOLaunch(block: suspend CoroutineScope.() -> T) = coroutine.ioLaunch(block)

    /**
     * 快捷方法，协程IO异步
     */
    suspend fun <T> doIOSuspend(block: suspend CoroutineScope.() -> T) = coroutine.ioSuspend(block)

    /**
     * UI协程快捷方法
     */
    fun doUILaunch(handler: CoroutineExceptionHandler = coroutine.exceptionHandler, block: suspend CoroutineScope.() -> Unit) {
        // A custom handler replaces the default one, so observeException is not called for this
        // block.
        coroutine.launchUI(handler, block)
    }

    /**
     * 判断是否是AppCompatActivity
     */
    fun getAppCompatActivity(): AppCompatActivity? {
        return (activity as? AppCompatActivity)
    }

    /** The same, read as a property (MainViewModel.handleAction). */
    val appCompatActivity: AppCompatActivity?
        @JvmName("appCompatActivityOrNull") get() = getAppCompatActivity()

    /**
     * 错误观察者
     */
    open fun observeException(exception: Throwable) {
    }

    /**
     * Must call super method when override onCleared
     */
    override fun onCleared() {
        super.onCleared()
        // Stops every coroutine of this model; later launches through coroutine do not run.
        coroutine.cancel()
        // Releases the Context so the cleared model holds no reference to it.
        activity = null
    }

}
