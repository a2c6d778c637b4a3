package mmc.fortunetelling.pray.qifutai.dialog

import android.app.AlertDialog
import android.content.Context
import com.velviria.almanac.qifu.R

/** Tells the user that the god they invited now stands on their altar. */
open class GodInvitedDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.qifu_god_invited))
        setButton(BUTTON_POSITIVE, context.getString(R.string.qifu_go_offer)) { d, _ -> d.dismiss() }
    }

    /** Names the god invited (the prayer table's first invitation) above the message. */
    fun setGodName(name: String?) {
        setTitle(name)
    }
}
