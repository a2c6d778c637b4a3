package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestJingsuanMonthRequest]'s answer (Any).
 */
class RequestJingsuanMonthType : TypeToken<Any>()
