/*
 * All three BcListener callbacks are empty, so an instance used as-is ignores every click, show
 * and dismiss event.
 */
package dialog.callback

import oms.mmc.repository.dto.model.BCData

/**
 * 简单提供默认 不需要 重写所有方法
 */
open class DefaultBcListener : BcListener {
    override fun onClick(data: BCData) {
    }

    override fun onShow(data: BCData) {
    }

    override fun onDismiss(data: BCData) {

    }
}
