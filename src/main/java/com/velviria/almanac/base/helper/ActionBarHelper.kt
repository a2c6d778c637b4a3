/*
 * Drives a shared action bar layout: it finds the title, back icon, right icon, right text and
 * divider views, sends their clicks to one optional listener, and sets their visibility, text,
 * images and colors. Construction ends with reset, so every element starts hidden and a screen
 * must call the setters to show what it needs. If the layout lacks one of these ids, the matching
 * setter does nothing.
 */
package com.velviria.almanac.base.helper

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velviria.almanac.base.R

class ActionBarHelper(
    private val actionBar: View,
    private val callback: ActionBarHelper.OnActionBarClickListener?
) {

    /**
     * findViewById returns null when the layout has no view with that id, so every later use goes
     * through a safe call.
     */
    private val titleText: TextView? = actionBar.findViewById(R.id.titleText)
    private val backImage: ImageView? = actionBar.findViewById(R.id.back)
    private val rightImage: ImageView? = actionBar.findViewById(R.id.rightImage)
    private val rightText: TextView? = actionBar.findViewById(R.id.rightText)
    private val divider: View? = actionBar.findViewById(R.id.actionBarLine)

    init {
        // One listener serves all four views and picks the callback by comparing the clicked view
        // by identity. rightImage and rightText both report onRightClick, and a null callback
        // ignores clicks.
        val doOnClick = View.OnClickListener { v ->
            callback?.apply {
                when (v) {
                    backImage -> onBackClick(v)
                    rightImage, rightText -> onRightClick(v)
                    titleText -> onTitleClick(v)
                }
            }
        }
        backImage?.setOnClickListener(doOnClick)
        titleText?.setOnClickListener(doOnClick)
        rightImage?.setOnClickListener(doOnClick)
        rightText?.setOnClickListener(doOnClick)
        // Runs after the listeners are attached: setOnClickListener makes a view clickable, and
        // reset then turns clickability off again for the hidden buttons.
        reset()
    }

    /**
     * 如果希望改变actionbar背景色,透明或者有颜色都可以
     */
    fun setBackgroundRes(res: Int) {
        actionBar.setBackgroundResource(res)
    }

    fun setDividerVisible(visible: Boolean) {
        divider?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置暗黑主题,文本和返回按钮颜色为黑色
     */
    fun setDarkTheme(isDark: Boolean) {
        // Replaces the back icon outright, so calling this after setBackButton with a custom icon
        // discards that icon.
        if (isDark) {
            backImage?.setImageResource(R.mipmap.base_icon_back_black)
            titleText?.setTextColor(Color.BLACK)
            rightText?.setTextColor(Color.BLACK)
        } else {
            backImage?.setImageResource(R.mipmap.base_icon_back_white)
            titleText?.setTextColor(Color.WHITE)
            rightText?.setTextColor(Color.WHITE)
        }
    }

    /**
     * 设置左侧返回按钮,显示或隐藏
     */
    fun setBackButton(visible: Boolean, @DrawableRes icon: Int) {
        backImage?.run {
            // INVISIBLE keeps the icon's space in the layout, unlike the right text and title,
            // which use GONE. An icon of 0 keeps the current image.
            isClickable = visible
            if (visible) {
                this.visibility = View.VISIBLE
                if (icon != 0) setImageResource(icon)
            } else {
                this.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 设置右侧点击按钮,类型为图片按钮
     */
    fun setRightImageButton(visible: Boolean, @DrawableRes icon: Int) {
        rightImage?.run {
            isClickable = visible
            if (visible) {
                this.visibility = View.VISIBLE
                if (icon != 0) setImageResource(icon)
            } else {
                this.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 设置右侧点击按钮,类型为文字按钮
     */
    fun setRightTextButton(visible: Boolean, @StringRes icon: Int) {
        rightText?.run {
            isClickable = visible
            if (visible) {
                this.visibility = View.VISIBLE
                // When visible, the id must name a real string resource. Only the hidden path
                // skips setText, which is why reset can pass 0.
                setText(icon)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Shares titleText with setTitle, so whichever of the two runs last decides the title shown.
     */
    fun setTitleRes(visible: Boolean, @StringRes icon: Int) {
        titleText?.apply {
            if (visible) {
                this.visibility = View.VISIBLE
                setText(icon)
            } else {
                this.visibility = View.GONE
            }
        }
    }

    fun setTitle(visible: Boolean, title: String?) {
        titleText?.apply {
            if (visible) {
                this.visibility = View.VISIBLE
                text = title
            } else {
                this.visibility = View.GONE
            }
        }
    }

    fun reset() {
        setBackButton(false, 0)
        setRightImageButton(false, 0)
        setRightTextButton(false, 0)
        setTitleRes(false, 0)
        setDividerVisible(false)
    }

    interface OnActionBarClickListener {
        fun onRightClick(v: View)
        fun onBackClick(v: View)
        fun onTitleClick(v: View) {}
    }

}
