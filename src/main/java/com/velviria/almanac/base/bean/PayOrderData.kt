package com.velviria.almanac.base.bean

/** A page of the user's orders. */
data class PayOrderData(val list: List<PayOrder>? = null)
