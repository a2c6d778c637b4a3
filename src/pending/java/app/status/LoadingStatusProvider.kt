/*
 * Supplies the loading view for a MultipleStatusView. It inflates loading_view with the status
 * view as parent for layout params but does not attach it, and writes messages into its tvLoading
 * text.
 */
package app.status

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.statusview.StatusViewProvider

import com.galravan.multiple.MultipleStatusView
import com.galravan.pullview.R

/**
 * 加载中状态视图提供器
 */
class LoadingStatusProvider : StatusViewProvider {
    override fun wrapView(view: View): View? {
        // No inner view is offered here; null is always returned.
        return null
    }

    override fun createLoadingView(context: Context, statusView: MultipleStatusView): View {
        return LayoutInflater.from(context).inflate(R.layout.loading_view, statusView, false)
    }

    override fun bindMessage(view: View, message: String) {
        // The view must contain tvLoading, or the non-null assignment fails.
        val hint: TextView = view.findViewById(R.id.tvLoading)
        hint.text = message
    }
}
