package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.velviria.almanac.base.databinding.BaseViewAppThemeTitleBarBinding

/**
 * The app's title bar: a back icon on the left, the title in the middle, and on the right a text
 * menu and up to two icons, each shown once it is set.
 */
class AppThemeTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val fullBinding: BaseViewAppThemeTitleBarBinding =
        BaseViewAppThemeTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    var barTitle: CharSequence?
        get() = fullBinding.titleText.text
        @JvmName("assignBarTitle") set(value) {
            fullBinding.titleText.text = value
        }

    /** barTitle as the screens set it. */
    fun setBarTitle(title: CharSequence?) {
        barTitle = title
    }

    fun setBarTitleTextSize(sp: Float) = fullBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)

    /** An icon resource, or null to hide the back icon. */
    fun setLeftIcon(resId: Int?) = show(fullBinding.leftImage, resId)

    /** An icon resource, or null to hide the right icon. */
    fun setRightIcon(resId: Int?) = show(fullBinding.rightImage, resId)

    /** The right icon from a URL, sized in pixels. */
    fun loadRightIcon(url: String, width: Int, height: Int) {
        val image = fullBinding.rightImage
        image.layoutParams = image.layoutParams.apply {
            this.width = width
            this.height = height
        }
        image.visibility = View.VISIBLE
        Glide.with(image).load(url).into(image)
    }

    /** A text menu on the right; empty or null hides it. */
    fun setRightMenu(text: String?) {
        fullBinding.rightText.text = text
        fullBinding.rightText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setLeftIconClick(listener: OnClickListener?) = fullBinding.leftImage.setOnClickListener(listener)

    fun setRightIconClick(listener: OnClickListener?) = fullBinding.rightImage.setOnClickListener(listener)

    fun setRightIcon2Click(listener: OnClickListener?) {
        fullBinding.rightImage2.visibility = View.VISIBLE
        fullBinding.rightImage2.setOnClickListener(listener)
    }

    fun setRightMenuClick(listener: OnClickListener?) = fullBinding.rightText.setOnClickListener(listener)

    fun setRightMenuBackground(resId: Int) = fullBinding.rightText.setBackgroundResource(resId)

    fun setTitleClick(listener: OnClickListener?) = fullBinding.titleText.setOnClickListener(listener)

    private fun show(view: android.widget.ImageView, resId: Int?) {
        if (resId == null) {
            view.visibility = View.GONE
        } else {
            view.setImageResource(resId)
            view.visibility = View.VISIBLE
        }
    }
}
