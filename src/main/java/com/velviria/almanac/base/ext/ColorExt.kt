package com.velviria.almanac.base.ext

import androidx.annotation.StringRes

/** The base string helpers under the name ColorExt. */
object ColorExt {
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String = ExtUtils.getString(resId, *args)
}
