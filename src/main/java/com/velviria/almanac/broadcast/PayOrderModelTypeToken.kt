package com.velviria.almanac.broadcast

import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.PayOrderModel

/**
 * Json Gson 转换文件
 *
 */
class PayOrderModelTypeToken : TypeToken<PayOrderModel>()
