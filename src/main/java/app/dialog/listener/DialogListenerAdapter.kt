/*
 * Gives onDismiss an empty body, so subclasses must supply only onShow and onClick.
 */
package app.dialog.listener

import oms.mmc.repository.dto.model.BCData

public abstract class DialogListenerAdapter : DialogListener {
    override fun onDismiss(data: BCData) {
    }
}
