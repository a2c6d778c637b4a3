package callback

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Shows a fast list's status page (loading, empty, network error) in the list's status box, or hides the box when
 * the list has content (layoutId null). A tap on a status page asks the list to load again.
 */
open class StatusHandler {
    open fun show(container: FrameLayout, layoutId: Int?, retry: () -> Unit) {
        container.removeAllViews()
        if (layoutId == null) {
            container.visibility = View.GONE
            return
        }
        LayoutInflater.from(container.context).inflate(layoutId, container, true)
        container.setOnClickListener { retry() }
        container.visibility = View.VISIBLE
    }
}
