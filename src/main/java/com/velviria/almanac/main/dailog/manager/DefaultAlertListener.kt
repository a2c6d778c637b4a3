/*
 * Popup listener that does nothing when a popup is shown or clicked.
 */
package com.velviria.almanac.main.dailog.manager

import bclistener.SelteTorListener
import oms.mmc.repository.dto.model.BCData

class DefaultAlertListener : SelteTorListener() {
    override fun onShow(data: BCData) {
    }

    override fun onClick(data: BCData) {
    }
}
