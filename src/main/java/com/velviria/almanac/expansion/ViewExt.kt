/*
 * View and TextView extensions that find the hosting Activity and FragmentManager, clip a view to
 * rounded corners, and make one substring clickable. They also install click listeners wrapped in
 * OnMultiClickListener and run a callback once after layout. JvmName exposes them to Java as
 * ViewExt.
 */
@file:JvmName("ViewExt")

package com.velviria.almanac.expansion

import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.findFragment
import app.util3.ScreenUtils2
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.config.OnMultiClickListener

/**
 * Looked up again on every access and never cached.
 */
val View.activity : Activity?
    get() = this.context.findActivity()

/**
 * 优先获取所在Fragment的子Fragment管理器，失败时如果context是FragmentActivity则获取其FragmentManager
 * */
val View.fragmentManager: FragmentManager?
    get() = runCatching {
        // findFragment throws when the view is not inside a Fragment. runCatching turns that into
        // the fallback, which succeeds only when the context itself is a FragmentActivity; any
        // other context yields null.
        findFragment<Fragment>().childFragmentManager
    }.getOrElse {
         context.takeIf { it is FragmentActivity }
             ?.let { (it as FragmentActivity).supportFragmentManager }
    }


fun View.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}


/**
 * The radius is converted and the current width and height are read on each getOutline call, so
 * the corners follow size changes.
 */
fun View.setRoundCorners(a: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                ScreenUtils2.dpToPx(a).toFloat()
            )
        }
    }
    // Without clipping, the outline would only shape the shadow, not the drawn content.
    clipToOutline = true
}



/**设置可点击文本
 * @param[f] 设置字体大小
 * @param[c] 设置下划线
 * @param[a] 设置加粗
 * */
fun TextView?.setClickableText(
    allTextStr: String,
    changeTextStr: String,
    integer: Int?,
    f: Float? = null,
    c: Boolean? = false,
    a: Boolean? = null,
    onClickText: ((View) -> Unit)? = null
) {
    if (this == null) return
    // An empty or absent substring leaves plain text with no span and no click.
    if (changeTextStr.isEmpty() || !allTextStr.contains(changeTextStr)) {
        this.text = allTextStr
        return
    }
    // When no color is passed, the color current at call time is captured and kept.
    val textColor: Int = integer ?: this.currentTextColor
    // Only the first occurrence becomes clickable.
    val start = allTextStr.indexOf(changeTextStr)
    val end = start + changeTextStr.length


    val spannableString = SpannableString(allTextStr)
    spannableString.setSpan(object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A null value leaves the paint's existing bold state untouched.
            a?.let {
                ds.isFakeBoldText = a
            }
            ds.color = textColor    //设置文本颜色
            ds.isUnderlineText = c ?: false      //设置下划线，true=设置下划线|false=去掉下划线
        }

        override fun onClick(widget: View) {

            onClickText?.let { it(widget) }
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    // When given, the value goes through dp2px and is set as an absolute size over the same range.
    f?.let {
        spannableString.setSpan(
            AbsoluteSizeSpan(it.dp2px()), start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // A transparent highlight stops a colored background from showing when the link is pressed.
    this.highlightColor = Color.TRANSPARENT
    //必须要设置TextView的Spannable，否则无法展示点击的文本
    this.text = spannableString

    // ClickableSpan only receives taps with LinkMovementMethod. Without a callback the span still
    // styles the text but is never tapped.
    if (onClickText != null) {
        this.movementMethod = LinkMovementMethod.getInstance()
    }

}

/**
 * infix allows view setOnClick { }. Each call replaces the previous listener, because
 * setOnClickListener holds a single listener.
 */
infix fun View.setOnClick(click: (View) -> Unit) = setOnClickListener(OnMultiClickListener(click))

/**
 * Same as setOnClick, so it also goes through OnMultiClickListener.
 */
fun View.onClick(click: (View) -> Unit) = setOnClick(click)

/** [setOnClick] under the name some rows call it by: taps closer than the multi-click gap count once. */
fun View.setOnSafeClick(click: (View) -> Unit) = setOnClick(click)


/**
 * The listener removes itself after the first global layout, so finish runs once. If finish
 * throws, the removal is skipped and the listener stays registered.
 */
fun View.runAfterLayout(finish: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            finish();viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}
