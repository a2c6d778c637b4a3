/*
 * Inflates a fixed layout into itself, then switches between two children: child 0 is the tip view
 * (text and image) and child 1 is the progress view. The constructor applies the optional top
 * margin and initial hiding of the tip view from attributes. The public show methods call one of
 * the two private toggles, and the tip variants also set the text and, unless the resource id is
 * 0, the image.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.base.R

/**
 *
 #通用的空白文件和加载文件界面
 tipFirstGone(是否隐藏空数据提示界面))
 *
 **/
class EmptyAndLoadView : LinearLayout {
    private lateinit var tipText: TextView
    private lateinit var tipImage: ImageView
    private var tipFirstGone: Boolean = false
    /**
     * -1 is a sentinel meaning "attribute not set", so the margin of child 0 is left unchanged.
     */
    private var tipMarginTop = -1f


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        //加载空布局资源
        LayoutInflater.from(context).inflate(R.layout.alc_include_empty, this, true)
        this.tipText = findViewById(R.id.vTvTipText)
        this.tipImage = findViewById(R.id.vImgTip)
        // Rejects the view if more than two children exist at this point, on top of the two
        // inflated ones.
        if (childCount > 2) {
            throw Exception("内部子view请保持在一个以内")
        }

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.EmptyAndLoadView,
            defStyle,
            0
        )
        tipFirstGone =
            typedArray.getBoolean(R.styleable.EmptyAndLoadView_tipFirstGone, false)
        tipMarginTop =
            typedArray.getDimension(R.styleable.EmptyAndLoadView_tipMarginTop, -1f)
        typedArray.recycle()
        if (tipMarginTop != -1f) {
            // Assumes child 0 uses LinearLayout.LayoutParams. The dimension arrives in pixels and
            // is truncated to an int.
            var lp = getChildAt(0).layoutParams
            lp = lp as LayoutParams
            lp.topMargin = tipMarginTop.toInt()
            getChildAt(0).layoutParams = lp
        }
        if (tipFirstGone) {
            getChildAt(0).visibility = View.GONE
        }

    }


    /**展示空数据界面*/
    private fun showTipView() {
        // With one child or none, neither toggle changes anything.
        if (childCount > 1) {
            getChildAt(1).visibility = View.GONE
            getChildAt(0).visibility = View.VISIBLE
        }
    }

    /**展示加载界面*/
    private fun showProgressView() {
        if (childCount > 1) {
            getChildAt(0).visibility = View.GONE
            getChildAt(1).visibility = View.VISIBLE
        }
    }



    /**显示空数据提示*/
    fun showEmptyTip(
        tip: String = context.getString(R.string.alc_empytTip),
        imageRes: Int = R.drawable.chat_img_enpty_topic
    ) {
        showTipView()
        this.tipText.text = tip
        // A resource id of 0 keeps whatever image is already shown. Only the text is replaced.
        if (imageRes != 0) {
            this.tipImage.setImageResource(imageRes)
        }

    }

    /**显示加载失败*/
    fun showLoadFailTip(
        tip: String = context.getString(R.string.alc_loadFailTip),
        imageRes: Int = R.drawable.chat_img_enpty_topic
    ) {
        showTipView()
        this.tipText.text = tip
        if (imageRes != 0) {
            this.tipImage.setImageResource(imageRes)
        }

    }




    /**显示加载中*/
    fun showLoading() {
        // The progress view stays visible until showEmptyTip or showLoadFailTip switches back to
        // the tip view.
        showProgressView()
    }
}
