package com.talvavan.elrevan.lib.system.bean

/** The chart pay page's introduction pictures (remote config mingpan_pay_image_url), simplified and traditional. */
class ElreVanPayIntroduceConfig {
    var mingpan_all_liunian: List<String> = ArrayList()
    var mingpan_all_liunian_fanti: List<String> = ArrayList()
}
