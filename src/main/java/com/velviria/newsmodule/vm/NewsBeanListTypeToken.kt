/*
 * Keeps the nested generic type BaseHttpBean<NewsBeanList> available at runtime for the news-list
 * JSON converter.
 */
package com.velviria.newsmodule.vm

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.newsmodule.bean.NewsBeanList

class NewsBeanListTypeToken : TypeToken<BaseHttpBean<NewsBeanList>>() {
}
