/*
 * Each show call builds a new AlertDialog that lists the directions from one AlmanacData, one
 * labelled line each; nothing is kept between calls.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import com.velviria.almanac.almanac.R
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/** The day's lucky directions (喜神, 财神, 福神, 贵神, 生门), opened from the almanac's compass block. */
class MingliDialog(private val activity: Activity?) {

    fun show(data: AlmanacData) {
        // Without an activity there is no context for the strings or the dialog, so nothing is
        // shown.
        val context = activity ?: return
        val lines = listOf(
            R.string.almanac_huangli_xishen to data.xishenfwStr,
            R.string.almanac_huangli_caishen to data.caishenfwStr,
            R.string.alc_mingli_fushen to data.fushenfwStr,
            R.string.almanac_huangli_guishen to data.guishenfwStr,
            R.string.alc_mingli_yingui to data.yinguishenfwStr,
            R.string.almanac_huangli_shengmen to data.shengmenfwStr,
        ).joinToString("\n") { (label, direction) -> "${context.getString(label)}  $direction" }
        // OK has no listener of its own and only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(R.string.alc_mingli_title)
            .setMessage(lines)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
