package com.velviria.almanac.base.util

import converter.JsonConverter as ResponseConverter
import java.lang.reflect.Type
import okhttp3.Response

class RequestFortuneDataStringConverter(type: Type?) : ResponseConverter<String>(type) {
    // Hands back the raw body text; a missing body fails the cast to String
    override fun convertResponse(response: Response?): String {
        // A null response throws before the cast. The body text can be read only once.
        return response!!.body()?.string() as String
    }
}
