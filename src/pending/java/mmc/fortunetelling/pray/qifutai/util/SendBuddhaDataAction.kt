/*
 * Background work after a successful submission: clears the cached data for the given user god id,
 * then refreshes its state.
 */
package mmc.fortunetelling.pray.qifutai.util

/**
 * 提交成功后处理对应神明的本地数据
 */
internal class SendBuddhaDataAction(val userGodId: Long) : () -> Unit {
    override fun invoke() {
        GodDataUtil.clearGodCache(userGodId)
        GodDataUtil.refreshGodState(userGodId)
    }
}
