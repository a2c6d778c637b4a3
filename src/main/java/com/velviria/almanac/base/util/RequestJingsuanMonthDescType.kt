package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestJingsuanMonthDescRequest]'s answer (Any).
 */
class RequestJingsuanMonthDescType : TypeToken<Any>()
