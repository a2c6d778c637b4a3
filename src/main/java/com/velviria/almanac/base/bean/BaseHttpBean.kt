package com.velviria.almanac.base.bean

/** The app server's answer (code 200 on success) with its payload and message. */
open class BaseHttpBean<T>(
    var data: T? = null,
    var msg: String? = null,
    var code: Int? = null
) {
    fun httpCheck(): Boolean = code == 200
}
