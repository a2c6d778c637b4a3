package com.velviria.almanac.base.bean

/** The app server's answer: its payload and, on failure, the server's message. */
open class BaseBean<T>(
    var data: T? = null,
    var msg: String? = null
)
