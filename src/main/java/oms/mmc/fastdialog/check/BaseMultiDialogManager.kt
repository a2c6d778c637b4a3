/*
 * Builds an ordered chain of CheckDialog links and starts it by showing the first one. Each link
 * shows its successor when it is dismissed.
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity

abstract class BaseMultiDialogManager {

    class Builder {

        private val dialogs = ArrayList<CheckDialog>()

        // Chains the dialog after the last one; with withCheck it leaves the list once dismissed
        fun addDialog(dialog: CheckDialog, withCheck: Boolean = false): Builder {
            // The first dialog added is marked as head, and each later one becomes next of the
            // previous last entry, so the order of adding is the order of showing.
            if (dialogs.size == 0) {
                dialog.markAsHead()
            } else {
                dialogs.lastOrNull()?.setNext(dialog)
            }
            if (withCheck) {
                // The removal runs from onDismiss after the hand-off to the next link, so the
                // chain continues even though the list shrinks.
                dialog.setDismissCallback {
                    dialogs.remove(dialog)
                }
            }
            dialogs.add(dialog)
            return this
        }

        fun getDialogs(): List<CheckDialog> {
            return dialogs
        }

        fun getDialogList(): List<CheckDialog> = dialogs
    }

    companion object {

        private val builderMap = HashMap<String, BaseMultiDialogManager.Builder>()

        fun show(activity: FragmentActivity?, key: String, build: () -> Builder) {
            val builder = build()
            // A later show with the same key replaces the stored builder.
            builderMap[key] = builder
            // An empty builder shows nothing.
            builder.getDialogs().firstOrNull()?.showDialog(activity)
        }
    }
}
