/*
 * Callback contract that receives a BCData item when it is clicked, shown or dismissed.
 */
package dialog.callback

import oms.mmc.repository.dto.model.BCData

interface BcListener {
    fun onClick(data: BCData)
    fun onShow(data: BCData)
    fun onDismiss(data: BCData)
}
