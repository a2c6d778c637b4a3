/*
 * A LinearLayout that inflates a tip block, holding the vImgTip image and vTvTipText text, as its
 * first child and can switch between that tip and a second child declared in XML. Loading, empty
 * and load-failure states all show the tip with their own text and image, while the custom state
 * hides it and shows the second child. The changeStatus binding maps status codes -1, 0, 1 and 2
 * onto these states. The tipFirstGone and tipMarginTop attributes adjust the tip at construction.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateIncludeEmptyBinding

/**
 *Description： 空数据加载view
 */

class EmptyAndLoadView : LinearLayout {
    private var tipFirstGone = false

    /**
     * -1f means the attribute was absent, leaving the inflated top margin untouched.
     */
    private var tipMarginTop = -1f

    private var binding: FateIncludeEmptyBinding? = null

    companion object {
        /** [applyStatus] under the name the bindings call it by. */
        @JvmStatic
        fun setStatus(view: EmptyAndLoadView, status: Int) = view.applyStatus(status)

        @JvmStatic
        @BindingAdapter("changeStatus")
        fun EmptyAndLoadView.applyStatus(status: Int) {
            // Codes other than -1 to 2 leave the view unchanged.
            when (status) {
                -1 -> {
                    showLoadFail()
                }
                0 -> {
                    showLoading()
                }
                1 -> {
                    showEmpty()
                }
                2 -> {
                    showCustomView()
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        // Attached now, so the tip is child 0 and children declared in XML are appended after it.
        binding = FateIncludeEmptyBinding.inflate(LayoutInflater.from(context), this, true)

        if (childCount > 2) {
            throw Exception("内部子view请保持在一个以内")
        }
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.EmptyAndLoadView, defStyleAttr, 0)
        tipFirstGone = arr.getBoolean(R.styleable.EmptyAndLoadView_tipFirstGone, false)
        tipMarginTop = arr.getDimension(R.styleable.EmptyAndLoadView_tipMarginTop, -1f)
        arr.recycle()

        if (tipMarginTop != -1f) {
            val layoutParams = getChildAt(0).layoutParams
            // The cast holds because views inflated into a LinearLayout get
            // LinearLayout.LayoutParams.
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.topMargin = tipMarginTop.toInt()
            getChildAt(0).layoutParams = lp
        }


        if (tipFirstGone) {
            // Stays hidden until showFirstChild runs with a second child present.
            getChildAt(0).visibility = View.GONE
        }
    }

    private fun showSecondChild() {
        // Needs both children; with only the tip, neither visibility changes.
        if (childCount > 1) {
            getChildAt(0).visibility = View.GONE
            getChildAt(1).visibility = View.VISIBLE
        }
    }

    private fun showFirstChild() {
        if (childCount > 1) {
            getChildAt(1).visibility = View.GONE
            getChildAt(0).visibility = View.VISIBLE
        }
    }

    /**
     * 展示空数据tip
     */
    fun showEmpty(tip: String = context.getString(R.string.fateEmpytTip), @DrawableRes res: Int = R.drawable.fate_img_enpty_topic) {
        showFirstChild()
        binding?.vTvTipText?.text = tip
        // A res of 0 keeps the current image while the text still changes.
        if (res != 0) {
            binding?.vImgTip?.setImageResource(res)
        }
    }

    /**
     * 展示加载失败
     */
    fun showLoadFail(tip: String = context.getString(R.string.fateLoadFailTip), @DrawableRes res: Int = R.drawable.fate_img_enpty_topic) {
        showFirstChild()
        binding?.vTvTipText?.text = tip
        if (res != 0) {
            binding?.vImgTip?.setImageResource(res)
        }
    }

    /**
     * 展示自定义view
     */
    fun showCustomView() {
        showSecondChild()
    }

    /**
     * 展示加载loading
     */
    fun showLoading(tip: String = context.getString(R.string.fateLoadingTip), @DrawableRes res: Int = R.drawable.fate_img_enpty_topic) {
        showFirstChild()
        binding?.vTvTipText?.text = tip
        if (res != 0) {
            binding?.vImgTip?.setImageResource(res)
        }
    }

}
