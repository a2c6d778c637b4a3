package oms.mmc.fastlist.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** A list page's title bar: a back key that closes the page, the title and a box on the right for the page's own menu views. */
class TopBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backView = TextView(context).apply {
        text = "‹"
        textSize = 24f
        setPadding(0, 0, 24, 0)
        setOnClickListener { (context as? Activity)?.finish() }
    }
    val titleView = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL; textSize = 17f }
    val rightContainer = FrameLayout(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
