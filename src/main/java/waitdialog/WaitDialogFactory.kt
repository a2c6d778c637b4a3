package waitdialog

import android.app.Activity
import loading.WaitDialogController

/** Makes the wait dialog of a page. */
interface WaitDialogFactory {
    fun create(activity: Activity?): WaitDialogController
}

class DefaultWaitDialogFactory : WaitDialogFactory {
    override fun create(activity: Activity?): WaitDialogController = WaitDialogController()
}
