package com.velviria.almanac.dialog

import android.view.View

/**
 * A click callback for a TipsDialog view, usable wherever a (View) -> Unit is expected.
 */
internal class TipsDialogClick(tipsDialog: TipsDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        // No dialog reference is kept here, so this click always fails.
        throw NullPointerException()
    }
}
