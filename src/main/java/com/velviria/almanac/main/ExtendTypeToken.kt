/*
 * Captures the generic type Extend so Gson can read it at runtime.
 */
package com.velviria.almanac.main

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.Extend

class ExtendTypeToken : TypeToken<Extend>()
