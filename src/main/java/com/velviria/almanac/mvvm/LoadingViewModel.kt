/*
 * Holds loading state for screens: pullState carries a LoadingViewState with visibility, retry,
 * empty, state, message and error code, and dialogState says whether a loading dialog is shown.
 * loading() marks work in progress, and pullSuccess and its shortcuts, or pullError through
 * pullErrorConsumer, record the outcome. A success also moves currentPage, which getLoadPage reads
 * to pick the next page. errorConsumer is the dialog and toast counterpart and turns a Throwable
 * into a message through ErrorMapper.
 */
package com.velviria.almanac.mvvm

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.loadingstate.LoadingViewState
import app.loadingstate.RequestState
import com.velviria.almanac.base.R
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.mvp.base.LoadingDialogs
import com.velviria.almanac.base.enum_.LoadingState
import error.ErrorMapper
import kotlinx.coroutines.Job

open class LoadingViewModel : BaseViewModel() {
    /**
     * Page of the last successful load: it starts at 1, a reset success sets it back to 1, any
     * other success increments it, and errors never change it.
     */
    var currentPage = 1

    /**
     * 加载状态
     */
    val pullState = MutableLiveData(LoadingViewState())


    /**
     * 对话框加载状态
     */
    val dialogState = MutableLiveData<RequestState>()
    /**
     * Shows the dialog with the job, cancelable flag and message of each show state and dismisses
     * it otherwise; observeLoadingDialog wires the same behaviour.
     */
    fun bindDefaultDialog(owner: LifecycleOwner, view: LoadingDialogs) {
        dialogState.observe(owner) {
            if (it.show) {
                view.showLoadingDialog(it.job, it.cancelable, it.message)
            } else {
                view.dismissLoadingDialog()
            }
        }
    }

    fun observeLoadingDialog(lifecycleOwner: LifecycleOwner, view: LoadingDialogs) {
        dialogState.observe(lifecycleOwner) {
            if (it.show) {
                view.showLoadingDialog(it.job, it.cancelable, it.message)
            } else {
                view.dismissLoadingDialog()
            }
        }
    }

    /**
     * A refresh asks for page 1; otherwise this returns the page after currentPage, e.g. after two
     * non-reset successes from 1, currentPage is 3 and this returns 4.
     */
    fun getLoadPage(refresh: Boolean): Int {
        return if (refresh) 1 else currentPage + 1
    }

    /**
     * 通知对话框开始加载
     * @param job 加载任务
     * @param cancelable 是否可以取消
     */
    fun showLoadingDialog(job: Job? = null, cancelable: Boolean = true, message: String? = null) {
        // Assigning value is a LiveData setValue, so it must run on the main thread.
        dialogState.value = RequestState(true, job, cancelable, message)
    }

    /**
     * 通知对话框结束加载
     */
    fun dismissLoadingDialog() {
        dialogState.value = RequestState(false)
    }

    /**
     * ViewModel 中的异常处理
     * @param dialogEnable 是否需要对话框状态处理
     * @param toastEnable 是否需要通过Toast提示出现问题
     */
    fun errorConsumer(dialogEnable: Boolean = true, toastEnable: Boolean = true, next: (message: String) -> Unit = {}): Consumer<Throwable> {
        return Consumer<Throwable> {
            // ErrorMapper turns the throwable into a code and a message; only the message is used
            // here.
            val error = ErrorMapper.map(it)
            if (dialogEnable) {
                dismissLoadingDialog()
            }
            if (toastEnable) {
                showAppToast(error.message)
            }
            // next runs after the dialog and toast handling and receives the mapped message.
            next(error.message)
        }
    }


    /**
     * 设置刷新成功
     */
    fun loadingSuccess() {
        // This counts as a first-page success: the page resets to 1, the content is visible, no
        // retry is offered and the result is not empty.
        pullSuccess(reset = true, retryable = false, empty = false)
    }

    /**
     * 刷新成功
     */
    fun pullSuccess(reset: Boolean, retryable: Boolean, empty: Boolean, msg: String = "加载成功") {
        if (reset) {
            currentPage = 1
        } else {
            currentPage++
        }
        (pullState.value ?: LoadingViewState()).apply {
            // visible mirrors reset, so a load-more success sets it to false.
            this.visible = reset
            this.retryable = retryable
            this.empty = empty
            this.loadingState = LoadingState.SUCCESS
            this.message = msg
            this.errorCode = 0
        }.let {
            // The existing state object is changed in place and then reassigned, so observers are
            // notified even though the instance is the same.
            pullState.value = it
        }
    }

    /**
     * 刷新成功
     */
    fun pullViewSuccess(reset: Boolean, empty: Boolean) {
        // Keeps the retryable flag already in pullState, or false when there is no state.
        pullSuccess(reset, pullState.value?.retryable ?: false, empty)
    }

    /**
     * 正在加载数据
     */
    fun loading() {
        (pullState.value ?: LoadingViewState()).apply {
            // Only the state changes; visibility, message and error code from the previous result
            // stay as they were.
            this.loadingState = LoadingState.LOADING
        }.let {
            pullState.value = it
        }
    }


    /**
     * 刷新时出现了异常
     */
    fun pullError(reset: Boolean, retryable: Boolean, errorCode: Int, error: String) {
        (pullState.value ?: LoadingViewState()).apply {
            // Errors leave currentPage as it is, so a failed load-more asks for the same page
            // again through getLoadPage(false).
            this.visible = reset
            this.retryable = retryable
            this.empty = false
            this.loadingState = LoadingState.ERROR
            this.message = error
            this.errorCode = errorCode
        }.let {
            pullState.value = it
        }
    }


    /**
     * 加载时出现了异常
     */
    fun loadingError(retryable: Boolean = false, throwable: Throwable? = null) {
        // With a throwable, the error goes through ErrorMapper with reset true; without one, a
        // generic string resource is shown with error code 0.
        if (throwable != null) {
            pullErrorConsumer(true, retryable).accept(throwable)
        } else {
            pullError(true, retryable, 0, R.string.base_status_error.getAppString())
        }
    }

    /**
     * 加载异常处理
     */
    fun pullErrorConsumer(reset: Boolean = true, retryable: Boolean = false): Consumer<Throwable> {
        return Consumer<Throwable> {
            val error = ErrorMapper.map(it)
            // reset defaults to true, so a consumer built without arguments shows the error as a
            // full-view state.
            pullError(reset, retryable, error.code, error.message)
        }
    }
}
