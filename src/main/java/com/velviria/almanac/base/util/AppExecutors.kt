package com.velviria.almanac.base.util

import android.app.Activity
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The app's shared background thread for work off the main thread, and a timer thread for repeated work. */
class AppExecutors private constructor() {
    private val background: Executor = Executors.newSingleThreadExecutor()
    private val scheduled: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun backgroundExecutor(): Executor = background

    /** The background thread under the name the music service uses: its steps run one after another. */
    fun workExecutor(): Executor = background

    /** The background thread under the names the widget pages load their lists on. */
    fun getWorkExecutor(): Executor = background
    fun getExecutor(): Executor = background

    fun getScheduledExecutor(): ScheduledExecutorService = scheduled

    companion object {
        private val INSTANCE by lazy { AppExecutors() }

        @JvmStatic
        fun getInstance(): AppExecutors = INSTANCE

        /** Runs [block] on [activity]'s main thread. */
        @JvmStatic
        fun doAppUIThread(activity: Activity, block: () -> Unit) = activity.runOnUiThread(block)
    }
}
