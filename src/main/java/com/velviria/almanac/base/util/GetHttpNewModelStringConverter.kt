package com.velviria.almanac.base.util

import converter.JsonConverter as ResponseConverter
import java.lang.reflect.Type
import okhttp3.Response

class GetHttpNewModelStringConverter(type: Type?) : ResponseConverter<Any?>(type) {
    // Hands back the raw body text when the requested type is String
    override fun convertResponse(response: Response?): Any? {
        // A null response throws here; a response without a body yields null instead of text.
        return response!!.body()?.string()
    }
}
