/*
 * Serves as the base presenter: it holds a weakly referenced LoadingHelper view, runs coroutine
 * helpers in its own scope, and builds Consumer callbacks that check BaseBean responses and route
 * errors to the view. attachView stores the view and, when the view is a LifecycleOwner, registers
 * this presenter so that ON_DESTROY reaches onDestroy and then detachView. detachView drops the
 * view, cancels running children, then cancels the scope's job. After that, coroutines started in
 * uiScope are cancelled at once. The error consumers do nothing when no view is reachable.
 */
package com.velviria.almanac.mvp.base

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.mvp.exception.DataCheckException
import error.ErrorMapper
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result2

open class BasePresenter<T : LoadingHelper> : LifecycleEventObserver {

    /**
     * The weak reference lets the view be collected while work is pending; it is null before
     * attachView and after detachView.
     */
    private var weakRootView: WeakReference<T>? = null

    /**
     * A SupervisorJob keeps one failed child from cancelling its siblings or the scope.
     */
    private val viewModelJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    open fun attachView(rootView: T) {
        weakRootView = WeakReference(rootView)

        // Only lifecycle owners get teardown on ON_DESTROY; any other view needs an explicit
        // detachView call.
        if (rootView is LifecycleOwner) {
            rootView.lifecycle.addObserver(this)
        }
    }

    open fun detachView() {
        weakRootView = null
        taskClear()
        // This runs after taskClear and cancels the job itself, so uiScope cannot start new work
        // afterwards.
        viewModelJob.cancel()
    }

    fun checkViewAttached() {
        // mRootView is null either before attachView or once the view has been garbage collected.
        if (mRootView == null) {
            throw MvpViewNotAttachedException()
        }
    }

    val mRootView: T?
        get() {
            return weakRootView?.get()
        }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy(source)
            }
            else -> {}
        }
    }

    open fun onDestroy(owner: LifecycleOwner) {
        detachView()
    }

    /**
     * 协程异步请求
     *
     */
    suspend fun <T> doIOLaunch(
        doIOBlock: suspend CoroutineScope.() -> T,
        doUIBlock: ((T) -> Unit)? = null
    ): Job {
        // The coroutine is a child of uiScope that runs on IO. Exceptions from doIOBlock are not
        // caught here, and doUIBlock runs on Main only if doIOBlock returns.
        return uiScope.launch(Dispatchers.IO) {
            val doIOBlockData = doIOBlock.invoke(this)
            withContext(Dispatchers.Main) {
                doUIBlock?.invoke(doIOBlockData)
            }
        }
    }

    /**
     * 协程返回结果
     * 会suspend
     */
    suspend fun <T> doResult(
        block: suspend () -> T
    ): Result2<T> {
        // Every Exception, including CancellationException, becomes Result2.Error here, whereas
        // doIOResult rethrows cancellation.
        return try {
            val t1 = block.invoke()
            Result2.Success(t1)
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * IO线程结果返回
     */
    suspend fun <T> doIOResult(
        block: suspend CoroutineScope.() -> T
    ): Result2<T> {
        return try {
            // doChildIO runs under the caller's job, not uiScope, so the caller's cancellation
            // stops it.
            val t1 = doChildIO(block)
            Result2.Success(t1)
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation propagate instead of being reported as a failed result.
            throw e
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * 协程异步请求
     * suspend函数
     */
    suspend fun <T> doIOAsync(
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        // The Deferred belongs to uiScope rather than the caller; a failure surfaces when await is
        // called.
        return uiScope.async(Dispatchers.IO) {
            block()
        }
    }

    /**
     * 异步子线程执行
     * 会suspend
     */
    suspend fun <T> doIOAwait(
        block: suspend CoroutineScope.() -> T
    ): T {
        // Adding uiScope's context makes the presenter's job the parent, so detachView cancels
        // this block even while the caller waits.
        return withContext(uiScope.coroutineContext + Dispatchers.IO) {
            block()
        }
    }

    /**
     * 异步子线程执行
     * 会suspend
     */
    suspend fun <T> doChildIO(
        block: suspend CoroutineScope.() -> T
    ): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }

    /**
     * 主线程执行
     */
    fun doUILaunch(
        block: suspend CoroutineScope.(CoroutineContext) -> Unit
    ): Job {
        return uiScope.launch(Dispatchers.Main) {
            // The block receives its own coroutineContext, for example to read or cancel its job.
            block(coroutineContext)
        }
    }

    /**
     * 任务取消
     */
    fun taskClear() {
        // This cancels only the children, so uiScope remains usable, unlike after detachView.
        uiScope.coroutineContext.cancelChildren()
    }

    /**
     * BaseBean 校验的基础方法
     * @param next Function1<BaseBean<B>, Unit>
     * @return Consumer<BaseBean<B>>
     */
    fun <B> baseConsumer(
        next: (BaseBean<B>) -> Unit
    ): Consumer<BaseBean<B>> {
        return Consumer {
            // When httpCheck fails, accept throws DataCheckException with code 1006 and msg, or an
            // empty string when msg is null.
            if (it.httpCheck()) {
                next.invoke(it)
            } else {
                throw DataCheckException(it.msg ?: "", 1006)
            }
        }
    }

    fun <B> checkConsumer(
        checkData: Boolean = false,
        next: (B) -> Unit
    ): Consumer<BaseBean<B>> {
        return Consumer {
            // With checkData false, a null data is passed to next through the unchecked cast;
            // httpCheck is not consulted here.
            if (checkData && it.data == null) {
                throw DataCheckException(
                    it.msg ?: "data为null",
                    1006
                )
            } else {
                next.invoke(it.data as B)
            }
        }
    }

    /**
     * 错误状态的转化
     */
    fun errorConsumer(
        isDismiss: Boolean = true,
        isShow: Boolean = true,
        next: (String) -> Unit = {}
    ): Consumer<Throwable> {
        return Consumer {
            val error = ErrorMapper.map(it)
            // If the view is gone, nothing runs, including next.
            mRootView?.run {
                if (isDismiss)
                    dismissLoadingDialog()
                if (isShow)
                    showError(error.message, error.code)
                next.invoke(error.message)
            }
        }
    }

    fun pullErrorConsumer(
        isFirstPull: Boolean = true,
        isShow: Boolean = true,
        isDismiss: Boolean = true,
        next: (String) -> Unit = {}
    ): Consumer<Throwable> {
        return Consumer {
            val error = ErrorMapper.map(it)
            mRootView?.run {
                if (isDismiss)
                    dismissLoadingDialog()
                if (isShow)
                    showError(error.message, error.code)
                // The view receives isFirstPull so it can treat a failed first load differently
                // from a failed later pull.
                pullError(isFirstPull, error.message, error.code)
                next.invoke(error.message)
            }
        }
    }

    /**
     * checkViewAttached throws this exception.
     */
    private class MvpViewNotAttachedException :
        RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter")

}
