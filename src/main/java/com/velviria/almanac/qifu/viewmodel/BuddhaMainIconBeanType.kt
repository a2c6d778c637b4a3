package com.velviria.almanac.qifu.viewmodel

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean

/**
 * BuddhaMainIconBean 的 Gson 类型
 * @ClassName   BuddhaMainIconBeanType
 */
class BuddhaMainIconBeanType : TypeToken<BuddhaMainIconBean>()
