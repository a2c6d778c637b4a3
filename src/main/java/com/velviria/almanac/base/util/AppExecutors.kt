package com.velviria.almanac.base.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's shared background thread for work off the main thread. */
class AppExecutors private constructor() {
    private val background: Executor = Executors.newSingleThreadExecutor()

    fun backgroundExecutor(): Executor = background

    companion object {
        private val INSTANCE by lazy { AppExecutors() }

        @JvmStatic
        fun getInstance(): AppExecutors = INSTANCE
    }
}
