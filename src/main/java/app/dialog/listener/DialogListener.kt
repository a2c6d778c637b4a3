/*
 * Callbacks for a dialog built from BCData, fired when it shows, closes or is clicked.
 */
package app.dialog.listener

import oms.mmc.repository.dto.model.BCData

public interface DialogListener {
    public fun onShow(data: BCData)
    public fun onDismiss(data: BCData)
    public fun onClick(data: BCData)
}
