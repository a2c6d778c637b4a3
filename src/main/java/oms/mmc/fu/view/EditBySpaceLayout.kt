package oms.mmc.fu.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/** A field for several names typed apart by spaces (a family's members); its text is what [toString] gives. */
class EditBySpaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val edit = EditText(context)

    init {
        addView(edit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The names, one space between each. */
    override fun toString(): String = edit.text.toString().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.joinToString(" ")
}
