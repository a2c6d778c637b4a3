package display

import android.widget.TextView

/** Shows a report's explained words, a paragraph a line. */
fun TextView.setDisplayText(text: CharSequence) {
    this.text = text
}

/** A report's lines as the text of one view, a line each. */
fun List<String>.toDisplayText(): CharSequence = joinToString("\n")
