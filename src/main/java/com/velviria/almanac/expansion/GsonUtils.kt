package com.velviria.almanac.expansion

import com.velviria.almanac.util.res.GsonUtils

/** A model (a record, a list of them ...) as JSON. */
fun serializableToJson(obj: Any?): String = GsonUtils.toJson(obj)

@JvmName("serializableToJsonOf")
fun Any?.serializableToJson(): String = serializableToJson(this)
