package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [PutHttpNewModelRequest]'s answer (Any).
 */
class PutHttpNewModelType : TypeToken<Any>()
