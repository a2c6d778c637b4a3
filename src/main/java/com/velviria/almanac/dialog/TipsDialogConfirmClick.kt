/*
 * Runs the confirm callback first and only then dismisses the dialog, as a (View) -> Unit click
 * handler.
 */
package com.velviria.almanac.dialog

import android.view.View
import app.dialog.TipsDialog

internal class TipsDialogConfirmClick(private val confirm: () -> Unit, private val tipsDialog: TipsDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        confirm.invoke()
        tipsDialog.dismiss()
    }
}
