package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestUserEditRequest]'s answer (Any).
 */
class RequestUserEditType : TypeToken<Any>()
