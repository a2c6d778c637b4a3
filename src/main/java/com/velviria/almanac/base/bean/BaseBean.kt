package com.velviria.almanac.base.bean

/** The app server's answer: its payload, its result code and, on failure, the server's message. */
open class BaseBean<T>(
    var data: T? = null,
    var msg: String? = null,
    var code: Int? = null
) {
    /** The server accepted the request (code 200). */
    fun httpCheck(): Boolean = code == 200
}

/** The payload in the getter form the meditation pages' task list reads it by. */
fun <T> BaseBean<T>.getData(): T? = data
