/*
 * Wrapper holding a list of RemindBean records, and the list itself may be null.
 */
package oms.mmc.almanac.gm.remind.bean

data class RemindListBean(
    var list: List<RemindBean>?
)
