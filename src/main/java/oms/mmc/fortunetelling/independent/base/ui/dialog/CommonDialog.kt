/*
 * Shows a two-button dialog built from base_dialog_common. The setters only store the title, text
 * and listener; onCreate copies them into the views and wires both buttons. Values must be set
 * before the dialog is first shown, because setting them later does not update the views.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import oms.mmc.fortunetelling.independent.base.R

/** A title, a text and two buttons; the listener hears which button was pressed. */
class CommonDialog(context: Context) : Dialog(context) {
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var listener: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onConfirmClick()
        fun onCancelClick()
    }

    fun setTitleText(title: CharSequence?) {
        this.title = title
    }

    /**
     * The string is looked up at once through the dialog's context.
     */
    fun setContent(resId: Int) {
        content = context.getString(resId)
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_dialog_common)
        findViewById<TextView>(R.id.common_dialog_title).text = title
        findViewById<TextView>(R.id.common_dialog_content).text = content
        // A press does not dismiss the dialog here, and with no listener set it does nothing.
        findViewById<TextView>(R.id.common_dialog_confirm).setOnClickListener { listener?.onConfirmClick() }
        findViewById<TextView>(R.id.common_dialog_cancel).setOnClickListener { listener?.onCancelClick() }
    }
}
