package oms.mmc.bcview.drag

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The floating content block a page may lay over its content (the home keeps a field of it and never shows one). */
class BCDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
