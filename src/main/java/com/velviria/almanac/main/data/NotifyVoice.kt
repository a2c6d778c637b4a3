/*
 * A mutable, Serializable notification sound record holding an id, name, url and file.
 */
package com.velviria.almanac.main.data

import java.io.Serializable

data class NotifyVoice(
    var id: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var file: String? = null
) : Serializable
