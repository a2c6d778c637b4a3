/*
 * Keeps the generic List<OnLineIconBean> type at runtime so a JSON array parses into that list.
 */
package com.velviria.almanac.almanac.fragment

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.OnLineIconBean

class OnLineIconListType internal constructor() : TypeToken<List<OnLineIconBean>>()
