package keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard when it is up for this context's window; a null context does nothing. */
fun Context?.hideKeyboardIfActive() {
    val activity = this as? Activity ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val focus = activity.currentFocus ?: return
    if (manager.isActive) manager.hideSoftInputFromWindow(focus.windowToken, 0)
}
