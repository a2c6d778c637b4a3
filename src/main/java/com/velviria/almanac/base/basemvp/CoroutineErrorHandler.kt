/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that prints the
 * stack trace and rethrows nothing, so the failure goes no further.
 */
package com.velviria.almanac.base.basemvp

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 默认的协程异常处理，仅打印异常
 */
internal class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
