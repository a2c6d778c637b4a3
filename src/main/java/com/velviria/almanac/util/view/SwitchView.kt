package com.velviria.almanac.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** An on/off switch; a click turns it over before the click listener runs. */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs) {
    var isOpened: Boolean
        get() = isChecked
        set(value) {
            isChecked = value
        }
}
