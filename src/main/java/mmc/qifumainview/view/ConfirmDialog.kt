package mmc.qifumainview.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/**
 * A prayer-table dialog in the given theme whose content view the caller sets (a notice with its confirm button); or,
 * with [setLayout] and [setButtons], a form of the given layout above OK and cancel buttons that report to a
 * [ButtonListener].
 */
open class ConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var content: View? = null
    private val buttons = LinearLayout(context)

    constructor(context: Context) : this(context, 0)

    interface ButtonListener {
        fun onOkClick(v: View)
        fun onCancelClick(v: View)
        fun onNeutralClick(v: View)
    }

    fun setLayout(layoutResId: Int) {
        content?.let { root.removeView(it) }
        content = layoutInflater.inflate(layoutResId, root, false)
        root.addView(content, 0)
        if (buttons.parent == null) root.addView(buttons)
        setContentView(root)
    }

    fun getContentView(): View = content!!

    fun setButtons(okText: Int, cancelText: Int, listener: ButtonListener) {
        buttons.removeAllViews()
        for ((text, ok) in listOf(okText to true, cancelText to false)) {
            buttons.addView(Button(context).apply {
                setText(text)
                setOnClickListener { if (ok) listener.onOkClick(it) else listener.onCancelClick(it) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
