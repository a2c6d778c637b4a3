package com.velviria.almanac.qifu.viewmodel

import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.dao.BuddhaPropBean

/**
 * BuddhaPropBean 的 Gson 类型
 * @ClassName   BuddhaPropBeanType
 */
class BuddhaPropBeanType : TypeToken<BuddhaPropBean>()
