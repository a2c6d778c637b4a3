package pay

import android.app.Activity
import android.content.Context
import android.view.View
import dialog.ConfirmDialog
import oms.mmc.widget.BaseDialog
import com.velviria.almanac.util.res.ToastUtils
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/** The Ziwei contact pages' failure report and sign-in steps. */
object PayStatistics {

    /** A request that failed: the user is told, and the page's callback hears the failure. */
    @JvmStatic
    fun reportError(context: Context?, callback: TipDialog.PayCallback) {
        if (context != null) ToastUtils.show(context, R.string.elrevan_plug_request_failed)
        callback.onFailure()
    }

    /** Asks whether to delete a person (the app's two-button dialog); the listener hears the answer. */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, listener: ConfirmDialog.OnButtonClickListener) {
        val dialog = widget.ConfirmDialog(activity, true)
        dialog.setContent(R.string.elrevan_contact_delete_tip)
        dialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, object : BaseDialog.OnButtonClickListener {
            override fun onConfirm(v: View?) {
                dialog.dismiss()
                listener.onSubmitClick()
            }

            override fun onCancel(v: View?) {
                dialog.dismiss()
                listener.onCancelClick()
            }

            override fun onClose(v: View?) {
                listener.onCancelClick()
            }
        })
        dialog.show()
    }

    /** After a purchase on the device: a signed-out user is told to sign in, so the purchase stays with the account. */
    @JvmStatic
    fun showLoginTips(context: Context?) {
        if (context != null && !user.UserManager.getInstance().isLogin) ToastUtils.show(context, R.string.elrevan_plug_login_tips)
    }

    /** showLoginTips under the names the Ziwei readings, year and month pages call it by (the sign-in's answer is not told here). */
    @JvmStatic
    fun showLoginTips(context: Context?, callback: login.LoginDialog.Callback?) = showLoginTips(context)

    @JvmStatic
    fun reportShow(context: Context?) = showLoginTips(context)

    @JvmStatic
    fun reportPaySuccess(context: Context?) = showLoginTips(context)

    @JvmStatic
    fun afterPaySuccess(context: Context?) = showLoginTips(context)

    /** A person the contacts server would not keep without a sign-in: the sign-in opens (its answer is not told here). */
    @JvmStatic
    fun showLogin(context: Context?, callback: login.LoginDialog.Callback) {
        if (context != null) user.UserManager.getInstance().getLoginHandler()?.goLogin(context)
    }

    /** Runs [block] for the sign-in that a refused request asks for. */
    @JvmStatic
    fun runAfterLogin(context: Context?, block: () -> Unit) {
        if (context != null) block()
    }

    /** The people could not be fetched: the two-button dialog offers to try again ([retry]). */
    @JvmStatic
    fun showSyncErrorDialog(activity: Activity, retry: Runnable) = confirm(activity, R.string.elrevan_sync_error_tip) { retry.run() }

    /** The sign-in has ended (signed out here): the two-button dialog's confirm runs [next] (sign in again). */
    @JvmStatic
    fun showReLoginDialog(activity: Activity, next: () -> Unit) = confirm(activity, R.string.elrevan_relogin_tip, next)

    private fun confirm(activity: Activity, content: Int, onConfirm: () -> Unit) {
        val dialog = widget.ConfirmDialog(activity, true)
        dialog.setContent(content)
        dialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, object : BaseDialog.OnButtonClickListener {
            override fun onConfirm(v: View?) {
                dialog.dismiss()
                onConfirm()
            }

            override fun onCancel(v: View?) {
                dialog.dismiss()
            }

            override fun onClose(v: View?) {}
        })
        dialog.show()
    }
}
