/*
 * Carries a non-null module name and an isSuccess flag defaulting to true.
 */
package com.velviria.almanac.base.bean.event

data class PaySuccessEvent(val module: String, val isSuccess: Boolean = true)
