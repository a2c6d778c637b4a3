package com.velviria.almanac.dialog

import android.view.View
import app.dialog.TipsDialog

/**
 * The cancel click of a TipsDialog: it closes the dialog, usable wherever a (View) -> Unit is expected.
 */
internal class TipsDialogClick(private val tipsDialog: TipsDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        tipsDialog.dismiss()
    }
}
