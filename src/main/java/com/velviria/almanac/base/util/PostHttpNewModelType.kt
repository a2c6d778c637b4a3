package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [PostHttpNewModelRequest]'s answer (Any).
 */
class PostHttpNewModelType : TypeToken<Any>()
