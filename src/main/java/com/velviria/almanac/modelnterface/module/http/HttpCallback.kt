package com.velviria.almanac.modelnterface.module.http

import android.app.Activity
import android.os.Handler
import android.os.Looper
import error.ErrorInfo

/**
 * The answer of a request (app.net.DownloadManager2's download), told on the main thread; nothing
 * is told once the screen that asked is finishing.
 */
abstract class HttpCallback(private val activity: Activity?) {
    abstract fun onSuccess(data: String)
    open fun onError(error: ErrorInfo) {}

    /** Told after either answer. */
    open fun onFinish() {}

    fun deliverSuccess(data: String) = post { onSuccess(data) }
    fun deliverError(error: ErrorInfo) = post { onError(error) }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (activity?.isFinishing != true) {
                block()
                onFinish()
            }
        }
    }
}
