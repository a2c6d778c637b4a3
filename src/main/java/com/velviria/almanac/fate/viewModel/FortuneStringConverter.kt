/*
 * Returns the response body as plain text instead of parsing it, for callers that want raw
 * strings.
 */
package com.velviria.almanac.fate.viewModel

import converter.JsonConverter
import okhttp3.Response
import java.lang.reflect.Type

/**
 * 字符串数据解析
 */
class FortuneStringConverter(type: Type) : JsonConverter<String>(type) {
    override fun convertResponse(response: Response): String {
        return response.body()?.string() as String
    }
}
