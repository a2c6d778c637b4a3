package mmc.qifumainview.view

import android.app.Dialog
import android.content.Context

/** A prayer-table dialog in the given theme whose content view the caller sets (a notice with its confirm button). */
open class ConfirmDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
