package com.velviria.almanac.qifu.util

import android.content.Context
import com.velviria.almanac.base.AlmanacApplication

/** The application's context for the prayer module's requests made outside a screen. */
object App {
    @JvmStatic
    fun get(): Context = AlmanacApplication.context
}
