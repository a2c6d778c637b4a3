package app.loadingstate

import kotlinx.coroutines.Job

/**
 * 请求状态
 */
class RequestState(
    val cancelled: Boolean = false,
    val job: Job? = null,
    val enabled: Boolean = true,
    val tag: String? = null
)
