package oms.mmc.gmad.bean

/**
 * The online ad setting: per ad format, the networks to ask and each one's share in percent.
 */
class AdConfig {
    var defaultSetting: List<PlatformBean>? = null
    var feed: List<PlatformBean>? = null
    var fullScreen: List<PlatformBean>? = null
    var banner: List<PlatformBean>? = null

    class PlatformBean {
        var type: String? = null
        var percent: Int = 0
        /** The ad type code that the view fills in from type and its own format. */
        var adTypeInt: Int = -1
    }
}
