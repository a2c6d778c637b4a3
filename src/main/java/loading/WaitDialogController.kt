package loading

import android.app.Activity
import app.dialog.LoadingDialog

/** Shows and hides a page's wait dialog (the app's loading dialog with a message). */
class WaitDialogController {
    val dialogHolder = Holder()

    class Holder {
        private var dialog: LoadingDialog? = null

        fun show(activity: Activity?, message: String?, cancelable: Boolean) {
            if (activity == null || activity.isFinishing) return
            val d = dialog ?: LoadingDialog(activity).also { dialog = it }
            d.setCancelable(cancelable)
            d.showTip(message)
            if (!d.isShowing) d.show()
        }

        fun dismiss() {
            dialog?.takeIf { it.isShowing }?.dismiss()
        }
    }
}
