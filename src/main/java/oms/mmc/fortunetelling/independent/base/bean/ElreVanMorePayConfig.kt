package oms.mmc.fortunetelling.independent.base.bean

import java.io.Serializable

/**
 * Every field is optional; the string fields stay null until set.
 */
class ElreVanMorePayConfig : Serializable {
    var appId: String? = null
    var channel: String? = null
    var isOnlineCesuanVip = false
    var extendInfo: String? = null

    /** The extend info as VIPManager reads it (a Kotlin property is read without its getter). */
    @JvmName("extendInfoOf")
    fun getExtendInfo(): String? = extendInfo
}
