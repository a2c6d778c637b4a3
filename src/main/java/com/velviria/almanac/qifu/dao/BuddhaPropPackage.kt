/*
 * Holds a package's name, offerid, type, url, descritption, subclassification and timestamps, each
 * a nullable string that defaults to null.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaPropPackage(
    val name: String?= null,
    val offerid: String?= null,
    val type: String?= null,
    val url: String?= null,
    val descritption: String?= null,
    val subclassification: String?= null,
    val create_at: String?= null,
    val update_at: String?= null
): Serializable
