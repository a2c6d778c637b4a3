package com.velviria.almanac.base.util

import com.google.gson.reflect.TypeToken

/**
 * The Gson type of [RequestUnlockUserFileRequest]'s answer (Any).
 */
class RequestUnlockUserFileType : TypeToken<Any>()
