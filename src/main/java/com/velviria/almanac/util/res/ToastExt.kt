package com.velviria.almanac.util.res

import android.content.Context

/** A short toast of a string resource or a text (ToastUtils'). */
fun Context.toastS(resId: Int) = ToastUtils.show(this, resId)

fun Context.toastS(text: String) = ToastUtils.show(this, text)
