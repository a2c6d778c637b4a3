/*
 * Reports success with no message when the background work finishes. A null callback makes it a
 * no-op.
 */
package mmc.fortunetelling.pray.qifutai.util

/**
 * 入库完成回调通知
 */
internal class SendBuddhaDataDoneCallback(val callback: ((Boolean, String?) -> Unit)?) :
    (Unit) -> Unit {
    override fun invoke(response: Unit) {
        callback?.invoke(true, null)
    }
}
