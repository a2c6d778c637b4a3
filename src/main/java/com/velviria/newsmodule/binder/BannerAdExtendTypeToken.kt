package com.velviria.newsmodule.binder

import com.google.gson.reflect.TypeToken
import com.velviria.newsmodule.bean.AdExtend

/**
 * Extend 解析
 */
class BannerAdExtendTypeToken : TypeToken<AdExtend>()
