package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet

/** DrawableCenterTextView under the name the rate dialog's binding reads its copy button by. */
class DrawableTextView(context: Context, attrs: AttributeSet?) : DrawableCenterTextView(context, attrs)
