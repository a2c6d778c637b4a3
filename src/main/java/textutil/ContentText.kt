package textutil

import android.widget.TextView

/** Shows a report section's content. */
fun TextView.setContentText(text: CharSequence) {
    this.text = text
}
