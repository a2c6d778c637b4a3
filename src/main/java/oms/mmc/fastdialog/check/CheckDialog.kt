/*
 * Wraps one XPopup popup as a link in a dialog chain. showDialog creates the popup on first use
 * and shows it. The popup's dismiss listener runs onDismiss, which shows the next link and then
 * fires the dismiss callback. Links are wired with setNext and markAsHead before the first show.
 */
package oms.mmc.fastdialog.check

import oms.mmc.util.ActivityUtil
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupStatus

abstract class CheckDialog(private val activity: FragmentActivity?) {

    private var head: CheckDialog? = null
    private var next: CheckDialog? = null
    private var popupView: BasePopupView? = null
    private var dismissCallback: (() -> Unit)? = null

    protected abstract fun createPopup(activity: FragmentActivity): BasePopupView

    private fun isPopupShowing(view: BasePopupView?): Boolean {
        return view != null && view.popupStatus == PopupStatus.Showing
    }

    private fun isActivityInvalid(activity: FragmentActivity?): Boolean {
        return ActivityUtil.isActivityInvalid(activity)
    }

    /**
     * Returns without effect when ActivityUtil reports the activity as invalid, or when the popup
     * is already showing, so repeated calls while it is open do nothing.
     */
    fun showDialog(activity: FragmentActivity?) {
        if (isActivityInvalid(activity)) {
            return
        }
        if (isPopupShowing(popupView)) {
            return
        }
        // The popup is created once and reused on later shows, and the dismiss listener is
        // attached only at creation.
        if (popupView == null) {
            popupView = createPopup(activity!!)
            setDismissListener(activity, popupView)
        }
        popupView?.let {
            showPopup(it)
        } ?: run { onDismiss(activity) }
    }

    fun getActivity(): FragmentActivity? {
        return activity
    }

    // Hands the chain over to the next dialog, then notifies the dismiss callback
    protected open fun onDismiss(activity: FragmentActivity?) {
        // The next link is shown with the activity passed here, not with the activity that link
        // was constructed with.
        next?.let {
            it.markAsHead()
            head = null
            next?.showDialog(activity)
        }
        dismissCallback?.invoke()
    }

    fun markAsHead() {
        head = this
    }

    protected open fun setDismissListener(activity: FragmentActivity, view: BasePopupView?) {
        view?.setOnDismissListener {
            onDismiss(activity)
        }
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun setNext(dialog: CheckDialog) {
        next = dialog
    }

    protected open fun showPopup(dialog: BasePopupView) {
        dialog.showNow()
    }
}
