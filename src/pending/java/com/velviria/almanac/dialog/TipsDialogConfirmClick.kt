package com.velviria.almanac.dialog

import android.view.View

internal class TipsDialogConfirmClick(private val confirm: () -> Unit, tipsDialog: TipsDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        // confirm runs before the throw, so its effects always take place.
        confirm.invoke()
        // No dialog reference is kept here, so this click always fails after confirming.
        throw NullPointerException()
    }
}
