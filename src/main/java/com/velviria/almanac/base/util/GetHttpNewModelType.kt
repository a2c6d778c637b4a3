package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [GetHttpNewModelRequest]'s answer (Any).
 */
class GetHttpNewModelType : TypeToken<Any>()
