package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestTenQuestionRequest]'s answer (Any).
 */
class RequestTenQuestionType : TypeToken<Any>()
