/*
 * A TextView whose isFocused always returns true, so TextView behaviour that depends on focus,
 * such as marquee ellipsizing, runs as if focused.
 */
package mmc.qifumainview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView : TextView {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(
        context: Context, attributeSet: AttributeSet, defStyle: Int
    ) : super(context, attributeSet, defStyle)

    override fun isFocused(): Boolean {
        return true //获取焦点
    }
}
