/*
 * Reports a feature switch; isEnabled ignores its context and always returns true.
 */
package com.velviria.almanac.base.util

import android.content.Context
import com.velviria.almanac.utils.Utils

object SwitchHelper {

    /**
     * 始终返回开启
     */
    fun isEnabled(context: Context = Utils.getContext()): Boolean {
        return true
    }

}
