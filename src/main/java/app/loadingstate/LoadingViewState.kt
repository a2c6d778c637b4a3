/*
 * Mutable state for a loading view. It starts visible and LOADING, with no message and retry off.
 */
package app.loadingstate

import com.velviria.almanac.base.enum_.LoadingState

 /**
  * 加载页面状态
  */
class LoadingViewState() {
    var visible: Boolean = true
    var empty: Boolean = false
    var loadingState: LoadingState = LoadingState.LOADING
    var message: String? = null
    var errorCode: Int = 1004
    var retryable: Boolean = false
}
