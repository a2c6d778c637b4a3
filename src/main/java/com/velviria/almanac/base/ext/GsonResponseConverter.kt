/*
 * Implements the OkGo Converter so that a network Response body is parsed by Gson into T. The
 * converter is built with a target Type, and convertResponse streams the body through a JsonReader
 * instead of reading it into a String first.
 */
package com.velviria.almanac.base.ext

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.lzy.okgo.convert.Converter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

class GsonResponseConverter<T> : Converter<T> {
    private var clazz: Class<T>? = null
    private var type: Type? = null

    constructor(type: Type?) {
        this.type = type
    }

    @Throws(Throwable::class)
    override fun convertResponse(response: Response): T? {
        // A response without a body yields null.
        val body = response.body() ?: return null
        val gson = Gson()
        val jsonReader = JsonReader(body.charStream())
        val result: T
        result = try {
            if (type != null) {
            gson.fromJson(jsonReader, type)
        } else if (clazz != null) {
            gson.fromJson(jsonReader, clazz)
        } else {
            val superclass = GsonResponseConverter::class.java
                .genericSuperclass
            val genType = superclass as ParameterizedType
            gson.fromJson(jsonReader, genType.actualTypeArguments[0])
        }
        } finally {
            // Closing in finally releases the response whether Gson succeeds or throws.
            response.close()
        }
        return result
    }
}
