package com.velviria.almanac.base.ext

import android.view.View
import com.velviria.almanac.config.OnMultiClickListener
import com.velviria.almanac.utils.Utils

/*
 * The resource and click helpers under the other names their callers use; each hands on to the
 * one in UiExtKt (or expansion's click guard).
 */

/** A string resource, formatted with [args] when there are any. */
fun getString(resId: Int, vararg args: Any?): String =
    if (args.isEmpty()) getString2(resId) else Utils.getContext().resources.getString(resId, *args)

fun getResString(resId: Int, vararg args: Any?): String = getString(resId, *args)

fun resString(resId: Int, vararg args: Any?): String = getString(resId, *args)

fun Int.getStringRes(vararg args: Any?): String = getString(this, *args)

fun Int.formatRes(vararg args: Any?): String = getString(this, *args)

val Int.string: String
    get() = getString2(this)

fun resColor(resId: Int): Int = resId.getColor()

fun getResColor(resId: Int): Int = resId.getColor()

fun showToastRes(resId: Int) = showToast(resId)

/** dp to px. */
val Float.dp: Int
    get() = dp2px()

/** A click that a second tap within 300 ms does not repeat. */
fun View.onClick(click: (View) -> Unit) = setOnClickListener(OnMultiClickListener(click))

fun View.setOnClick(click: (View) -> Unit) = onClick(click)

fun View.singleClick(click: (View) -> Unit) = onClick(click)

fun View.onSingleClick(click: (View) -> Unit) = onClick(click)

fun View.click(click: (View) -> Unit) = onClick(click)

fun onViewClick(view: View?, click: (View) -> Unit) {
    view?.onClick(click)
}

fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

fun <T> List<T>?.getItemOrNull(index: Int): T? = this?.getOrNull(index)

fun List<String>?.joinToText(separator: String): String = this?.joinToString(separator) ?: ""

/** dp to px, for callers that write dp2px(60f). */
fun dp2px(dp: Float): Int = dp.dp2px()
