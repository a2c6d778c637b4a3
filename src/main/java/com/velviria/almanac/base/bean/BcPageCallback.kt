package com.velviria.almanac.base.bean

import android.content.Context
import dialog.callback.BcListener
import dialog.callback.DefaultBcListener
import oms.mmc.repository.dto.model.BCData

/** A pop-up's listener whose events all default to nothing, as an interface ([DefaultBcListener] is a class). */
interface BcPageCallback : BcListener {
    override fun onClick(data: BCData) {}

    override fun onShow(data: BCData) {}

    override fun onDismiss(data: BCData) {}
}

/** [getDefaultDialogConfig] with a [BcPageCallback] as its observer. */
fun getDefaultDialogConfig(context: Context, timing: String, dialogObserver: BcPageCallback) =
    getDefaultDialogConfig(context, timing, object : DefaultBcListener() {
        override fun onClick(data: BCData) = dialogObserver.onClick(data)

        override fun onShow(data: BCData) = dialogObserver.onShow(data)

        override fun onDismiss(data: BCData) = dialogObserver.onDismiss(data)
    })
