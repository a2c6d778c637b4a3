/*
 * Gson type token capturing AdExtend for parsing ad extend JSON.
 */
package com.velviria.newsmodule.binder

import com.google.gson.reflect.TypeToken
import com.velviria.newsmodule.bean.AdExtend

class AdExtendTypeToken : TypeToken<AdExtend>()
