package mmc.qifumainview.view

import android.content.Context

/** The dialog that tells of a purchase (or asks before one): the prayer pages' [ConfirmDialog]. */
class BuySuccessDialog(context: Context, themeResId: Int) : ConfirmDialog(context, themeResId) {
    constructor(context: Context) : this(context, 0)
}
