/*
 * Supplies the error-state view for a MultipleStatusView. It inflates error_view with the status
 * view as parent for layout params but does not attach it. It writes messages into tvErrorHint and
 * returns the errorRetryView LinearLayout of a given view.
 */
package app.status

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.statusview.StatusViewProvider

import com.galravan.multiple.MultipleStatusView
import com.galravan.pullview.R

/**
 * 错误页面状态视图提供器
 */
class ErrorStatusProvider : StatusViewProvider {

    override fun wrapView(view: View): View? {
        // This is null when the view has no errorRetryView.
        return view.findViewById<LinearLayout>(R.id.errorRetryView)
    }

    override fun createLoadingView(context: Context, statusView: MultipleStatusView): View {
        return LayoutInflater.from(context).inflate(R.layout.error_view, statusView, false)
    }

    override fun bindMessage(view: View, message: String) {
        // The view must contain tvErrorHint, or the non-null assignment fails.
        val hint: TextView = view.findViewById(R.id.tvErrorHint)
        hint.text = message
    }
}
