/*
 * Stacks three centred image children, built from XML attributes: a background image, the normal
 * image with its tint cleared, and on top a selected image tinted with the frame's foreground tint
 * list. All attributes are read once during construction, and the typed array is recycled
 * afterwards.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.R

/**
 * 通过支持设置背景图片，支持对内容添加选中后额外的渲染卡色
 *
 */
class ShadeImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val normalView: ImageView
    private val selectedView: ImageView
    private val backgroundView: ImageView
    private val marginStart: Int
    private val marginEnd: Int

    /**
     * Read from the maxSize attribute and applied once as the background child's max width;
     * assigning it later does not update the child.
     */
    var bgMaxSize: Int

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShadeImageView)

        marginStart = typedArray.getDimensionPixelSize(
            R.styleable.ShadeImageView_selectedMarginStart, 0
        )
        marginEnd = typedArray.getDimensionPixelSize(
            R.styleable.ShadeImageView_selectedMarginEnd, 0
        )
        bgMaxSize = typedArray.getDimensionPixelSize(R.styleable.ShadeImageView_maxSize, 0)
        val back = typedArray.getDrawable(R.styleable.ShadeImageView_backgroundSrc)
        backgroundView = ImageView(context)
        backgroundView.maxWidth = bgMaxSize
        backgroundView.setImageDrawable(back)

        // Children are added back to front: background, then normal, then selected on top. Each is
        // centred at its own wrapped size.
        addView(backgroundView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        val normal = typedArray.getDrawable(R.styleable.ShadeImageView_normalSrc)
        normalView = ImageView(context)
        normal?.setTintList(null)
        normalView.setImageDrawable(normal)

        addView(normalView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        // With no selected drawable, a mutated copy of the normal one is used; tinting that copy
        // leaves the normal child's drawable untouched. A null normal drawable leaves the selected
        // child empty.
        val selected = typedArray.getDrawable(R.styleable.ShadeImageView_selectedSrc)
        // 当未指定选中图片时，采用其他的图片，再叠加上一层卡色
        val finalSelected = selected
            ?: normal?.constantState?.newDrawable()?.mutate()

        selectedView = ImageView(context)
        // Only the selected child gets a tint, and it comes from the frame's own foreground tint
        // list.
        finalSelected?.setTintList(foregroundTintList)
        selectedView.setImageDrawable(finalSelected)

        addView(selectedView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        typedArray.recycle()

        backgroundView.alpha
    }
}
