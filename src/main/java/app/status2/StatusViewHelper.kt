/*
 * Supplies the view a MultipleStatusView shows for a status and lets callers set its message.
 * setRetryListener has an empty default body, so implementers that need no retry can ignore it.
 */
package app.status2

import android.content.Context
import android.view.View
import com.galravan.widget.multiple.MultipleStatusView

public interface StatusViewHelper {
    public fun setMessage(message: String)
    public fun setRetryListener(listener: View.OnClickListener) {}
    public fun createView(context: Context, statusView: MultipleStatusView): View
}
