package com.velviria.almanac.base.ext

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.velviria.almanac.utils.Utils

/**
 * The base extensions under the one name that callers reach them by (ExtUtils.getString,
 * ExtUtils.dpToPx, ExtUtils.onClick ...): each hands on to the extension in UiExtKt that does the
 * work.
 */
object ExtUtils {

    /** The string of [resId], formatted with [args] when there are any. */
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) getString2(resId) else Utils.getContext().getString(resId, *args)

    @JvmStatic
    fun formatString(@StringRes resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun getColor(resId: Int): Int = resId.getColor()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp.dp2px()

    @JvmStatic
    fun showToast(message: String?) = showToastString(message)

    @JvmStatic
    fun toast(@StringRes resId: Int) = showToast(resId)

    /** Runs [block] on a click of [view], a quick second click aside. */
    @JvmStatic
    fun setClickListener(view: View?, block: () -> Unit) = setClickListenerBlock(view) { block() }

    @JvmStatic
    fun onClick(view: View?, block: () -> Unit) = setClickListener(view, block)

    @JvmStatic
    fun setOnClick(view: View?, block: () -> Unit) = setClickListener(view, block)

    @JvmStatic
    fun setOnClickAction(view: View?, block: () -> Unit) = setClickListener(view, block)

    /** Whether [activity] is still shown: neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) = com.velviria.almanac.base.ext.setStatusBarColor(activity, color)

    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?, isLight: Boolean) = setLightStatusBar(activity, isLight)

    /** The item at [position], or null when the list is null or has none there. */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, position: Int): T? = list.getListItem(position)

    fun <T> List<T>?.safeGet(position: Int?): T? = getListItem(position)

    /** Shows [text] with each of [highlights] in [color]. */
    fun TextView.setHighlightText(text: String, highlights: List<String>, @ColorInt color: Int) {
        this.text = text
        highlights.forEach { highlightText(it, color) }
    }
}

/** [setClickListenerBlock] in the extension form its screen callers use. */
fun View?.setClickListenerBlock(block: app.func.ZeroArgFunction<Unit>) = setClickListenerBlock(this, block)
