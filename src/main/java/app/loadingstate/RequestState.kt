package app.loadingstate

import kotlinx.coroutines.Job

/**
 * 请求状态
 */
class RequestState(
    val show: Boolean = false,
    val job: Job? = null,
    val cancelable: Boolean = true,
    val message: String? = null
)
