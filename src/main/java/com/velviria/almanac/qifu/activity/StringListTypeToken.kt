/*
 * Subclasses Gson's TypeToken so that the ArrayList<String> type argument is kept at runtime.
 */
package com.velviria.almanac.qifu.activity

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<ArrayList<String>>()
