package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestFortuneDataRequest]'s answer (String).
 */
class RequestFortuneDataType : TypeToken<String>()
