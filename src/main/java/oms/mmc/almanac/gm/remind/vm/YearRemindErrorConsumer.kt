/*
 * Ignores the error, so the view model's loading state is left unchanged.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

/**
 * 年度通知加载失败时不做处理
 */
internal class YearRemindErrorConsumer : Consumer<Throwable> {
    override fun accept(value: Throwable) {

    }
}
