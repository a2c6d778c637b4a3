package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestJingSuanRequest]'s answer (Any).
 */
class RequestJingSuanType : TypeToken<Any>()
