package mmc.fortunetelling.pray.qifutai.dialog

import android.app.AlertDialog
import android.content.Context
import com.velviria.almanac.qifu.R

/** Offers a signed-in user the prayer hall's welcome gift of offerings; the get button hands on to the listener. */
class BuddhaGiftDialog(context: Context, isLogin: Boolean) : AlertDialog(context) {
    private var onGet: (() -> Unit)? = null

    init {
        setMessage(context.getString(R.string.qifu_gift_text))
        if (isLogin) setButton(BUTTON_POSITIVE, context.getString(R.string.qifu_gift_get)) { _, _ -> onGet?.invoke() }
    }

    fun setOnGetListener(listener: () -> Unit) {
        onGet = listener
    }
}
