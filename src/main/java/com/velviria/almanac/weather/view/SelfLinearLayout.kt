package com.velviria.almanac.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The weather page's ad holders: a plain vertical row that the ads (left out of this build) would fill. */
class SelfLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
