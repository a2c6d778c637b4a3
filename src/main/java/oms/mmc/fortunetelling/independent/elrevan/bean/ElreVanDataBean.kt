/*
 * Serializable envelope pairing ret and msg with a DataBean.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * data has no default, so callers must always pass it, even as null.
 */
data class ElreVanDataBean(
        val ret: Int = 0,
        val msg: String? = "",
        val data: DataBean?
) : Serializable
