/*
 * Exception holding an error message and an optional numeric code.
 */
package com.velviria.almanac.mvp.exception

class DataCheckException(error: String = "服务器繁忙，请稍后再试", code: Int? = null) : Exception(error) {

    val code: Int? = code
    val error: String = error

}
