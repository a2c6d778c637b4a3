package oms.mmc.widget

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog in the given theme showing one layout, whose views the caller fills through [getDialogView]. */
class LayoutDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var dialogView: View? = null

    fun setDialogLayout(layoutResId: Int) {
        dialogView = layoutInflater.inflate(layoutResId, null)
        setContentView(dialogView!!)
    }

    fun getDialogView(): View = dialogView!!
}
