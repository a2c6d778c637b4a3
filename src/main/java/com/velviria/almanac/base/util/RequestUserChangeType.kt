package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestUserChangeRequest]'s answer (Any).
 */
class RequestUserChangeType : TypeToken<Any>()
