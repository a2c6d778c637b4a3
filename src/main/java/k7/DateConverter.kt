package k7

import android.widget.TextView

/** The remark lines under a Bazi reading: one paragraph a line, set on their text view. */
object DateConverter {
    fun buildRemark(lines: List<String>): CharSequence = lines.filter { it.isNotBlank() }.joinToString("\n")

    fun applyRemarkStyle(view: TextView, remark: CharSequence) {
        view.text = remark
    }
}
