package com.velviria.almanac.base.bean

/**
 * One tab of the almanac and fortune pagers: [tab] is the label (or, for the almanac pager's own
 * tabs, the label code "0"/"1"/"2"), [type] the key that MainActivityVm.selectChildTab holds
 * ("huangli" is its first value).
 */
data class HuangLiTab(val tab: String?, val type: String?) {
    companion object {
        val HuangLi = HuangLiTab("0", "huangli")
        val BaZi = HuangLiTab("1", "bazi")
        val ShengXiao = HuangLiTab("2", "shengxiao")
    }
}
