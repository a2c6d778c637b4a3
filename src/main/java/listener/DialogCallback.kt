package listener

import androidx.fragment.app.FragmentManager

/** What a prayer dialog tells its host: that it was shown, dismissed or cancelled, and whether its action succeeded. */
interface DialogCallback {
    fun onShow(manager: FragmentManager, tag: String?, success: Boolean, e: Exception?)
    fun onDismiss(success: Boolean, e: Exception?)
    fun onCancel(success: Boolean, e: Exception?)
}
