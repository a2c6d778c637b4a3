/*
 * Supplies the empty-state view for a MultipleStatusView. The layout is inflated once and reused,
 * and the message and retry button are set on that same binding.
 */
package emptyview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.status2.StatusViewHelper
import com.galravan.widget.multiple.MultipleStatusView
import com.velviria.almanac.widget.databinding.WidgetEmptyViewBinding

/**
 * 空状态页
 */
class EmptyStateViewProvider : StatusViewHelper {
    private var binding: WidgetEmptyViewBinding? = null
    override fun createView(context: Context, statusView: MultipleStatusView): View {
        if (binding == null) {
            binding = WidgetEmptyViewBinding.inflate(LayoutInflater.from(context), statusView, false)
        }
        return binding!!.root
    }

    /**
     * Both setters do nothing until createView has inflated the binding, so createView must be
     * called first.
     */
    override fun setMessage(message: String) {
        binding?.tvErrorHint?.text = message
    }

    override fun setRetryListener(listener: View.OnClickListener) {
        binding?.btnAdd?.setOnClickListener(listener)
    }
}
