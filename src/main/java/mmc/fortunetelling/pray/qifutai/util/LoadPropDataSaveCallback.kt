/*
 * Runs once the save action has finished and hands the saved list to the caller with no message.
 */
package mmc.fortunetelling.pray.qifutai.util

import com.velviria.almanac.qifu.dao.GongPing

internal class LoadPropDataSaveCallback(
    private val callback: ((List<GongPing>?, String?) -> Unit)?,
    private val list: List<GongPing>
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        callback?.invoke(list, null)
    }
}
