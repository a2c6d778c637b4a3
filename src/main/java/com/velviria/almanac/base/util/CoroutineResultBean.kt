/*
 * Carries a coroutine's result or failure message, plus an optional error code.
 */
package com.velviria.almanac.base.util

import java.io.Serializable

data class CoroutineResultBean<T>(val bean: T?, val isSuccess: Boolean, val msg: String? = null,
                                  val errorCode: Int = 0//每个接口约定的错误码不一样 这里做扩展
    ) : Serializable
