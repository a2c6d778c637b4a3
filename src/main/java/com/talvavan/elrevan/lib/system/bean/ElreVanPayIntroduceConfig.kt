package com.talvavan.elrevan.lib.system.bean

/**
 * The pay pages' introduction pictures: the chart pay page's (remote config mingpan_pay_image_url), simplified and
 * traditional, and the year's pay page's (remote config liunian_pay_img).
 */
class ElreVanPayIntroduceConfig {
    var mingpan_all_liunian: List<String> = ArrayList()
    var mingpan_all_liunian_fanti: List<String> = ArrayList()

    @com.google.gson.annotations.SerializedName("liunian_img")
    var liunian: List<String> = ArrayList()
}
