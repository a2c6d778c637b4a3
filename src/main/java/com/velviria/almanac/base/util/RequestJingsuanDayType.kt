package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestJingsuanDayRequest]'s answer (Any).
 */
class RequestJingsuanDayType : TypeToken<Any>()
