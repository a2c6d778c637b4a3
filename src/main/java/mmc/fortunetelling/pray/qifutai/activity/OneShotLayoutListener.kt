/*
 * Runs a callback once, on a view's next global layout pass, then detaches itself so later layouts
 * skip it.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.view.View
import android.view.ViewTreeObserver

class OneShotLayoutListener(
    private val finish: () -> Unit,
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        finish()
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
